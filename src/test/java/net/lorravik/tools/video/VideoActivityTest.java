/*
 * Opens VideoActivity and checks the PlaybackNoticeDialog it shows for each case, and what each
 * button does. The notice's message sits in view 3007 and its buttons in group 3; shown() flattens
 * them into one string, such as "Leave? | 3004退出 | 3005继续". 3003 is the single button, 3004 pairs
 * with 3005 or 3006, and each test checks whether a button closes only the notice or also finishes
 * the activity. After each test BitmapAssets.showExitDialog is reset, a static that would
 * otherwise carry into later tests.
 */
package net.lorravik.tools.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.lorravik.tools.images2.BitmapAssets;
import net.lorravik.tools.video.controls.PlaybackNoticeDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

	@After
	public void resetSettings() {
		BitmapAssets.showExitDialog = false;
	}

	private static VideoActivity open() {
		VideoActivity screen = Robolectric.buildActivity(VideoActivity.class).setup().get();
		// Idling runs the work the activity posted while setting up, so the first notice is
		// already shown.
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	/** The notice's message and its buttons as "id text". */
	private static String shown(PlaybackNoticeDialog notice) {
		StringBuilder text = new StringBuilder(((TextView) notice.findViewById(3007)).getText());
		ViewGroup buttons = notice.findViewById(3);
		for (int i = 0; i < buttons.getChildCount(); i++) {
			TextView button = (TextView) buttons.getChildAt(i);
			// Button text is trimmed so padding around the label does not affect the match.
			text.append(" | ").append(button.getId()).append(button.getText().toString().trim());
		}
		return text.toString();
	}

	private static void click(VideoActivity screen, int id) {
		screen.dialog.findViewById(id).performClick();
	}

	@Test
	public void noVideoNowShowsItsNoticeAndOkCloses() throws Exception {
		VideoActivity screen = open();
		// With no ad available, opening alone brings this one-button notice.
		assertEquals("暂时无可播放视频！\n请稍后再试。 | 3003确定", shown(screen.dialog));
		click(screen, 3003);
		assertFalse(screen.dialog.isShowing());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void requestFailuresShowTheirNoticeWhoseOkCloses() {
		// Codes and texts are paired by index, e.g. -3312 expects the second text.
		int[] codes = {-1, -3312, -3302, -9};
		String[] texts = {"当前网络异常！\n不能正常播放！", "今天已无可播放视频！\n请明天再试。", "请将手机时间调整为正确的时间！",
				"设备无法获取广告。播放失败！"};
		for (int i = 0; i < codes.length; i++) {
			VideoActivity screen = open();
			// A fresh activity is opened per code, and the failure is fed straight to its
			// listener.
			new ActivityAdListener(screen).onRequestFail(codes[i]);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(texts[i] + " | 3003确定", shown(screen.dialog));
			click(screen, 3003);
			assertTrue(screen.isFinishing());
		}
	}

	@Test
	public void exitNoticeContinuesOrExits() {
		VideoAdSetting setting = new VideoAdSetting(VideoAdManager.getInstance(RuntimeEnvironment.getApplication()));
		setting.setShowExitDialog(true).setInterruptsTips("Leave?");
		VideoActivity screen = open();
		// playing is set so that control 1001 counts as leaving during playback.
		screen.playing = true;
		screen.controlView.findViewById(1001).performClick();
		assertEquals(1, screen.dialog.type);
		assertEquals("Leave? | 3004退出 | 3005继续", shown(screen.dialog));
		// 3005 closes only the notice, while 3004 finishes the activity.
		click(screen, 3005);
		assertFalse(screen.dialog.isShowing());
		assertFalse(screen.isFinishing());
		screen.controlView.findViewById(1001).performClick();
		click(screen, 3004);
		assertTrue(screen.isFinishing());

		setting.setShowExitDialog(false);
		screen = open();
		screen.playing = true;
		screen.controlView.findViewById(1001).performClick();
		// With the exit notice off, the type is 5 and the activity finishes at once.
		assertEquals(5, screen.dialog.type);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void dataNoticeContinuesAndDownloadNoticeCloses() throws Exception {
		VideoActivity screen = open();
		screen.handleState(3);
		assertEquals("当前网络在非WiFi状态下，播放有流量损耗 | 3004退出 | 3006继续", shown(screen.dialog));
		PlaybackNoticeDialog notice = screen.dialog;
		click(screen, 3006);
		assertFalse(notice.isShowing());
		// Continuing here clears the activity's dialog reference as well as closing it.
		assertNull(screen.dialog);
		assertFalse(screen.isFinishing());

		// The model needs a url before state 6, whose 3006 button finishes the activity.
		screen.videoModel.parse(new JSONObject("{\"url\":\"http://127.0.0.1/game.apk\"}"));
		screen.handleState(6);
		assertEquals("是否下载此APP？ | 3004退出 | 3006下载", shown(screen.dialog));
		click(screen, 3006);
		assertTrue(screen.isFinishing());
	}
}
