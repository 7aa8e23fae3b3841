/*
 * Fires on the VideoPlayerView's Timer thread when loading takes too long. It sends 0, flags the
 * error so release will not also send 4, and posts ReleaseTask so that release runs on the main
 * looper.
 */
package net.lorravik.tools.video;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

class VideoTimeoutTask extends TimerTask {
    final VideoPlayerView playerView;

    VideoTimeoutTask(VideoPlayerView videoPlayerView) {
        playerView = videoPlayerView;
    }

    @Override
    public void run() {
        try {
            if (playerView.handler != null) {
                playerView.handler.sendEmptyMessage(0);
            }
            playerView.errorOccurred = true;
            new Handler(Looper.getMainLooper()).post(new ReleaseTask(this));
        } catch (Exception e) {

        }
    }
}
