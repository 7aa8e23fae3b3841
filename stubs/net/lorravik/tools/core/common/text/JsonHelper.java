// Stand-in for the ad SDK: JSON parsing with org.json; null or bad input gives null or the default.
package net.lorravik.tools.core.common.text;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonHelper {
	public static JSONObject parseObject(String json) {
		try {
			return new JSONObject(json);
		} catch (Exception e) {
			return null;
		}
	}

	public static JSONArray parseArray(String json) {
		try {
			return new JSONArray(json);
		} catch (Exception e) {
			return null;
		}
	}

	public static int getInt(JSONObject json, String key, int defaultValue) {
		return json == null ? defaultValue : json.optInt(key, defaultValue);
	}
}
