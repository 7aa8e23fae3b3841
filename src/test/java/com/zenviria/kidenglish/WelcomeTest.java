/*
 * Robolectric tests for the welcome screen: the first-run word-pack unpack and a second start, the
 * buttons that open learning tabs, notices and update announcements from the online config, and ad
 * banners. The AdManager singleton is shared across tests, so every key a test sets is cleared
 * again after it. fetchNetCommand sets the notice, records how many result broadcasts were sent,
 * asks App to check the server command, and waits until a new broadcast appears. Notices are then
 * read back through the notes dialog and NoteUtil.
 */
package com.zenviria.kidenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenviria.kidenglish.data.CategoryUtil;
import com.zenviria.kidenglish.data.NoteUtil;
import com.zenviria.kidenglish.data.ResourceUtil;
import com.zenviria.kidenglish.data.ResourceVersionUtil;
import com.zenviria.kidenglish.vo.Category;

import java.util.List;

import net.lorravik.tools.AdManager;
import net.lorravik.tools.br.AdView;
import net.lorravik.tools.update.AppUpdateInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
	/**
	 * Values set on this instance persist from one test to the next unless cleared.
	 */
	private final AdManager ads = AdManager.getInstance(null);

	@After
	public void clearOnlineConfig() {
		// Setting these back to null stops one test's notice, ad flag or update from reaching the
		// next test.
		ads.setOnlineConfig("gonggao", null);
		ads.setOnlineConfig("isSupportAd", null);
		ads.setAppUpdate(null);
	}

	private static void assertWordPack(WelcomeActivity welcome) {
		List categories = CategoryUtil.findAll(welcome);
		// The word pack holds two categories of five words each.
		assertEquals(2, categories.size());
		for (Object category : categories) {
			assertEquals(5, ResourceUtil.findByCategory(welcome, (Category) category).size());
		}
	}

	@Test
	public void firstStartUnpacksTheWordPackAndAStartAgainAddsNoDuplicates() throws Exception {
		WelcomeActivity welcome = FirstRun.start();
		assertFalse(welcome.loadingDialog.isShowing());
		assertWordPack(welcome);
		// The unpacked pack's version is recorded locally.
		assertTrue(ResourceVersionUtil.getLocalVersions(welcome).contains("000000000000"));

		// Starting again must leave the same counts, so the pack is not inserted twice.
		FirstRun.start();
		assertWordPack(welcome);
	}

	@Test
	public void buttonsOpenTheirTabs() throws Exception {
		WelcomeActivity welcome = FirstRun.start();
		int[] buttons = { R.id.btn_learn, R.id.btn_practice, R.id.btn_letter_song };
		String[] tabs = { "category_tab", "practice_tab", "letter_song_tab" };
		for (int i = 0; i < buttons.length; i++) {
			welcome.findViewById(buttons[i]).performClick();
			// Each call takes and removes the oldest recorded start, so every loop pass sees the
			// intent of its own button.
			Intent next = shadowOf(welcome).getNextStartedActivity();
			assertEquals(LearnMainActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(tabs[i], next.getStringExtra("tab_name"));
		}
	}

	/** Fetches the online config (a null notice: the app's default one) and lets its broadcast arrive. */
	private void fetchNetCommand(App app, String notice) throws Exception {
		ads.setOnlineConfig("gonggao", notice);
		int before = sent(app, "com.zenviria.kidenglish.net_cmd_gained");
		app.checkServerCommand();
		// checkServerCommand finishes later, so the test waits until the count of this broadcast
		// grows past the earlier count.
		FirstRun.waitFor(() -> sent(app, "com.zenviria.kidenglish.net_cmd_gained") > before);
	}

	private static String openNotes(WelcomeActivity welcome) {
		welcome.findViewById(R.id.btn_note).performClick();
		// Reads the message of the notes dialog the button just opened.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_info_message)).getText().toString();
	}

	@Test
	public void noticesAreStoredOnceListedUnreadThenLatest() throws Exception {
		WelcomeActivity welcome = FirstRun.start();
		App app = (App) welcome.getApplication();
		fetchNetCommand(app, null);
		Button note = welcome.findViewById(R.id.btn_note);
		// The note button switches to note_new while a notice is unread.
		assertEquals(R.drawable.note_new, shadowOf(note.getBackground()).getCreatedFromResId());
		fetchNetCommand(app, "2015010101-Hello");
		fetchNetCommand(app, "2015010101-Hello");
		// Fetching the same notice twice stores it once, so there are two notes: the default one
		// and this one.
		assertEquals(2, NoteUtil.findAll(welcome).size());

		// Unread notices are shown one per opening: first the newest, then the older default. With
		// none left unread, the latest is shown again.
		assertEquals("2015010101-Hello\n", openNotes(welcome));
		assertTrue(openNotes(welcome).startsWith("2014090101-"));
		assertEquals("2015010101-Hello\n", openNotes(welcome));
		assertTrue(NoteUtil.findUnread(welcome, 1).isEmpty());
	}

	private static int sent(App app, String action) {
		int count = 0;
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				count++;
			}
		}
		return count;
	}

	@Test
	public void onlyANewerVersionCodeIsAnnounced() throws Exception {
		WelcomeActivity welcome = FirstRun.start();
		App app = (App) welcome.getApplication();
		int installed = VersionUtil.getVersionCode(app);
		// Worked case: the installed code and the code one higher are both offered. Only the
		// higher code is announced, so one broadcast is expected.
		for (int code = installed; code <= installed + 1; code++) {
			ads.setAppUpdate(new AppUpdateInfo(code, "v" + code, "http://127.0.0.1/kidenglish.apk", "tips"));
			fetchNetCommand(app, null);
		}
		assertEquals(1, sent(app, "com.zenviria.kidenglish.new_apk_version_found"));
	}

	@Test
	public void bannersFollowOnlineConfigAndBackClosesTheSpotFirst() throws Exception {
		WelcomeActivity welcome = FirstRun.start();
		App app = (App) welcome.getApplication();
		Intent words = new Intent(app, MainActivity.class).putExtra("category", (Category) CategoryUtil.findAll(app).get(0));
		LinearLayout banner = Robolectric.buildActivity(MainActivity.class, words).setup().get().findViewById(R.id.adLayout);
		// With no ad config, no banner is added.
		assertEquals(0, banner.getChildCount());

		ads.setOnlineConfig("isSupportAd", "true");
		fetchNetCommand(app, null);
		banner = Robolectric.buildActivity(CategoryActivity.class).setup().get().findViewById(R.id.adLayout);
		// After isSupportAd is set to true and fetched, newly opened screens add an AdView as
		// their banner's first child.
		assertTrue(banner.getChildAt(0) instanceof AdView);
		banner = Robolectric.buildActivity(MainActivity.class, words).setup().get().findViewById(R.id.adLayout);
		assertTrue(banner.getChildAt(0) instanceof AdView);

		welcome.onBackPressed();
		// The first back press leaves the welcome screen running; only the second finishes it.
		assertFalse(welcome.isFinishing());
		welcome.onBackPressed();
		assertTrue(welcome.isFinishing());
	}
}
