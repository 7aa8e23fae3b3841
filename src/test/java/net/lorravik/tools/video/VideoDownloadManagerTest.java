/*
 * Exercises VideoDownloadManager by calling its download callbacks directly, with no real
 * transfer. download() creates an empty file where the APK would be, sets the model as pending,
 * then reports start, progress and success for a DownloadTask on that file. The model's own
 * listener writes into steps, and AdCalls records the manager's listener. restore() saves
 * serializeModels() under "models" in the manager's preferences and builds a new
 * VideoDownloadManager, which shows what survives a reload.
 */
package net.lorravik.tools.video;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.lorravik.tools.core.ads.engine.base.AdConfig;
import net.lorravik.tools.core.common.download.task.DownloadTask;
import net.lorravik.tools.video.listener.VideoApkDownloadListener;
import net.lorravik.tools.video.model.VideoAdData;
import net.lorravik.tools.video.model.VideoInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoDownloadManagerTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final List<String> steps = new ArrayList<String>();

	/** Downloads the ad app's APK into the download folder as the download engine reports it. */
	private DownloadTask download(VideoDownloadManager downloads, String id, String name) throws Exception {
		VideoInfoModel model = new VideoInfoModel();
		// id, name and package are what the later asserts read back: the id for lookup, the name
		// for the notification text, and the package for the file name.
		model.id = id;
		model.name = name;
		model.url = "http://127.0.0.1/" + name + ".apk";
		model.data = new VideoAdData();
		model.data.packageName = "com.example." + name;
		model.downloadListener = new VideoApkDownloadListener() {
			public void onApkDownloaidStart() { steps.add("start"); }
			public void onApkDownloadProgressUpdate(long done, long total, int percent, long speed) { steps.add(percent + "%"); }
			public void onApkDownloadSuccess() { steps.add("success"); }
			public void onApkDownloadFail() { steps.add("fail"); }
		};
		// For name "game" the file is com.example.game.apk in the download folder; it is created
		// empty, since the checks depend on it existing, not on its bytes.
		File apk = new File(AdConfig.getDownloadDir(), model.data.packageName + ".apk");
		apk.getParentFile().mkdirs();
		apk.createNewFile();
		DownloadTask task = new DownloadTask(model.url, apk);
		downloads.setPendingModel(model);
		downloads.onDownloadStart(task);
		// The step this records is "50%".
		downloads.onDownloadProgress(task, 50, 100, 50, 10);
		downloads.onDownloadSuccess(task);
		return task;
	}

	private VideoDownloadManager restore(VideoAdManager manager, VideoDownloadManager saved) {
		manager.preferences.edit().putString("models", saved.serializeModels()).commit();
		return new VideoDownloadManager(app, manager);
	}

	@Test
	public void downloadListKeepsOnlyExistingFilesAcrossSerializeAndRestore() throws Exception {
		VideoAdManager manager = VideoAdManager.getInstance(app);
		AdCalls listener = AdCalls.listenTo(manager);
		VideoDownloadManager downloads = manager.downloads;
		DownloadTask game = download(downloads, "7", "game");
		// A failure after success still reaches the model's listener, as "fail" after "success".
		downloads.onDownloadFail(game);
		assertEquals(asList("start", "50%", "success", "fail"), steps);
		// Deleting the second model's file leaves one entry after restore, the one whose file
		// still exists.
		assertTrue(download(downloads, "8", "lost").getFile().delete());
		// The manager's callbacks arrive through the main looper, so await idles until four have
		// come.
		assertEquals(asList("apk start", "apk 7", "apk start", "apk 8"), listener.await(4));

		List<VideoInfoModel> restored = restore(manager, downloads).getModels();
		assertEquals(1, restored.size());
		assertEquals("7", restored.get(0).id);
		// The restored model keeps its file path in spath and stays marked complete.
		assertEquals(game.getFile().getPath(), restored.get(0).spath);
		assertTrue(restored.get(0).isDownloadComplete);
		Notification shown = shadowOf((NotificationManager) app.getSystemService("notification")).getAllNotifications().get(0);
		assertEquals(String.format("%s 已下载完成，点击安装", "game"), shown.extras.getString(Notification.EXTRA_TEXT));

		// The installer intent points at the downloaded file's path.
		downloads.installModelById("7");
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(game.getFile().getPath(), install.getData().getPath());

		// Removing by id returns true and deletes the file, and a later restore finds nothing.
		assertTrue(downloads.removeModelById("7"));
		assertFalse(game.getFile().exists());
		assertEquals(0, restore(manager, downloads).getModels().size());
	}

	@Test
	public void restoredDownloadInstallsAsLatestAndIsRemovedWithItsFile() throws Exception {
		VideoAdManager manager = VideoAdManager.getInstance(app);
		File apk = download(manager.downloads, "7", "game").getFile();
		VideoDownloadManager restored = restore(manager, manager.downloads);
		// With one model restored, the latest is that model, so its file is what the installer
		// opens.
		restored.installLatestModel();
		assertEquals(apk.getPath(), shadowOf(app).getNextStartedActivity().getData().getPath());
		assertTrue(restored.removeModelById("7"));
		assertFalse(apk.exists());
	}

	@Test
	public void sharingEndsWhereTheWeChatSdkIsMissing() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		VideoInfoModel video = new VideoInfoModel();
		video.name = "game";
		// There is no WeChat SDK here; the test passes if sharing neither throws nor finishes the
		// activity.
		new WeChatVideoSharer(screen, video).shareVideo();
		assertFalse(screen.isFinishing());
	}
}
