/*
 * Fetches the video JSON for the player view's info URL into the overlay cache directory, then
 * posts a DownloadStarter on the main looper to continue. VideoPlayerView.loadVideo starts it when
 * the local file is missing.
 */
package net.lorravik.tools.video;

import android.os.Handler;
import android.os.Looper;

import net.lorravik.tools.video.controls.VideoOverlayBase;

class VideoFetchTask implements Runnable {
    final VideoPlayerView playerView;

    VideoFetchTask(VideoPlayerView videoPlayerView) {
        playerView = videoPlayerView;
    }

    @Override
    public void run() {
        playerView.videoJson = playerView.adManager.fetchVideoInfo(playerView.videoModel.infoUrl, VideoOverlayBase.cacheDir);
        new Handler(Looper.getMainLooper()).post(new DownloadStarter(this));
    }
}
