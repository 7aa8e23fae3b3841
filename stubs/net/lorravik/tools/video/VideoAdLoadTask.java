// Stand-in for the ad SDK: loads a video ad. There is no ad network: it answers "no video now"
// (-2007).
package net.lorravik.tools.video;

import android.content.Context;

import net.lorravik.tools.core.ads.engine.base.AdConfig;
import net.lorravik.tools.video.listener.VideoAdRequestListener;

class VideoAdLoadTask {
	private final VideoAdRequestListener listener;

	VideoAdLoadTask(Context context, AdConfig config, boolean preload, boolean forceRefresh, VideoAdRequestListener listener) {
		this.listener = listener;
	}

	void execute() {
		listener.onRequestFail(-2007);
	}
}
