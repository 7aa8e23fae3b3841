/*
 * Settings screen with two rows, each opening another screen: the feedback row opens
 * FeedbackActivity and the about row opens AboutActivity.
 */
package com.zenviria.kidenglish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

public class SettingsActivity extends Activity implements View.OnClickListener {
	private RelativeLayout feedbackItem = null;
	private RelativeLayout aboutItem = null;
	
	@Override
	public void onClick(View view) {
		// One Intent serves both rows; clicks from any other view do nothing.
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.rl_feedback:
			intent.setClass(this, FeedbackActivity.class);
			startActivity(intent);
			break;
			
		case R.id.rl_about:
			intent.setClass(this, AboutActivity.class);
			startActivity(intent);
			break;
			
		default:;
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_layout);
		// Both rows come from the layout and share this activity as their click listener.
		feedbackItem = (RelativeLayout)findViewById(R.id.rl_feedback);
		aboutItem = (RelativeLayout)findViewById(R.id.rl_about);
		feedbackItem.setOnClickListener(this);
		aboutItem.setOnClickListener(this);
	}
}
