/*
 * Checks the callbacks a VideoPlayerView sends to the manager's listener, recorded by AdCalls and
 * awaited on the main looper. Each test opens an activity and fetches the VideoAdManager
 * singleton, replacing its listener so earlier tests' calls are not seen. The static BitmapAssets
 * settings that VideoAdSetting changes are reset after each test.
 */
package net.lorravik.tools.video;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Surface;

import java.io.File;

import net.lorravik.tools.images2.BitmapAssets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerViewTest {
	private static final String AD = "{\"videoId\":7,\"videoUrl\":\"http://127.0.0.1/ad.mp4\",\"clickUrl\":\"http://127.0.0.1/\"}";
	private Activity app;
	private VideoAdManager manager;
	private AdCalls listener;

	@Before
	public void openApp() {
		app = Robolectric.buildActivity(Activity.class).setup().get();
		manager = VideoAdManager.getInstance(app);
		listener = AdCalls.listenTo(manager);
	}

	@After
	public void resetSettings() {
		BitmapAssets.videoLoadTimeout = 0;
		BitmapAssets.openOrientationAnimation = false;
	}

	@Test
	public void attachedViewStopsAtTheHiddenKeyThenReportsCompletion() throws Exception {
		VideoPlayerView view = new VideoPlayerView(app, AD, manager.handler, 0);
		app.setContentView(view);
		// Attaching to the window alone yields interrupt, then fail, in that order.
		assertEquals(asList("interrupt", "fail"), listener.await(2));
		view.pause();
		view.resume();
		// A direct completion after pause and resume adds "complete" after the earlier two.
		view.onCompletion(null);
		assertEquals(asList("interrupt", "fail", "complete"), listener.await(3));
	}

	@Test
	public void playErrorReportsFailureAndDeletesTheCachedVideo() throws Exception {
		File video = new File(app.getCacheDir(), "video.mp4");
		video.createNewFile();
		String ad = "{\"videoId\":7,\"localPath\":\"" + video.getPath() + "\"}";
		// Error code 1 on an ad with a local file reports fail and deletes that file.
		new VideoPlayerView(app, ad, manager.handler, 0).onError(null, 1, 0);
		assertEquals(asList("fail"), listener.await(1));
		assertFalse(video.exists());
	}

	@Test
	public void loadTimeoutAndRotationSettingsReachThePlayerView() throws Exception {
		new VideoAdSetting(manager).setVideoLoadTimeoutTime(1).setOpenOrientationAnimation(true);
		VideoPlayerView view = new VideoPlayerView(app, AD, manager.handler, 0);
		// The display is turned to 90 degrees before the configuration change, which is expected
		// to set an animation on the view.
		shadowOf(app.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
		view.onConfigurationChanged(app.getResources().getConfiguration());
		assertNotNull(view.getAnimation());
		// With a timeout of 1 set, the fail arrives within await's five seconds.
		assertEquals(asList("fail"), listener.await(1));
	}
}
