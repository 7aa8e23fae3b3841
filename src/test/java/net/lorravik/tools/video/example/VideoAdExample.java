package net.lorravik.tools.video.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import net.lorravik.tools.video.VideoActivity;
import net.lorravik.tools.video.VideoAdManager;
import net.lorravik.tools.video.VideoAdSetting;
import net.lorravik.tools.video.VideoPlayerView;
import net.lorravik.tools.video.listener.VideoAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * An app using the video-ad module: it sets the module up, opens the video-ad screen and prints the
 * notice that comes back, then attaches a player view made from an ad JSON and prints the callbacks
 * its listener receives. Run: mvn -q test -Dtest=VideoAdExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class VideoAdExample {

	@Test
	public void run() {
		Activity app = Robolectric.buildActivity(Activity.class).setup().get();
		VideoAdManager manager = VideoAdManager.getInstance(app);
		// Set before the screen opens so every callback is printed.
		manager.videoAdListener = new VideoAdListener() {
			public void onVideoLoadComplete() { System.out.println("callback: load complete"); }
			public void onVideoPlayComplete() { System.out.println("callback: play complete"); }
			public void onVideoPlayFail() { System.out.println("callback: play failed"); }
			public void onVideoPlayInterrupt() { System.out.println("callback: play interrupted"); }
			public void onVideoCallback(boolean rewarded) { System.out.println("callback: rewarded " + rewarded); }
			public void onNewApkDownloadStart() { System.out.println("callback: APK download started"); }
			public void onDownloadComplete(String id) { System.out.println("callback: APK " + id + " downloaded"); }
		};
		// The example does not reset this static setting afterwards.
		new VideoAdSetting(manager).setShowExitDialog(true).setInterruptsTips("Leave now and get no reward?");

		// The video-ad screen asks for an ad and shows what came back.
		app.startActivity(new Intent(app, VideoActivity.class));
		// Robolectric only records started activities, so the screen is built from the recorded
		// intent.
		Robolectric.buildActivity(VideoActivity.class, shadowOf(app).getNextStartedActivity()).setup();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog notice = ShadowDialog.getLatestDialog();
		// Newlines are replaced so the notice prints on one line.
		System.out.println("notice: " + ((TextView) notice.findViewById(3007)).getText().toString().replace('\n', ' '));
		Button ok = notice.findViewById(3003);
		System.out.println("button: " + ok.getText());
		// OK closes the notice and finishes the video-ad screen.
		ok.performClick();

		// A player view made from an ad JSON, attached to the app's screen.
		String ad = "{\"videoId\":7,\"adId\":\"a7\",\"videoUrl\":\"http://127.0.0.1/ad.mp4\",\"clickUrl\":\"http://127.0.0.1/\"}";
		app.setContentView(new VideoPlayerView(app, ad, manager.handler, 0));
		// The view's callbacks go through the manager's handler, and this idle delivers and prints
		// them.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
