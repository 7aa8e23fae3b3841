/*
 * Sends the share form's text and address to the mail app with the feedback subject and thanks,
 * then closes the screen.
 */
package com.zenviria.kidenglish;

import android.view.View;

import com.zenviria.kidenglish.mail.MailLauncher;

/**
 * Send button handler for the share screen's form, as FeedbackSendListener is for feedback.
 */
class ShareFeedbackListener implements View.OnClickListener {
	final ShareActivity activity;

	ShareFeedbackListener(ShareActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		String body = activity.contentEdit.getText().toString() + "-" + activity.mailEdit.getText().toString();
		MailLauncher.sendFeedback(activity.context, body,
				activity.getResources().getString(R.string.mail_feedback_title),
				activity.getResources().getString(R.string.mail_feedback_thanks));
		activity.finish();
	}
}
