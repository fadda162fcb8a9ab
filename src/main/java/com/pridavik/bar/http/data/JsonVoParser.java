/*
 * Wraps one shared JsonBinder behind a lazily created singleton, turning JSON text into entity
 * objects and any object back into JSON.
 */
package com.pridavik.bar.http.data;

import com.pridavik.bar.entity.BaseEntity;

/**
 * Json代码转换器
 *
 */
public class JsonVoParser {

    private static JsonVoParser   _jsonVoParser;

    private static JsonBinder     jsonBinder = JsonBinder.buildNonNullBinder();

    private JsonVoParser() {
    }

    // 获取JsonVoParser实例
    public static JsonVoParser getInstance() {
        if (_jsonVoParser == null) {
            _jsonVoParser = new JsonVoParser();
        }
        return _jsonVoParser;
    }

    // 将节点JSON串转换为一个实体VO，返回实体对象
    public BaseEntity getVo(String jsonStr, Class<BaseEntity> targetClass) {

        // The target class decides which entity type the text is bound to.
        return jsonBinder.fromJson(jsonStr, targetClass);
    }

    // 将任意的object封装成json
    public String getJson(Object object) {
        return jsonBinder.toJson(object);
    }
}
