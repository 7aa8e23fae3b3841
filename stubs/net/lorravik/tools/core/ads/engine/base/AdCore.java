// Stand-in for the ad SDK: its APK download engine. Without a network no download runs, so no
// listener is ever called and no task has a request.
package net.lorravik.tools.core.ads.engine.base;

import android.content.Context;

import net.lorravik.tools.core.ads.entity.request.AdRequest;
import net.lorravik.tools.core.common.download.listener.DownloadListener;
import net.lorravik.tools.core.common.download.task.DownloadTask;

public class AdCore {
	public static AdCore getInstance(Context context) {
		return new AdCore();
	}

	public void addListener(DownloadListener listener) {
	}

	public AdRequest getRequest(DownloadTask task) {
		return null;
	}
}
