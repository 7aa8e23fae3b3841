package com.zenviria.kidenglish;

import android.view.View;

import com.zenviria.kidenglish.mail.MailLauncher;

/**
 * Send button handler for the feedback form.
 */
class FeedbackSendListener
  implements View.OnClickListener
{
  final FeedbackActivity activity;
	
  FeedbackSendListener(FeedbackActivity activity) {
	    this.activity = activity;
  }
  
  public void onClick(View view) {
	    String str = activity.getResources().getString(R.string.mail_feedback_title);
	    String Info = activity.getResources().getString(R.string.mail_feedback_thanks);
	    // The body is the feedback text, then "-", then the entered mail address, e.g. "great
	    // app-me@x". Either part may be empty.
	    Object localObject = new StringBuilder(String.valueOf(activity.contentEdit.getText().toString())).append("-").append(activity.mailEdit.getText().toString()).toString();
	    MailLauncher.sendFeedback(activity.context, (String)localObject, str, Info);
	    // The screen closes right after handing the mail off, whatever the outcome of the send.
	    activity.finish();
  }
}
