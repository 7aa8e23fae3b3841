/*
 * Hides the player's controls when run; the null check happens at run time, not when the task is
 * created.
 */
package net.lorravik.tools.video;

class HideControlsTask implements Runnable {
    final VideoPlayer player;

    HideControlsTask(VideoPlayer videoPlayer) {
        player = videoPlayer;
    }

    @Override
    public void run() {
        if (player.controls != null) {
            player.controls.hide();
        }
    }
}
