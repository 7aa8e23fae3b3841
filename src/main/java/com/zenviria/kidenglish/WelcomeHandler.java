/*
 * Handler built on the main thread in WelcomeActivity.onCreate. On message 1002 it dismisses the
 * loading dialog if one is showing; other codes are ignored.
 */
package com.zenviria.kidenglish;

import android.os.Handler;
import android.os.Message;

public class WelcomeHandler extends Handler {
	final WelcomeActivity activity;

	public WelcomeHandler(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1002:
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			break;
		default:
			break;
		}
	}

}
