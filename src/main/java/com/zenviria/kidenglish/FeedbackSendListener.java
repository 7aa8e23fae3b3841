/*
 * Sends feedback on tap. The texts of contentEdit and mailEdit, joined by "-", form the body,
 * which goes through MailLauncher with the resource title and thanks strings; then the activity
 * finishes.
 */
package com.zenviria.kidenglish;

import android.view.View;

import com.zenviria.kidenglish.mail.MailLauncher;

class FeedbackSendListener
  implements View.OnClickListener
{
  final FeedbackActivity activity;
	
  FeedbackSendListener(FeedbackActivity activity) {
	    this.activity = activity;
  }
  
  public void onClick(View view) {
	    String title = activity.getResources().getString(R.string.mail_feedback_title);
	    String thanks = activity.getResources().getString(R.string.mail_feedback_thanks);
	    String body = activity.contentEdit.getText().toString() + "-" + activity.mailEdit.getText().toString();
	    MailLauncher.sendFeedback(activity.context, body, title, thanks);
	    activity.finish();
  }
}
