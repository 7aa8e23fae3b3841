/*
 * Walks a VideoAdPlayer and its VideoAdOverlay through one playback on a ShadowVideoView: play,
 * countdown, pause, resume, click-through and release. tick() advances the main looper one second,
 * which runs the player's progress updates. The second test checks that an ad with only a remote
 * URL is streamed from that URL.
 */
package net.lorravik.tools.video.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import java.time.Duration;

import net.lorravik.tools.video.model.VideoAdData;
import net.lorravik.tools.video.model.VideoDataModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoAdPlayerTest {

	private static void tick() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void playsCountsDownPausesResumesOpensTheAdAndReleases() throws Exception {
		Activity app = Robolectric.buildActivity(Activity.class).setup().get();
		VideoDataModel ad = new VideoDataModel();
		ad.parse(new JSONObject("{\"remoteUrl\":\"http://127.0.0.1/ad.mp4\",\"downloadUrl\":\"http://127.0.0.1/page\"}"));
		RelativeLayout box = new RelativeLayout(app);
		app.setContentView(box);
		VideoAdOverlay overlay = new VideoAdOverlay(app, true, 1);
		VideoAdPlayer player = new VideoAdPlayer(app, box, ad, overlay);
		ShadowVideoView video = shadowOf(player.getVideoView());
		// A 15000 ms duration gives the countdown its base.
		video.setDuration(15000);

		assertTrue(player.play());
		assertEquals("http://127.0.0.1/ad.mp4", video.getVideoPath());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		assertEquals("了解详情", overlay.getClickTv().getText().toString());
		player.getVideoView().seekTo(4200);
		player.scheduleProgressUpdate();
		tick();
		assertEquals(View.VISIBLE, player.getVideoView().getVisibility());
		// At 4200 ms, 15000 - 4200 = 10800 ms left, shown as "10".
		assertEquals("10", overlay.timeView.getText().toString());

		player.pausePlayback();
		assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
		player.getVideoView().seekTo(9000);
		tick();
		// Still "10" after seeking to 9000 while paused, so the countdown does not update during a
		// pause.
		assertEquals("10", overlay.timeView.getText().toString());
		player.seekAndResume();
		// Resume returns to 4200, the position at pause, not the 9000 sought since.
		assertEquals(4200, player.getVideoView().getCurrentPosition());
		assertEquals(ShadowVideoView.RESUME, video.getCurrentVideoState());

		overlay.getClickTv().performClick();
		// The click opens the parsed downloadUrl as the intent's data.
		assertEquals("http://127.0.0.1/page", shadowOf(app).getNextStartedActivity().getDataString());
		player.pausePlayback();
		overlay.setVideoDataModel(ad);
		overlay.show();
		assertEquals(View.VISIBLE, overlay.closeView.getVisibility());
		overlay.downloadView.performClick();
		// Clicking download on the shown overlay hides its close view and clears the paused flag.
		assertEquals(View.GONE, overlay.closeView.getVisibility());
		assertFalse(player.paused);
		assertEquals("http://127.0.0.1/page", shadowOf(app).getNextStartedActivity().getDataString());

		player.release();
		// Release drops the video view, stops playback and hides the overlay.
		assertNull(player.getVideoView());
		assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
		assertEquals(View.GONE, overlay.getVisibility());
	}

	@Test
	public void streamsTheRemoteUrlWhenTheAdHasNoLocalPath() {
		Activity app = Robolectric.buildActivity(Activity.class).setup().get();
		VideoAdData ad = new VideoAdData();
		ad.remoteUrl = "http://127.0.0.1/ad.mp4";
		RelativeLayout box = new RelativeLayout(app);
		VideoAdPlayer player = new VideoAdPlayer(app, box, ad, new VideoAdOverlay(app, true, 1));
		assertTrue(player.play());
		// With no local path, the remote URL becomes the video path.
		assertEquals(ad.remoteUrl, shadowOf(player.getVideoView()).getVideoPath());
	}
}
