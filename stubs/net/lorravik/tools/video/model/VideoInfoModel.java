// Stand-in for the ad SDK: an ad app's APK download (its ad, url, file and download listener),
// kept as JSON between runs.
package net.lorravik.tools.video.model;

import org.json.JSONObject;

import net.lorravik.tools.core.common.download.task.DownloadTask;
import net.lorravik.tools.core.common.text.JsonHelper;
import net.lorravik.tools.video.listener.VideoApkDownloadListener;

public class VideoInfoModel {
	public String id, url, spath, name, adText, icon;
	public VideoAdData data;
	public boolean isDownloadComplete;
	public VideoApkDownloadListener downloadListener;
	private DownloadTask task;

	public void productInfoModel(VideoDataModel model) {
		data = model;
		id = "" + model.videoId;
		url = model.clickUrl;
	}

	public void setDownloadTask(DownloadTask task) {
		this.task = task;
	}

	public DownloadTask getFileDownloadTask() {
		return task;
	}

	public VideoApkDownloadListener getDownloadListener() {
		return downloadListener;
	}

	public String serialize() {
		try {
			return new JSONObject().put("id", id).put("url", url).put("spath", spath).put("name", name)
					.put("pkg", data == null ? null : data.packageName).put("done", isDownloadComplete).toString();
		} catch (Exception e) {
			return null;
		}
	}

	public void deserialize(String json) {
		JSONObject j = JsonHelper.parseObject(json);
		id = j.optString("id");
		url = j.optString("url");
		spath = j.optString("spath");
		name = j.optString("name");
		data = new VideoAdData();
		data.packageName = j.optString("pkg");
		isDownloadComplete = j.optBoolean("done");
	}
}
