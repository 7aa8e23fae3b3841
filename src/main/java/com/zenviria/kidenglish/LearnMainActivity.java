/*
 * Main tabbed screen with four tabs (letter song, categories, practice, settings), each hosting
 * another activity, where a row of four radio buttons stands in for the tab bar. Checking a radio
 * button switches the TabHost to the matching tag. onCreate builds the intents, binds the buttons,
 * adds the tabs, then checks the button named by the launching intent's tab_name extra.
 */
package com.zenviria.kidenglish;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.zenviria.kidenglish.util.LogUtil;

public class LearnMainActivity extends TabActivity implements
		CompoundButton.OnCheckedChangeListener {
	private Intent letterSongIntent;
	private Intent categoryIntent;
	private Intent practiceIntent;
	private Intent settingsIntent;
	private TabHost tabHost;

	private void bindRadioButtons() {
		RadioButton radioButton0 = (RadioButton) findViewById(R.id.radio_button0);
		radioButton0.setOnCheckedChangeListener(this);
		RadioButton radioButton1 = (RadioButton) findViewById(R.id.radio_button1);
		radioButton1.setOnCheckedChangeListener(this);
		RadioButton radioButton2 = (RadioButton) findViewById(R.id.radio_button2);
		radioButton2.setOnCheckedChangeListener(this);
		RadioButton radioButton3 = (RadioButton) findViewById(R.id.radio_button3);
		radioButton3.setOnCheckedChangeListener(this);
	}

	/**
	 * Each tab's content is an Intent, so TabHost runs that activity inside the tab.
	 */
	private TabHost.TabSpec buildTab(String tag, int resLabel, int resIcon,
			final Intent content) {
		return tabHost
				.newTabSpec(tag)
				.setIndicator(getString(resLabel), getResources().getDrawable(resIcon))
				.setContent(content);
	}
	
	/**
	 * Precondition: tabName is null or one of the four tag strings; null leaves the default tab in
	 * place. The explicit onCheckedChanged call still switches the tab when the button was already
	 * checked, since setChecked fires the listener only on a state change.
	 */
	private void selectTab(String tabName) {
		if (tabName != null) {
			RadioButton radio = null;
			if ("letter_song_tab".equals(tabName)) {
				radio = (RadioButton) findViewById(R.id.radio_button0);
			} else if ("category_tab".equals(tabName)) {
				radio = (RadioButton) findViewById(R.id.radio_button1);
			} else if ("practice_tab".equals(tabName)) {
				radio = (RadioButton) findViewById(R.id.radio_button2);
			} else if ("settings_tab".equals(tabName)) {
				radio = (RadioButton) findViewById(R.id.radio_button3);
			}
			radio.setChecked(true);
			onCheckedChanged(radio, true);
		}
	}

	private void setupTabs() {
		tabHost = getTabHost(); // The activity TabHost
		// The tags added here must match those used by selectTab and onCheckedChanged; all four
		// tabs share the app_name label.
		tabHost.addTab(buildTab("letter_song_tab", R.string.app_name,
				R.drawable.icon_1_n, letterSongIntent));
		tabHost.addTab(buildTab("category_tab", R.string.app_name,
				R.drawable.icon_1_n, categoryIntent));
		tabHost.addTab(buildTab("practice_tab", R.string.app_name,
				R.drawable.icon_5_n, practiceIntent));
		tabHost.addTab(buildTab("settings_tab", R.string.app_name,
				R.drawable.icon_2_n, settingsIntent));
	}

	// the radio button's behavior be simulated(simulate as tabhost styles) by
	// this method
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		LogUtil.info("buttonView.getId():" + buttonView.getId());
		// A button being unchecked also reports here with isChecked false; ignoring that case
		// means only the newly checked button moves the tab.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.radio_button0:
				tabHost.setCurrentTabByTag("letter_song_tab");
				break;
			case R.id.radio_button1:
				tabHost.setCurrentTabByTag("category_tab");
				break;
			case R.id.radio_button2:
				tabHost.setCurrentTabByTag("practice_tab");
				break;
			case R.id.radio_button3:
				tabHost.setCurrentTabByTag("settings_tab");
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_learn_main);
		letterSongIntent = new Intent(this, LetterSongActivity.class);
		categoryIntent = new Intent(this, CategoryActivity.class);
		settingsIntent = new Intent(this, SettingsActivity.class);
		practiceIntent = new Intent(this, PracticeActivity.class);
		
		bindRadioButtons();
		// setupTabs must run before selectTab, because onCheckedChanged needs tabHost; getExtras
		// is expected to be non-null, so the launching intent must carry extras.
		setupTabs();
		Intent intent = getIntent();
		String tabName = intent.getExtras().getString("tab_name");
		selectTab(tabName);
	}
}
