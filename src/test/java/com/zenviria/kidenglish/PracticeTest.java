/*
 * Robolectric tests for the practice game: the countdown, right and wrong answers, pause and
 * time-up, category cycling, reading with no words, and the demo walkthrough. Before each test,
 * the preferences singleton is dropped and the app is started fresh. play optionally marks the
 * demo as done, opens the practice tab through LearnScreensTest, and idles past the five-second
 * countdown. Taps go through tap, which sleeps 1.3 s of wall time first, and read, which also
 * tells the shadow SoundPool that the voice loaded. choice locates the right or a wrong picture by
 * comparing each picture's tag with the current word's resource id.
 */
package com.zenviria.kidenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenviria.kidenglish.data.CategoryUtil;
import com.zenviria.kidenglish.util.AppPreferences;
import com.zenviria.kidenglish.vo.Category;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

	/** Every test is a fresh install: the preferences singleton must not outlive its app. */
	@Before
	public void freshInstall() throws Exception {
		// Without this reset, getInstance would keep a preferences object built on an earlier
		// test's application, together with its first-run flag.
		ReflectionHelpers.setStaticField(AppPreferences.class, "instance", null);
		FirstRun.start();
	}

	private static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	private static int shown(ImageView view) {
		// Gives the drawable resource id the ImageView was set from, so it can be compared with
		// R.drawable ids.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	/** Opens the practice tab, on a second run unless firstRun, and lets the countdown end. */
	private static PracticeActivity play(boolean firstRun) throws Exception {
		if (!firstRun) {
			// Marking the first practice as done skips the demo. When firstRun is true, the demo
			// runs.
			AppPreferences.getInstance(RuntimeEnvironment.getApplication()).markFirstTimeRunPracticeDone();
		}
		PracticeActivity practice = (PracticeActivity) LearnScreensTest.openTab("practice_tab");
		// 5000 ms covers the five one-second countdown steps, num_5 down to num_1.
		FirstRun.idle(5000);
		return practice;
	}

	/** Taps a while after the last tap: taps closer in wall-clock time are ignored. */
	private static void tap(View view) throws InterruptedException {
		Thread.sleep(1300);
		view.performClick();
	}

	/** Taps read and lets the word's voice load. */
	private static void read(PracticeActivity practice) throws InterruptedException {
		tap(practice.btnRead);
		// Must match the path the activity loaded: the app's resource path, "/", then the word's
		// voice path.
		String path = ((App) practice.getApplication()).getResourcePath() + "/"
				+ practice.currentResource.getVoicePath();
		SoundPool pool = ReflectionHelpers.getField(practice, "soundPool");
		shadowOf(pool).notifyPathLoaded(path, true);
		// Fails the calling test if the voice was not played once loaded.
		assertTrue(shadowOf(pool).wasPathPlayed(path));
	}

	/** The index of the picture that is (or is not) the current word. */
	private static int choice(PracticeActivity practice, boolean right) {
		for (int i = 0; i < 3; i++) {
			// Three pictures are checked in order. With right true, the one whose tag equals the
			// current word's resource id is returned; with right false, the first that differs.
			boolean match = (Integer) practice.imageViews[i].getTag() == practice.currentResource.getResourceId();
			if (match == right) {
				return i;
			}
		}
		// Reached if no picture qualifies, for example when the current word is not among the
		// three.
		throw new AssertionError("no such choice");
	}

	@Test
	public void countdownRunsFromFiveToOneThenTheTimerTicks() throws Exception {
		PracticeActivity practice = (PracticeActivity) LearnScreensTest.openTab("practice_tab");
		int[] nums = { R.drawable.num_5, R.drawable.num_4, R.drawable.num_3, R.drawable.num_2, R.drawable.num_1 };
		for (int num : nums) {
			// Each second shows the next number. The pause button reads start for the whole
			// countdown.
			assertEquals(num, shown(practice.countdownView));
			assertEquals(string(R.string.start), text(practice.btnPause));
			FirstRun.idle(1000);
		}
		assertEquals(View.INVISIBLE, practice.countdownView.getVisibility());
		// The countdown overlay stops taking clicks once it is hidden.
		assertFalse(practice.findViewById(R.id.ll_daojishi).isClickable());
		assertEquals(string(R.string.pause), text(practice.btnPause));
		// Progress is measured in milliseconds. One second has counted once the countdown ends,
		// and 3000 ms of idling adds 3000, giving 4000. The max, 300000, is five minutes.
		assertEquals(1000, practice.seekBar.getProgress());
		FirstRun.idle(3000);
		assertEquals(4000, practice.seekBar.getProgress());
		assertEquals(300000, practice.seekBar.getMax());
	}

	@Test
	public void rightAndWrongAnswersMarkCountAndBringTheNextWord() throws Exception {
		PracticeActivity practice = play(false);
		// Picking before listening is refused with a toast, and the correct count stays 0.
		tap(practice.imageViews[0]);
		assertEquals("请先听朗读，再选择答案", ShadowToast.getTextOfLatestToast());
		assertEquals("0", text(practice.correctView));

		read(practice);
		int right = choice(practice, true);
		tap(practice.imageViews[right]);
		assertEquals("恭喜你，答对了", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, practice.resultViews[right].getVisibility());
		assertEquals(R.drawable.char_r, shown(practice.resultViews[right]));
		assertEquals("1", text(practice.correctView));
		// A right answer raises both the correct count and the streak.
		assertEquals(1, practice.streak);

		// Worked step: one second after the answer, the mark hides and the next word comes. The
		// index moves by one modulo the word count, so the last word wraps to 0, and the total
		// counts words shown so far, here 2.
		int before = practice.resourceIndex;
		FirstRun.idle(1000);
		assertEquals(View.INVISIBLE, practice.resultViews[right].getVisibility());
		assertEquals("2", text(practice.totalView));
		assertEquals((before + 1) % practice.resources.size(), practice.resourceIndex);
		// Throws if the new word is not among the new pictures.
		choice(practice, true); // the new word is among the new choices

		read(practice);
		int wrong = choice(practice, false);
		tap(practice.imageViews[wrong]);
		assertEquals("很遗憾，答错了", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.char_x, shown(practice.resultViews[wrong]));
		assertEquals("1", text(practice.correctView));
		// A wrong answer shows the cross, keeps the correct count at 1 and resets the streak to 0.
		assertEquals(0, practice.streak);
		FirstRun.idle(1000);
		// A wrong answer still moves on to the next word, raising the total to 3.
		assertEquals("3", text(practice.totalView));
	}

	@Test
	public void pauseStopsTheClockContinueRunsItAndTimeUpEndsTheGameUntilStart() throws Exception {
		PracticeActivity practice = play(false);
		practice.btnPause.performClick();
		// The pause button's label becomes the continue string while paused.
		assertEquals(string(R.string.containue), text(practice.btnPause));
		int paused = practice.seekBar.getProgress();
		FirstRun.idle(3000);
		// While paused, idling 3000 ms adds no progress.
		assertEquals(paused, practice.seekBar.getProgress());
		practice.btnPause.performClick();
		assertEquals(string(R.string.pause), text(practice.btnPause));
		FirstRun.idle(2000);
		assertTrue(practice.seekBar.getProgress() > paused);

		read(practice);
		tap(practice.imageViews[choice(practice, true)]);
		// Idling the full 300000 ms runs past the limit. Progress stops at the max, the button
		// reverts to start, and no message 1002 is left queued.
		FirstRun.idle(300000);
		assertEquals(practice.seekBar.getMax(), practice.seekBar.getProgress());
		assertEquals(string(R.string.start), text(practice.btnPause));
		assertFalse(practice.handler.hasMessages(1002));
		tap(practice.imageViews[0]);
		// After time is up, picture taps only prompt the player to press start.
		assertEquals("请点击" + string(R.string.start) + "按钮", ShadowToast.getTextOfLatestToast());

		assertEquals("1", text(practice.correctView));
		// Pressing start after time-up begins a new game. The correct count goes back to 0, the
		// total to 1, and the timer to its first second, 1000.
		practice.btnPause.performClick();
		FirstRun.idle(0);
		assertEquals(string(R.string.pause), text(practice.btnPause));
		assertEquals("0", text(practice.correctView));
		assertEquals("1", text(practice.totalView));
		assertEquals(1000, practice.seekBar.getProgress());
	}

	@Test
	public void categoryButtonCyclesThroughTheCategories() throws Exception {
		PracticeActivity practice = play(false);
		List categories = CategoryUtil.findAll(practice);
		// Each press moves to the next category. With two categories, the order runs 1, then back
		// to 0, and the current word always comes from the chosen category.
		for (int i : new int[] { 1, 0 }) {
			Category category = (Category) categories.get(i);
			practice.btnCategory.performClick();
			assertEquals(category.getCategoryName(), text(practice.btnCategory));
			assertEquals(category.getCategoryId(), practice.currentResource.getCategoryId());
		}
	}

	@Test
	public void readBeforeAnyWordIsUnpackedPlaysNothing() throws Exception {
		// Deleting the database after the fresh start leaves no words to read.
		RuntimeEnvironment.getApplication().deleteDatabase("data.db");
		PracticeActivity practice = play(true);
		tap(practice.btnRead);
		// With no word to play, the demo stays at stage 1.
		assertEquals(1, practice.stage);
	}

	@Test
	public void demoRunsOnTheFirstPracticeOnlyAndOnHelp() throws Exception {
		// The demo's stages advance in this order: reading moves it from 1 to 2, the right pick to
		// 3, pause to 4, and category to 5. At stage 5 the first-practice flag is cleared. One
		// more pause press ends the demo and starts the game.
		PracticeActivity practice = play(true);
		assertTrue(practice.inDemoMode);
		assertEquals(1, practice.stage);
		assertEquals(View.VISIBLE, practice.helpContent.getVisibility());
		assertFalse(practice.btnPause.isClickable());
		assertFalse(practice.btnCategory.isClickable());
		assertFalse(practice.imageViews[0].isClickable());

		read(practice);
		assertEquals(2, practice.stage);
		int right = choice(practice, true);
		int[] borders = { R.id.iv_help_border1, R.id.iv_help_border2, R.id.iv_help_border3 };
		// During stage 2, a border marks the right picture, guiding the pick.
		assertEquals(View.VISIBLE, practice.findViewById(borders[right]).getVisibility());
		tap(practice.imageViews[right]);
		assertEquals(3, practice.stage);
		assertTrue(practice.btnPause.isClickable());
		practice.btnPause.performClick();
		assertEquals(4, practice.stage);
		assertTrue(practice.btnCategory.isClickable());
		practice.btnCategory.performClick();
		assertEquals(5, practice.stage);
		assertFalse(AppPreferences.getInstance(practice).isFirstTimeRunPractice());
		practice.btnPause.performClick();
		assertFalse(practice.inDemoMode);
		assertEquals(View.GONE, practice.helpContent.getVisibility());
		assertEquals(string(R.string.pause), text(practice.btnPause));

		// play(true) does not touch the flag, but stage 5 already cleared it, so no demo runs. The
		// help button alone starts the demo again at stage 1, with only the read button clickable.
		PracticeActivity again = play(true);
		assertFalse(again.inDemoMode);
		again.findViewById(R.id.btn_help).performClick();
		assertTrue(again.inDemoMode);
		assertEquals(1, again.stage);
		assertFalse(again.btnPause.isClickable());
		assertTrue(again.btnRead.isClickable());
	}
}
