/*
 * Destroys the media player on the main thread and clears the reference, so later null checks see
 * it gone.
 */
package net.lorravik.tools.video;

class PlayerDestroyTask implements Runnable {

	final DelayedReleaseTask task;

	PlayerDestroyTask(DelayedReleaseTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.player.mediaPlayer.destroy();
		task.player.mediaPlayer = null;
	}
}
