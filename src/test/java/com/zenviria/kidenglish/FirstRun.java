package com.zenviria.kidenglish;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.robolectric.Robolectric;

/**
 * Starts the launcher screen as a fresh install does and lets the main looper run until its
 * first-run unpack has dismissed the loading dialog.
 */
public final class FirstRun {

	public static WelcomeActivity start() throws InterruptedException {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		untilUnpacked(welcome);
		return welcome;
	}

	/** Runs the main looper until the welcome screen's first-run unpack has closed its loading dialog. */
	public static void untilUnpacked(WelcomeActivity welcome) throws InterruptedException {
		// A 60 s real-time cap, so a stuck unpack ends the loop instead of hanging the test. The
		// dialog is then still showing.
		long end = System.nanoTime() + Duration.ofSeconds(60).toNanos();
		while (welcome.loadingDialog.isShowing() && System.nanoTime() < end) {
			// idle moves the looper's clock on to deliver delayed posts; the sleep gives the
			// worker thread real time.
			idle(100);
			Thread.sleep(10);
		}
	}

	/** Runs the main looper for the given span of its clock. */
	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Lets a worker thread's posts reach the main looper until the check holds or time is up. */
	public static void waitFor(java.util.function.BooleanSupplier check) throws InterruptedException {
		long end = System.nanoTime() + Duration.ofSeconds(30).toNanos();
		while (!check.getAsBoolean() && System.nanoTime() < end) {
			idle(10);
			Thread.sleep(10);
		}
		// Delivers posts that came in during the last sleep.
		idle(10);
	}

	private FirstRun() {
	}
}
