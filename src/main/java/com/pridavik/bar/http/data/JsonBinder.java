package com.pridavik.bar.http.data;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Jackson转换器：写出时略去null，读入时忽略实体没有的属性
 */
public class JsonBinder {

	private final ObjectMapper mapper;

	private JsonBinder(JsonInclude.Include include) {
		mapper = new ObjectMapper();
		mapper.setSerializationInclusion(include);
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	}

	// 不输出null属性的转换器
	public static JsonBinder buildNonNullBinder() {
		return new JsonBinder(JsonInclude.Include.NON_NULL);
	}

	/**
	 * JSON转对象；JSON有误时抛出IllegalArgumentException
	 */
	public <T> T fromJson(String jsonString, Class<T> clazz) {
		try {
			return mapper.readValue(jsonString, clazz);
		} catch (Exception e) {
			throw new IllegalArgumentException("parse json error: " + e.getMessage(), e);
		}
	}

	// 对象转JSON，失败时返回null
	public String toJson(Object object) {
		try {
			return mapper.writeValueAsString(object);
		} catch (Exception e) {
			return null;
		}
	}
}
