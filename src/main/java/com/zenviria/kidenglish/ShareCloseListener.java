package com.zenviria.kidenglish;

import android.view.View;

/**
 * Close button handler that simply ends the share screen.
 */
class ShareCloseListener implements View.OnClickListener {
	final ShareActivity activity;

	ShareCloseListener(ShareActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only closes; nothing on the form is sent or kept.
	 */
	public void onClick(View view) {
		activity.finish();
	}
}
