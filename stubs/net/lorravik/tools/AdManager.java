// Stand-in for the ad SDK: its manager, with no ad network. Online config answers the caller's
// default and the update check answers null, unless a value was set on this stand-in.
package net.lorravik.tools;

import android.content.Context;

import net.lorravik.tools.update.AppUpdateInfo;

import java.util.HashMap;
import java.util.Map;

public class AdManager {
	private static AdManager instance;
	private final Map<String, String> onlineConfig = new HashMap<String, String>();
	private AppUpdateInfo appUpdate;

	public static synchronized AdManager getInstance(Context context) {
		if (instance == null) {
			instance = new AdManager();
		}
		return instance;
	}

	public void init(String appId, String appSecret, boolean debug) {
	}

	public void setUserDataCollect(boolean collect) {
	}

	public synchronized String syncGetOnlineConfig(String key, String defaultValue) {
		String value = onlineConfig.get(key);
		return value != null ? value : defaultValue;
	}

	public synchronized AppUpdateInfo syncCheckAppUpdate() {
		return appUpdate;
	}

	/** Sets what the online config answers for a key, as the ad service's console would. */
	public synchronized void setOnlineConfig(String key, String value) {
		onlineConfig.put(key, value);
	}

	/** Sets the update the update check answers. */
	public synchronized void setAppUpdate(AppUpdateInfo update) {
		appUpdate = update;
	}
}
