// Stand-in for the ad SDK: the app's listener on video ads (VideoAdManager.videoAdListener).
package net.lorravik.tools.video.listener;

public interface VideoAdListener {
	void onVideoLoadComplete();

	void onVideoPlayComplete();

	void onVideoPlayFail();

	void onVideoPlayInterrupt();

	void onVideoCallback(boolean rewarded);

	void onNewApkDownloadStart();

	void onDownloadComplete(String id);
}
