/*
 * Releases the player view held by the given timeout task; VideoTimeoutTask posts it to the main
 * looper.
 */
package net.lorravik.tools.video;

class ReleaseTask implements Runnable {
    final VideoTimeoutTask timeoutTask;

    ReleaseTask(VideoTimeoutTask videoTimeoutTask) {
        timeoutTask = videoTimeoutTask;
    }

    @Override
    public void run() {
        timeoutTask.playerView.release();
    }
}
