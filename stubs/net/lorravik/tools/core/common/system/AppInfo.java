// Stand-in for the ad SDK: an installed app's info (its icon).
package net.lorravik.tools.core.common.system;

import android.content.pm.ApplicationInfo;

public class AppInfo {
	private final ApplicationInfo info;

	AppInfo(ApplicationInfo info) {
		this.info = info;
	}

	public int getIconId() {
		return info.icon;
	}
}
