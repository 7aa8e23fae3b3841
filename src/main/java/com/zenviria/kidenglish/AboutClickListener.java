/*
 * Handles a click on the about screen: unless DeviceUtil.isThrottled(500L) returns true, it asks
 * the application to check server commands.
 */
package com.zenviria.kidenglish;

import android.view.View;

import com.zenviria.kidenglish.util.DeviceUtil;

class AboutClickListener implements View.OnClickListener {

	final AboutActivity activity;

	AboutClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (DeviceUtil.isThrottled(500L)) {
			return;
		}
		App app = (App) activity.getApplication();
		app.checkServerCommand();

	}

}
