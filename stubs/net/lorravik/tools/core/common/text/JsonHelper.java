// Stand-in for the ad SDK: JSON parsing with org.json; null or bad input gives null or the default.
package net.lorravik.tools.core.common.text;

import net.lorravik.tools.base.util.text.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonHelper {
	public static JSONObject parseObject(String json) {
		return JsonUtils.parse(json);
	}

	public static JSONArray parseArray(String json) {
		try {
			return new JSONArray(json);
		} catch (Exception e) {
			return null;
		}
	}

	public static int getInt(JSONObject json, String key, int defaultValue) {
		return JsonUtils.getInt(json, key, defaultValue);
	}
}
