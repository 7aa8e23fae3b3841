package com.zenviria.kidenglish.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.zenviria.kidenglish.R;

/**
 * Plain waiting dialog: a spinner and a line of text. Not cancelable unless the caller says so.
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context);
		// The back key and outside touches cannot close it; only dismiss or a later
		// setCancelable(true) can.
		setCancelable(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set in onCreate, which runs on first show, so the feature request still comes before the
		// content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_loading);
	}
}
