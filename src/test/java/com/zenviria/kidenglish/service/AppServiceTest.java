/*
 * Drives AppService under Robolectric through three flows: a rest reminder timed on the main
 * looper, an APK update offered by broadcast, and a resource pack upgrade offered by a start
 * intent. Before each test a local HttpServer on a free port serves three bodies: the fake APK, a
 * zip word pack and a non-zip body. Each body is sent only after a 200 ms delay. The downloads
 * finish off the main thread, so tests wait on a condition with FirstRun.waitFor before asserting,
 * and each server is stopped after its test.
 */
package com.zenviria.kidenglish.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zenviria.kidenglish.App;
import com.zenviria.kidenglish.FirstRun;
import com.zenviria.kidenglish.R;
import com.zenviria.kidenglish.WelcomeActivity;
import com.zenviria.kidenglish.data.CategoryUtil;
import com.zenviria.kidenglish.data.ResourceVersionUtil;
import com.zenviria.kidenglish.dialog.ConfirmDialog;
import com.zenviria.kidenglish.vo.Category;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppServiceTest {
	/**
	 * Served both as the APK and as the broken pack, so the same 17 bytes fail as a zip; the APK
	 * test only compares the bytes written to disk.
	 */
	private static final byte[] APK = "not really an apk".getBytes(StandardCharsets.UTF_8);
	private HttpServer server;
	private String base;
	private App app;

	@Before
	public void serve() throws Exception {
		app = (App) RuntimeEnvironment.getApplication();
		// Port 0 lets the system pick a free port, and backlog 0 takes the system default; the
		// real port is read back when base is built.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		serve("/kidenglish.apk", APK);
		serve("/pack.zip", pack());
		serve("/broken.zip", APK);
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private void serve(String path, byte[] body) {
		server.createContext(path, exchange -> {
			// slow enough for a cancel on the main thread to come first
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			// A fixed length is sent before the body, e.g. 17 for APK, so the client sees the
			// whole response before the stream closes.
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
	}

	/** A word pack of one more category, as the server offers it. */
	private static byte[] pack() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("resources/category.data"));
			// The category record carries id 3, which both word records below refer to; the later
			// test reads the name from this record and expects two words in that category.
			zip.write("3|交通|resources/icons/car.png|1|1420070400000".getBytes(StandardCharsets.UTF_8));
			zip.putNextEntry(new ZipEntry("resources/resources.data"));
			zip.write(("301|3|汽车|car|resources/pics/car.png|resources/voices/car.ogg|1420070400000\n"
					+ "302|3|公共汽车|bus|resources/pics/bus.png|resources/voices/bus.ogg|1420070400000")
					.getBytes(StandardCharsets.UTF_8));
		}
		return bytes.toByteArray();
	}

	/**
	 * Throws if the id is missing or is not a TextView, which fails the test at the lookup rather
	 * than at the assert.
	 */
	private static String message(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void restReminderShowsAfterThirtyMinutesOnTopAndCountsAgainWhenDismissed() {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, WelcomeActivity.class);
		// The shadow ActivityManager reports one task, with WelcomeActivity as its top activity.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		AppService service = Robolectric.buildService(AppService.class).create().get();
		// At 30 minutes the reminder is not yet shown, but it is shown by 31, which brackets when
		// it fires.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
		assertFalse(service.infoDialog.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertTrue(service.infoDialog.isShowing());
		assertEquals(app.getString(R.string.info_have_a_rest), message(service.infoDialog, R.id.tv_info_message));

		// After OK, the same 30 and 31 minute checks pass again, so the count restarts from the
		// dismissal.
		service.infoDialog.findViewById(R.id.btn_info_ok).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
		assertFalse(service.infoDialog.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertTrue(service.infoDialog.isShowing());
	}

	private ConfirmDialog offerNewVersion() {
		app.getNetCmd().setApkUpdateUrl(base + "/kidenglish.apk");
		app.getNetCmd().setUpgradeContent("Version 2 brings more words");
		// The service is created before the broadcast is sent, and the ConfirmDialog that results
		// is checked for the upgrade content set above.
		Robolectric.buildService(AppService.class).create();
		app.sendBroadcast(new Intent("com.zenviria.kidenglish.new_apk_version_found"));
		shadowOf(Looper.getMainLooper()).idle();
		ConfirmDialog update = (ConfirmDialog) ShadowDialog.getLatestDialog();
		assertEquals("Version 2 brings more words", message(update, R.id.tv_confirm_message));
		// Confirming starts the download; after the idle, the latest dialog is the loading dialog
		// that the cancel test reads.
		update.findViewById(R.id.btn_confirm).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return update;
	}

	@Test
	public void newVersionDownloadsTheApkAndOpensTheInstaller() throws Exception {
		offerNewVersion();
		// The download thread and the 200 ms server delay mean the installer intent appears only
		// later, hence the wait.
		FirstRun.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(Environment.getExternalStorageDirectory(), "kidenglish.apk");
		assertEquals(apk.getAbsolutePath(), install.getData().getPath());
		assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
		// The loading dialog is expected to be closed once the installer opens.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void cancellingTheDownloadOpensNoInstaller() throws Exception {
		offerNewVersion();
		Dialog loading = ShadowDialog.getLatestDialog();
		// The cancel comes within the server's 200 ms delay, before any byte arrives.
		loading.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		// 600 ms is well past the delay, so a download that ignored the cancel would have
		// finished; the second idle runs whatever it posted.
		Thread.sleep(600);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/** Offers one resource version from the given url, confirms it and returns the toast that ends the upgrade. */
	private String upgrade(String url) throws Exception {
		// The four lists run in parallel by index, with one entry each here.
		Intent offer = new Intent(app, AppService.class).setAction("com.zenviria.kidenglish.show_resource_version_dialog")
				.putStringArrayListExtra("url_list", new ArrayList<>(Arrays.asList(url)))
				.putStringArrayListExtra("version_list", new ArrayList<>(Arrays.asList("201501010000")))
				.putStringArrayListExtra("tips_list", new ArrayList<>(Arrays.asList("Traffic words")))
				.putStringArrayListExtra("size_list", new ArrayList<>(Arrays.asList("1 KB")));
		Robolectric.buildService(AppService.class, offer).create().startCommand(0, 1);
		Dialog versions = ShadowDialog.getLatestDialog();
		// Each offered version becomes one line: version, tips, then size in brackets.
		assertEquals("201501010000: Traffic words (1 KB)\n", message(versions, R.id.tv_confirm_message));
		versions.findViewById(R.id.btn_confirm).performClick();
		// The toast comes only after the download and unpack end on another thread.
		FirstRun.waitFor(() -> ShadowToast.getLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void resourcePackFromTheServerAddsItsWords() throws Exception {
		assertEquals("更新完毕", upgrade(base + "/pack.zip"));
		// The first category found must be the one the pack added.
		Category traffic = (Category) CategoryUtil.findAll(app).get(0);
		assertEquals("交通", traffic.getCategoryName());
		assertEquals(2, com.zenviria.kidenglish.data.ResourceUtil.findByCategory(app, traffic).size());
		assertTrue(ResourceVersionUtil.getLocalVersions(app).contains("201501010000"));
	}

	@Test
	public void brokenPackEndsInTheFailureToast() throws Exception {
		assertEquals("资源更新失败", upgrade(base + "/broken.zip"));
		// A failed pack leaves no local version list at all, not an empty one.
		assertNull(ResourceVersionUtil.getLocalVersions(app));
	}

	@Test
	public void missingPackEndsInTheFailureToast() throws Exception {
		// No context is registered for this path, so the server answers 404.
		assertEquals("资源更新失败", upgrade(base + "/missing.zip"));
	}

	@Test
	public void minuteTickWithNoRunningTaskGoesOn() {
		Robolectric.buildService(AppService.class).create();
		// No running tasks are set here; the test passes if a minute's tick runs without throwing.
		FirstRun.idle(61000);
	}
}
