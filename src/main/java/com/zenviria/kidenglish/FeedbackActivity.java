/*
 * Feedback form screen that loads the layout, finds the content and mail inputs, and hands this
 * activity to a close listener and a send listener.
 */
package com.zenviria.kidenglish;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

public class FeedbackActivity extends Activity {
	/**
	 * context, contentEdit and mailEdit have package access, unlike the buttons, so other classes
	 * in this package can read them.
	 */
	Context context = null;
	private Button returnButton = null;
	private Button commitButton = null;
	EditText contentEdit = null;
	EditText mailEdit = null;
	private Intent mailIntent = null;
	private Intent feedbackIntent = null;
	private PendingIntent mailPendingIntent = null;
	private PendingIntent feedbackPendingIntent = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		context = this;
		returnButton = (Button) findViewById(R.id.btn_return);
		commitButton = (Button) findViewById(R.id.btn_commit);
		contentEdit = (EditText) findViewById(R.id.et_content);
		mailEdit = (EditText) findViewById(R.id.et_mail);

		returnButton.setOnClickListener(new FeedbackCloseListener(this));
		commitButton.setOnClickListener(new FeedbackSendListener(this));
	}
}
