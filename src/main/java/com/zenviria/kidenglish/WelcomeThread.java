package com.zenviria.kidenglish;

/**
 * Runs the first-start resource setup off the main thread.
 */
class WelcomeThread extends Thread {
	final WelcomeActivity activity;

	WelcomeThread(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Runs on this worker thread. Whatever initBasicData changes on screen has to go back to
		// the main thread.
		activity.initBasicData(null);
	}
}
