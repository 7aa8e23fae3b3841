/*
 * Cancelling the loading dialog sets the service's downloadCancelled flag, which makes
 * ApkDownloadThread stop at its next chunk and makes installApk skip the installer.
 */
package com.zenviria.kidenglish.service;

import android.content.DialogInterface;

import com.zenviria.kidenglish.util.LogUtil;

class LoadingCancelListener implements DialogInterface.OnCancelListener {
	LoadingCancelListener(AppService ref) {
		super();
		service = ref;
	}

	final AppService service;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.content.DialogInterface.OnCancelListener#onCancel(android.
	 * content.DialogInterface)
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		LogUtil.info("AppService mLoadingDialog is canceled.");
		service.downloadCancelled = true;
	}

}
