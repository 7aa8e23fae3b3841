/*
 * Starts the activity's pulse animation on letterImages[arg1] for each code-101 message, as sent
 * by LetterPlayThread; other codes do nothing.
 */
package com.zenviria.kidenglish;

import android.os.Handler;
import android.os.Message;

public class AnimationHandler extends Handler {
	final LetterSongActivity activity;
	
	public AnimationHandler(LetterSongActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 101:
			activity.letterImages[msg.arg1].startAnimation(activity.pulseAnimation);
			break;
		default:
			break;
		}
	}
}
