/*
 * Robolectric tests for the learning screens: the tab host, the letter song, the category grid,
 * the word cards with their tips and word list, and the low-volume notice. learn builds the tab
 * host from an intent whose "tab_name" extra picks the tab. Robolectric's tab host only records
 * the intent of the shown tab, so openTab builds that screen itself from the recorded intent.
 * Word-card tests call FirstRun.start first, then open MainActivity on the first stored category.
 * They check voice playback by reading the private SoundPool and marking each voice as loaded.
 * Timed behaviour is driven with FirstRun.idle and FirstRun.waitFor.
 */
package com.zenviria.kidenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenviria.kidenglish.data.CategoryUtil;
import com.zenviria.kidenglish.vo.Category;
import com.zenviria.kidenglish.vo.Resource;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LearnScreensTest {

	/** Opens the tab host as the welcome buttons do. */
	private static LearnMainActivity learn(String tab) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LearnMainActivity.class);
		intent.putExtra("tab_name", tab);
		// setup takes the activity through create, start and resume, so the tab host has already
		// picked its tab when it is returned.
		return Robolectric.buildActivity(LearnMainActivity.class, intent).setup().get();
	}

	/** Opens the tab host, then the screen its tab shows. */
	static Activity openTab(String tab) throws Exception {
		LearnMainActivity learn = learn(tab);
		// The screen is built with the tab's own intent, so it gets whatever extras the tab spec
		// put there.
		return Robolectric.buildActivity(screen(learn), content(learn)).setup().get();
	}

	/** The intent of the tab shown: Robolectric's tab host records it and starts nothing. */
	private static Intent content(LearnMainActivity learn) {
		// Each shadowOf step unwraps one level: the tab host, its current TabSpec, then the intent
		// that spec was given as content.
		return shadowOf(shadowOf(learn.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
	}

	private static Class<? extends Activity> screen(LearnMainActivity learn) throws Exception {
		// Loads the class named in the recorded intent; asSubclass throws ClassCastException if
		// that class is not an Activity. Tests compare this class, because no activity is actually
		// started.
		return Class.forName(content(learn).getComponent().getClassName()).asSubclass(Activity.class);
	}

	private static String text(View view) {
		// Throws ClassCastException if the view is not a TextView.
		return ((TextView) view).getText().toString();
	}

	private static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	@Test
	public void tabNameSelectsTheTabAndRadioButtonsSwitchTabs() throws Exception {
		LearnMainActivity learn = learn("category_tab");
		assertEquals("category_tab", learn.getTabHost().getCurrentTabTag());
		// radio_button1 belongs to the category tab, so the extra must check the matching radio
		// button as well as pick the tab.
		assertTrue(((RadioButton) learn.findViewById(R.id.radio_button1)).isChecked());
		assertEquals(CategoryActivity.class, screen(learn));

		// radios[i] must open screens[i]. radio_button1 comes last, so the loop also proves that
		// switching back to the first tab works.
		int[] radios = { R.id.radio_button0, R.id.radio_button2, R.id.radio_button3, R.id.radio_button1 };
		Class[] screens = { LetterSongActivity.class, PracticeActivity.class, SettingsActivity.class,
				CategoryActivity.class };
		for (int i = 0; i < radios.length; i++) {
			learn.findViewById(radios[i]).performClick();
			assertEquals(screens[i], screen(learn));
		}
	}

	/** The song lines follow the wall clock (System.currentTimeMillis, not Robolectric's clock). */
	@Test
	public void letterSongScrollsLyricsPulsesLettersKeepsTimeOverAPauseAndEnds() throws Exception {
		// The transform turns the asset's file descriptor and offset into the string "at
		// <offset>". The player's data source can then be compared with one built from that same
		// string.
		DataSource.setFileDescriptorTransform((fd, offset) -> "at " + offset);
		LetterSongActivity song = (LetterSongActivity) openTab("letter_song_tab");
		song.letterImages[0].performClick(); // a letter's tag names no sound: nothing happens
		song.playButton.performClick();
		// Idles for zero time before checking, so the start that the click posted has run.
		FirstRun.idle(0);
		long offset = song.getAssets().openFd("letter_song.mp3").getStartOffset(); // the song within the package
		// These match only if the player was given the song asset starting at its offset inside
		// the package.
		assertEquals(DataSource.toDataSource("at " + offset), shadowOf(song.mediaPlayer).getDataSource());
		assertEquals(string(R.string.pause), song.playButton.getText().toString());

		FirstRun.waitFor(() -> "A B C D E F G".equals(text(song.lrcText))); // 0.6 s
		// When a new line arrives, the line shown before it moves into lastLrcText1.
		assertEquals("字母歌 ABC", text(song.lastLrcText1));
		// The first letter does not pulse before its own moment in the song.
		assertTrue(shadowOf(song.letterImages[0]).getAnimations().isEmpty());
		FirstRun.waitFor(() -> !shadowOf(song.letterImages[0]).getAnimations().isEmpty()); // 1.2 s: "a"
		// The same Animation object is shared, not built for each letter.
		assertSame(song.pulseAnimation, shadowOf(song.letterImages[0]).getAnimations().get(0));
		assertEquals("A B C D E F G", text(song.lrcText));

		FirstRun.waitFor(() -> "H I J K L M N".equals(text(song.lrcText))); // 2.4 s
		song.playButton.performClick();
		assertEquals(string(R.string.start), song.playButton.getText().toString());
		// Both clocks move on by 1.5 s: the wall clock by sleeping and Robolectric's clock by
		// idling. This covers the song timer as well as anything posted to the looper.
		Thread.sleep(1500);
		FirstRun.idle(1500);
		song.playButton.performClick();
		FirstRun.idle(10); // the pause does not count: still before 3.2 s
		// Worked check: the pause started at 2.4 s or later, and the next line is due at 3.2 s. If
		// the 1.5 s pause counted, the song would be at 3.9 s or more and this line would already
		// have changed.
		assertEquals("H I J K L M N", text(song.lrcText));
		FirstRun.waitFor(() -> "O P Q R S T".equals(text(song.lrcText)));
		// After the third line, the history shifts down one slot per line. lastLrcText1 to
		// lastLrcText3 hold the three earlier lines, newest first, and lrcText2 holds the upcoming
		// line.
		assertEquals("H I J K L M N", text(song.lastLrcText1));
		assertEquals("A B C D E F G", text(song.lastLrcText2));
		assertEquals("字母歌 ABC", text(song.lastLrcText3));
		assertEquals("U V W X Y Z", text(song.lrcText2));

		// PhoneState makes every prepared media report MEDIA_DURATION_MS, 20000 ms. Idling that
		// long lets the song complete, which resets playStatus to 0 and the button to start.
		FirstRun.idle(PhoneState.MEDIA_DURATION_MS);
		assertEquals(string(R.string.start), song.playButton.getText().toString());
		assertEquals(0, song.playStatus);
	}

	@Test
	public void categoryGridShowsEachCategoryWithItsCountAndATapOpensItsWordCards() throws Exception {
		// Starting the app first fills the database with the word pack that WelcomeTest checks:
		// two categories of five words each.
		FirstRun.start();
		CategoryActivity activity = (CategoryActivity) openTab("category_tab");
		GridView grid = (GridView) activity.findViewById(R.id.gridView1);
		List categories = CategoryUtil.findAll(activity);
		// Exactly two cells, one per stored category.
		assertEquals(2, grid.getAdapter().getCount());
		for (int i = 0; i < 2; i++) {
			// Passing null as convertView makes the adapter inflate a fresh cell.
			View item = grid.getAdapter().getView(i, null, grid);
			assertEquals(((Category) categories.get(i)).getCategoryName(), text(item.findViewById(R.id.categoryName)));
			// The count label is the word count, 5, followed by the localized suffix.
			assertEquals("5" + string(R.string.label_words_count), text(item.findViewById(R.id.tv_words)));
		}

		// Taps position 1, id 1, which is the second category.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		// Takes the oldest start request the application has recorded, and removes it from the
		// list.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The tapped category travels as the parcelable "category" extra.
		Category category = next.getParcelableExtra("category");
		assertEquals(((Category) categories.get(1)).getCategoryId(), category.getCategoryId());
	}

	private static MainActivity openWordCards() throws Exception {
		FirstRun.start();
		// The first category is passed in the same extra that the category grid uses.
		Category category = (Category) CategoryUtil.findAll(RuntimeEnvironment.getApplication()).get(0);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		intent.putExtra("category", category);
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	private static Resource word(MainActivity cards, int index) {
		return (Resource) cards.resourceList.get(index);
	}

	/** Tells the SoundPool that the voice of the given word loaded, and whether it was played. */
	private static boolean voicePlayed(MainActivity cards, int index) {
		// The path must be built exactly as the activity loads it, mediaRoot plus "/" plus the
		// word's voice path. Otherwise the shadow pool is notified about a file it never loaded.
		String path = cards.mediaRoot + "/" + word(cards, index).getVoicePath();
		// soundPool is private, so it is read by reflection.
		SoundPool pool = ReflectionHelpers.getField(cards, "soundPool");
		// The shadow pool reports a load as complete only when told. A voice that counts as played
		// here was started by the load-complete handling.
		shadowOf(pool).notifyPathLoaded(path, true);
		return shadowOf(pool).wasPathPlayed(path);
	}

	private static void swipe(View view, float fromX, float toX) {
		// The gesture is a down, a move halfway, then an up 100 ms later, all at y = 100. Only the
		// x direction differs between a forward swipe and a backward one.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	@Test
	public void wordCardsPlayTheVoiceSwitchLanguageAndSwipeAroundBothEnds() throws Exception {
		MainActivity cards = openWordCards();
		// The first category holds five words, so the index runs from 0 to 4.
		assertEquals(5, cards.resourceList.size());
		TextView wordView = (TextView) cards.findViewById(R.id.tv_word_en);
		View picView = cards.findViewById(R.id.pic_view);
		assertEquals(word(cards, 0).getWordEn(), wordView.getText().toString());

		picView.performClick();
		assertTrue(voicePlayed(cards, 0));
		// Tapping the word toggles between English and Chinese. Two taps return to English.
		wordView.performClick();
		assertEquals(word(cards, 0).getWordCn(), wordView.getText().toString());
		wordView.performClick();
		assertEquals(word(cards, 0).getWordEn(), wordView.getText().toString());

		swipe(picView, 50, 300); // rightwards: previous, wrapping to the last card
		assertEquals(word(cards, 4).getWordEn(), wordView.getText().toString());
		// Reaching a card by swiping plays its voice too.
		assertTrue(voicePlayed(cards, 4));
		swipe(picView, 300, 50); // leftwards: next, wrapping to the first card
		assertEquals(word(cards, 0).getWordEn(), wordView.getText().toString());
		// From the first card, the next card is index 1, with no wrap.
		swipe(picView, 300, 50);
		assertEquals(word(cards, 1).getWordEn(), wordView.getText().toString());
	}

	@Test
	public void tipsComeAndGo() throws Exception {
		MainActivity cards = openWordCards();
		String[] tips = cards.getResources().getStringArray(R.array.learn_word_tips_info);
		// Worked timing: nothing is shown for the first 2000 ms. tips[0] then stays visible for
		// 5000 ms, to 7000 ms. After 2000 ms more, at 9000 ms, the next tip's text is set.
		assertEquals(View.INVISIBLE, cards.tipView.getVisibility());
		FirstRun.idle(2000);
		assertEquals(View.VISIBLE, cards.tipView.getVisibility());
		assertEquals(tips[0], cards.tipView.getText().toString());
		FirstRun.idle(5000);
		assertEquals(View.INVISIBLE, cards.tipView.getVisibility());
		FirstRun.idle(2000);
		assertEquals(tips[1], cards.tipView.getText().toString());
	}

	@Test
	public void wordListShowsAPickedWordFromPageTwoAndCancelOrBackClosesIt() throws Exception {
		MainActivity cards = openWordCards();
		View list = cards.findViewById(R.id.resource_list_layout);
		// previewView opens the word list over the card.
		cards.findViewById(R.id.previewView).performClick();
		assertEquals(View.VISIBLE, list.getVisibility());
		// Five words fill two pages. Page two holds one word, so page one holds four.
		assertEquals(2, cards.viewPager.getAdapter().getCount());

		// Page two is selected before its grid is read.
		cards.viewPager.setCurrentItem(1);
		GridView page2 = (GridView) ((View) cards.popupViews.get(1)).findViewById(R.id.langsi_popup_gridview);
		assertEquals(1, page2.getAdapter().getCount());
		GridView page1 = (GridView) ((View) cards.popupViews.get(0)).findViewById(R.id.langsi_popup_gridview);
		View recycled = page1.getAdapter().getView(1, null, page1); // a cell that showed word 2
		// Page two's only cell is built over a recycled cell that already showed another word.
		// This proves the adapter overwrites the text and click target of reused views.
		View item = page2.getAdapter().getView(0, recycled, page2);
		// Page two's one cell shows word index 4, the fifth word.
		assertEquals(word(cards, 4).getWordCn(), text(item.findViewById(R.id.langsi_popup_app_name)));
		// Picking a word shows it on the card and plays its voice.
		item.findViewById(R.id.langsi_popup_item_layout).performClick();
		assertEquals(word(cards, 4).getWordEn(), text(cards.findViewById(R.id.tv_word_en)));
		assertTrue(voicePlayed(cards, 4));

		cards.findViewById(R.id.langsi_popup_cancel).performClick();
		assertEquals(View.INVISIBLE, list.getVisibility());
		cards.findViewById(R.id.previewView).performClick();
		// While the list is open, back only hides the list. The activity finishes on the next
		// back, once the list is closed.
		cards.onBackPressed();
		assertEquals(View.INVISIBLE, list.getVisibility());
		assertFalse(cards.isFinishing());
		cards.onBackPressed();
		assertTrue(cards.isFinishing());
	}

	@Test
	public void lowMediaVolumeShowsANoticeAndHalfOrMoreDoesNot() throws Exception {
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// With integer division, (max - 1) / 2 is always below half and (max + 1) / 2 is always
		// half or more. For example, with max 15 these give 7 and 8; with max 10 they give 4 and
		// 5.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, (max - 1) / 2, 0);
		openWordCards();
		// Opening the word cards at a low music volume raises this toast.
		assertEquals(string(R.string.audio_low), ShadowToast.getTextOfLatestToast());

		// Clears the recorded toasts, so a null below means no new toast was shown.
		ShadowToast.reset();
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, (max + 1) / 2, 0);
		openWordCards();
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
