package com.zenviria.kidenglish;

import android.view.View;

/**
 * Close button handler that simply ends the feedback screen.
 */
class FeedbackCloseListener
  implements View.OnClickListener
{
  final FeedbackActivity activity;

  FeedbackCloseListener(FeedbackActivity paramFeedbackActivity) {
	    activity = paramFeedbackActivity;
  }
  
  public void onClick(View paramView) {
	    activity.finish();
  }
}
