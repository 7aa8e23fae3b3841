/*
 * Robolectric tests of the settings, feedback, share and about screens. They check that settings
 * rows start the right activity, both forms end in a mail intent, each return button finishes its
 * screen, and the about screen shows the version name and limits repeated update checks.
 */
package com.zenviria.kidenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FormsTest {

	@Test
	public void settingsRowsOpenFeedbackAndAbout() {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.findViewById(R.id.rl_feedback).performClick();
		// getNextStartedActivity takes the oldest started intent off the queue, so the second
		// click's intent is read next.
		assertEquals(FeedbackActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		settings.findViewById(R.id.rl_about).performClick();
		assertEquals(AboutActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}

	/** Fills the form, sends it and returns the mail intent it hands on. */
	private static Intent send(Class<? extends Activity> form, String text, String address) {
		Activity activity = Robolectric.buildActivity(form).setup().get();
		((EditText) activity.findViewById(R.id.et_content)).setText(text);
		((EditText) activity.findViewById(R.id.et_mail)).setText(address);
		activity.findViewById(R.id.btn_commit).performClick();
		// Sending must end the form, show the thanks toast and start an ACTION_SEND intent with
		// the feedback title as subject.
		assertTrue(activity.isFinishing());
		assertEquals(activity.getString(R.string.mail_feedback_thanks), ShadowToast.getTextOfLatestToast());
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals(activity.getString(R.string.mail_feedback_title), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		return mail;
	}

	@Test
	public void feedbackAndShareHandTextAndAddressToTheMailApp() {
		assertEquals("great app-me@example.org",
				send(FeedbackActivity.class, "great app", "me@example.org").getStringExtra(Intent.EXTRA_TEXT));
		// Two empty fields still send, leaving just the '-' that joins them.
		assertEquals("-", send(FeedbackActivity.class, "", "").getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("nice-you@example.org",
				send(ShareActivity.class, "nice", "you@example.org").getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void returnClosesEachScreen() {
		// About has no form, but it has the same return button.
		for (Class<? extends Activity> screen : new Class[] { FeedbackActivity.class, ShareActivity.class, AboutActivity.class }) {
			Activity activity = Robolectric.buildActivity(screen).setup().get();
			activity.findViewById(R.id.btn_return).performClick();
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void aboutShowsVersionNameAndAsksForTheNetCommandAgainThrottled() throws Exception {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_version_name)).getText().toString());
		App app = (App) about.getApplication();
		// Opening About leads to one broadcast; waitFor runs the looper until it appears.
		FirstRun.waitFor(() -> shadowOf(app).getBroadcastIntents().size() == 1);
		// the throttle reads the real clock: past any earlier check, then a second tap 100 ms after the first
		Thread.sleep(600);
		about.findViewById(R.id.btn_check_update).performClick();
		Thread.sleep(100);
		about.findViewById(R.id.btn_check_update).performClick();
		// The two taps 100 ms apart add one broadcast between them.
		FirstRun.waitFor(() -> shadowOf(app).getBroadcastIntents().size() >= 2);
		// Extra time and a last looper run let a late second broadcast show up before the exact
		// count is checked.
		Thread.sleep(200);
		FirstRun.idle(10);
		assertEquals(2, shadowOf(app).getBroadcastIntents().size());
	}
}
