// Stand-in for the ad SDK: JSON parsing with org.json; null or bad input gives null or the default.
package net.lorravik.tools.base.util.text;

import org.json.JSONObject;

public class JsonUtils {
	public static JSONObject parse(String json) {
		try {
			return new JSONObject(json);
		} catch (Exception e) {
			return null;
		}
	}

	public static String getString(JSONObject json, String key, String defaultValue) {
		return json == null ? defaultValue : json.optString(key, defaultValue);
	}

	public static int getInt(JSONObject json, String key, int defaultValue) {
		return json == null ? defaultValue : json.optInt(key, defaultValue);
	}
}
