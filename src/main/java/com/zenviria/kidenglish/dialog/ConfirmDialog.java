/*
 * Untitled dialog with a message and two buttons. A click on either closes it, and only the
 * confirm button first calls confirm(), which subclasses override to send something else.
 */
package com.zenviria.kidenglish.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zenviria.kidenglish.R;

/**
 * Asks to update: confirm sends 1010 to the handler, cancel only closes.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {
	final Handler handler;
	private final TextView messageView;

	public ConfirmDialog(Context context, Handler handler) {
		super(context);
		this.handler = handler;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_confirm);
		messageView = (TextView) findViewById(R.id.tv_confirm_message);
		findViewById(R.id.btn_confirm).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}

	/**
	 * Package-private hook; VersionListDialog replaces this empty 1010 message with one carrying
	 * data.
	 */
	void confirm() {
		handler.sendEmptyMessage(1010);
	}

	@Override
	public void onClick(View view) {
		// Any view other than the confirm button, cancel included, only dismisses.
		if (view.getId() == R.id.btn_confirm) {
			confirm();
		}
		dismiss();
	}
}
