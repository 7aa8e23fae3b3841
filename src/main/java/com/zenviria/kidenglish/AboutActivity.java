/*
 * About screen that shows the app version name from VersionUtil and hands this activity to the
 * listeners on the return and check-update buttons.
 */
package com.zenviria.kidenglish;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;

public class AboutActivity extends Activity {
	private Handler handler = null;
	private TextView versionText = null;
	private Button returnButton = null;
	private Button checkUpdateButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// Views are looked up only after setContentView, since findViewById returns null before a
		// layout is set.
		versionText = (TextView) findViewById(R.id.tv_version_name);
		returnButton = (Button) findViewById(R.id.btn_return);
		checkUpdateButton = (Button) findViewById(R.id.btn_check_update);

		versionText.setText(VersionUtil.getVersionName(getApplicationContext()));
		
		returnButton.setOnClickListener(new AboutFinishListener(this));
		checkUpdateButton.setOnClickListener(new AboutClickListener(this));

	}
}
