package com.zenviria.kidenglish.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zenviria.kidenglish.R;

/**
 * A message on a background picture with an OK button that closes it. The type tells the caller
 * apart: 0 for a screen's notes, 1 for the service's rest reminder.
 */
public class BaseInfoDialog extends Dialog implements View.OnClickListener {
	/**
	 * The type is never read here; only callers use it.
	 */
	final int type;
	private final View root;
	private final TextView messageView;

	public BaseInfoDialog(Context context, int type) {
		super(context);
		this.type = type;
		// Must come before setContentView, or Dialog throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_info);
		root = findViewById(R.id.info_dialog_root);
		messageView = (TextView) findViewById(R.id.tv_info_message);
		findViewById(R.id.btn_info_ok).setOnClickListener(this);
	}

	/**
	 * Sets the picture on the layout's root view, inside the dialog window.
	 */
	public void setBackgroundResource(int resId) {
		root.setBackgroundResource(resId);
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}

	@Override
	public void onClick(View view) {
		// OK only closes; the type makes no difference.
		dismiss();
	}
}
