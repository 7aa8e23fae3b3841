/*
 * Closes the feedback screen on tap by finishing FeedbackActivity, sending nothing.
 */
package com.zenviria.kidenglish;

import android.view.View;

class FeedbackCloseListener
  implements View.OnClickListener
{
  final FeedbackActivity activity;

  FeedbackCloseListener(FeedbackActivity activity) {
	    this.activity = activity;
  }
  
  public void onClick(View view) {
	    activity.finish();
  }
}
