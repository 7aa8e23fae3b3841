// Stand-in for the ad SDK: the answer to a video-ad request.
package net.lorravik.tools.video.listener;

public interface VideoAdRequestListener {
	void onRequestFail(int errorCode);

	void onRequestSucceed();
}
