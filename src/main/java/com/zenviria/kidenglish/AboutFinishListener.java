/*
 * Click listener that closes the about screen by finishing the activity it was given.
 */
package com.zenviria.kidenglish;

import android.view.View;

class AboutFinishListener implements View.OnClickListener {

	final AboutActivity activity;

	AboutFinishListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();

	}

}
