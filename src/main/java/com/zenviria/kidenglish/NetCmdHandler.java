/*
 * Turns message 2001, which OnlineConfigThread posts once its fetch ends, into a net command
 * broadcast from the application; other message codes are ignored.
 */
package com.zenviria.kidenglish;

import android.os.Handler;
import android.os.Message;

import com.zenviria.kidenglish.util.LogUtil;

public class NetCmdHandler extends Handler {
	final App app;

	public NetCmdHandler(App app) {
		this.app = app;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2001:
			LogUtil.infoTagged("KID_ENGLISH", "net cmd get complete.");
			app.sendNetCmdBroadcast();
			break;
		default:
			break;
		}
	}
}
