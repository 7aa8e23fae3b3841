/*
 * Receives the new-APK-version broadcast that AppService registers it for, copies the app's
 * current NetCmd into the service and opens the update confirmation dialog.
 */
package com.zenviria.kidenglish.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenviria.kidenglish.App;
import com.zenviria.kidenglish.R;
import com.zenviria.kidenglish.util.LogUtil;

class NewVersionReceiver extends BroadcastReceiver {

	NewVersionReceiver(AppService ref) {
		super();
		service = ref;
	}

	final AppService service;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.content.BroadcastReceiver#onReceive(android.content.Context,
	 * android.content.Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.info("AppService.onReceive, action:" + intent.getAction());
		if (intent.getAction().equals("com.zenviria.kidenglish.new_apk_version_found")) {
			String newVersionContent = service.getResources().getString(R.string.new_version_found_content);
			service.netCmd = ((App)service.getApplication()).getNetCmd();
			if (service.netCmd != null) {
				LogUtil.info("newVersionContent" + service.netCmd.getUpgradeContent());
			} else {
				LogUtil.info("newVersionContent cmd is null");
			}
			// The dialog is shown even when netCmd is null; it then has no upgrade text, and
			// startVersionUpdate skips the download.
			service.showUpdateDialog();
		}
	}

}
