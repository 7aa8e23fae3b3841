/*
 * Sleeps for player.delay milliseconds, clamping negatives to zero, then posts a PlayerDestroyTask
 * to the main looper; thrown errors are ignored.
 */
package net.lorravik.tools.video;

import android.os.Handler;
import android.os.Looper;

class DelayedReleaseTask implements Runnable {

	final VideoPlayer player;

	DelayedReleaseTask(VideoPlayer player) {
		this.player = player;
	}

	@Override
	public void run() {
		try {
			if (player.delay <= 0)
				player.delay = 0;
			Thread.sleep(player.delay);
		} catch (Throwable e) {
		}

		// The delay is re-read after sleeping, so a zero delay or a released player skips
		// destruction.
		if (player.delay > 0 && !player.released) {
			try {
				new Handler(Looper.getMainLooper()).post(new PlayerDestroyTask(this));
			} catch (Throwable e) {

			}
		}
	}
}
