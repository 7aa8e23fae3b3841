/*
 * Forms the background half of the cache-then-play path: it fetches the video JSON for the model's
 * info URL into the overlay cache directory and stores it on the activity. It then hands off to
 * VideoPlayTask on the main looper, which checks whether anything was fetched.
 */
package net.lorravik.tools.video;

import android.os.Handler;
import android.os.Looper;

import net.lorravik.tools.base.runtime.log.Logger;
import net.lorravik.tools.video.controls.VideoOverlayBase;

class VideoCacheTask implements Runnable {
    final VideoActivity activity;

    VideoCacheTask(VideoActivity videoActivity) {
        activity = videoActivity;
    }

    @Override
    public void run() {
        Logger.debug("begin to cache video");
        this.activity.videoJson = this.activity.adManager.fetchVideoInfo(this.activity.videoModel.infoUrl, VideoOverlayBase.cacheDir);
        new Handler(Looper.getMainLooper()).post(new VideoPlayTask(this));
    }
}
