// Stand-in for the ad SDK: the record its update check answers.
package net.lorravik.tools.update;

public class AppUpdateInfo {
	private final int versionCode;
	private final String versionName;
	private final String url;
	private final String updateTips;

	public AppUpdateInfo(int versionCode, String versionName, String url, String updateTips) {
		this.versionCode = versionCode;
		this.versionName = versionName;
		this.url = url;
		this.updateTips = updateTips;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getUrl() {
		return url;
	}

	public String getUpdateTips() {
		return updateTips;
	}
}
