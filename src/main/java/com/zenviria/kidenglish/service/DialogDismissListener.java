/*
 * Restarts idle tracking once the rest reminder closes: idleCount goes back to zero and a tick is
 * sent with no delay, so ServiceHandler counts it as the first minute and resumes the chain.
 */
package com.zenviria.kidenglish.service;

import android.content.DialogInterface;

import com.zenviria.kidenglish.util.LogUtil;

class DialogDismissListener implements DialogInterface.OnDismissListener {
	DialogDismissListener(AppService ref) {
		super();
		service = ref;
	}

	final AppService service;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.content.DialogInterface.OnDismissListener#onDismiss(android.content
	 * .DialogInterface)
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		LogUtil.infoTagged("KID_ENGLISH", "dialog is dismissed");
		service.idleCount = 0;
		service.handler.sendEmptyMessage(1005);
	}

}
