package net.lorravik.tools.video;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import net.lorravik.tools.video.listener.VideoAdListener;

/** The app's listener on video ads, writing down each callback it receives. */
class AdCalls implements VideoAdListener {
	final List<String> calls = new ArrayList<String>();

	static AdCalls listenTo(VideoAdManager manager) {
		AdCalls listener = new AdCalls();
		// Replaces whatever listener the manager had.
		manager.videoAdListener = listener;
		return listener;
	}

	/** Runs the main looper until the callbacks reach the count or five seconds pass. */
	List<String> await(int count) throws InterruptedException {
		// Gives up after five seconds without failing, so a missing callback shows as an unequal
		// list in the caller's assert rather than a hang.
		for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (calls.size() >= count) {
				break;
			}
		}
		// The live list, not a copy.
		return calls;
	}

	public void onVideoLoadComplete() { calls.add("loaded"); }
	public void onVideoPlayComplete() { calls.add("complete"); }
	public void onVideoPlayFail() { calls.add("fail"); }
	public void onVideoPlayInterrupt() { calls.add("interrupt"); }
	public void onVideoCallback(boolean rewarded) { calls.add("rewarded " + rewarded); }
	public void onNewApkDownloadStart() { calls.add("apk start"); }
	public void onDownloadComplete(String id) { calls.add("apk " + id); }
}
