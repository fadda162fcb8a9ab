package com.pridavik.bar.utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 解析返回JSON的结果码
 */
public class ResultCodeUtils {

	/**
	 * 顶层对象的errorCode（"0"为成功）；数组或没有errorCode的对象为0；
	 * 空串或不是JSON时为-1，Operation把-1当作超时。
	 * errorCode不是整数时按0处理，交给实体的errorMsg去提示。
	 */
	public static int getResultCode(String json) {
		if (StringUtils2.isBlank(json)) {
			return -1;
		}
		Object value;
		try {
			value = new JSONTokener(json).nextValue();
		} catch (Exception e) {
			return -1;
		}
		if (value instanceof JSONArray) {
			return 0;
		}
		if (!(value instanceof JSONObject)) {
			return -1;
		}
		JSONObject object = (JSONObject) value;
		if (!object.has("errorCode") || object.isNull("errorCode")) {
			return 0;
		}
		return StringUtils.toIntOrZero(object.opt("errorCode"));
	}
}
