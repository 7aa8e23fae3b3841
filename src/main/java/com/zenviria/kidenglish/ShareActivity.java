/*
 * Feedback screen: it shows the feedback layout with a content field and a mail field. The return
 * button gets a ShareCloseListener and the commit button a ShareFeedbackListener, both built with
 * this activity.
 */
package com.zenviria.kidenglish;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

public class ShareActivity extends Activity {
	Context context = null;
	private Button returnButton = null;
	private Button commitButton = null;
	/**
	 * Package-private, so classes in this package, such as the click listeners, can read the typed
	 * text.
	 */
	EditText contentEdit = null;
	EditText mailEdit = null;
	private Intent sendIntent = null;
	private Intent mailIntent = null;
	private PendingIntent sendPendingIntent = null;
	private PendingIntent mailPendingIntent = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		context = this;
		returnButton = (Button) findViewById(R.id.btn_return);
		commitButton = (Button) findViewById(R.id.btn_commit);
		contentEdit = (EditText) findViewById(R.id.et_content);
		mailEdit = (EditText) findViewById(R.id.et_mail);
		returnButton.setOnClickListener(new ShareCloseListener(this));
		commitButton.setOnClickListener(new ShareFeedbackListener(this));

	}

}
