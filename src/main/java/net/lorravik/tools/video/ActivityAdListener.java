/*
 * Turns the result of an ad request into the next step for a VideoActivity by writing into the
 * activity's fields and calling its methods. The success path runs on whatever thread calls it,
 * while the failure path is moved to the main looper.
 */
package net.lorravik.tools.video;

import android.os.Handler;
import android.os.Looper;

import net.lorravik.tools.base.util.text.JsonUtils;
import net.lorravik.tools.video.listener.VideoAdRequestListener;

class ActivityAdListener implements VideoAdRequestListener {
    final VideoActivity activity;

    ActivityAdListener(VideoActivity videoActivity) {
        activity = videoActivity;
    }

    @Override
    public void onRequestFail(int errorCode) {
        // AdFailureTask runs handleState on the main looper, whatever thread reports the failure.
        new Handler(Looper.getMainLooper()).post(new AdFailureTask(this, errorCode));
    }

    @Override
    public void onRequestSucceed() {
        this.activity.videoJson = this.activity.adManager.getVideoJson();
        this.activity.videoModel.parse(this.activity.videoJson);
        // Whether the JSON holds this value decides between caching the video and moving to state
        // 5.
        if (JsonUtils.getString(this.activity.videoJson, "", null) != null) {
            this.activity.cacheVideo();
        } else {
            this.activity.handleState(5);
        }
    }
}
