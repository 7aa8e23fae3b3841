// Stand-in for the ad SDK: a video ad read from the ad JSON; each field is read from the key of its
// own name, and payload is the ad's tag.
package net.lorravik.tools.video.model;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class VideoDataModel extends VideoAdData {
	public String infoUrl, videoUrl, zipUrl, webDir, statsId, statsKey, adTag, payload;

	public void parse(JSONObject json) {
		try {
			for (Field field : getClass().getFields()) {
				if (field.getType() == String.class) {
					field.set(this, json.optString(field.getName()));
				}
			}
		} catch (IllegalAccessException e) {
		}
		videoId = json.optInt("videoId");
		payload = adTag;
	}
}
