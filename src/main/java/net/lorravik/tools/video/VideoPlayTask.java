/*
 * Continues VideoCacheTask on the main thread. With fetched JSON, it re-parses the model and
 * starts playback; without JSON, it reports state 5 and sends 0 to the activity's callback
 * handler.
 */
package net.lorravik.tools.video;

import net.lorravik.tools.base.runtime.log.Logger;

class VideoPlayTask implements Runnable {
    final VideoCacheTask cacheTask;

    VideoPlayTask(VideoCacheTask videoCacheTask) {
        cacheTask = videoCacheTask;
    }

    @Override
    public void run() {
        try {
            if (cacheTask.activity.videoJson != null) {
                Logger.debug("begin to play video");
                this.cacheTask.activity.videoModel.parse(this.cacheTask.activity.videoJson);
                this.cacheTask.activity.playVideo();
            } else {
                this.cacheTask.activity.reportState(5);
                if (this.cacheTask.activity.callbackHandler != null) {
                    this.cacheTask.activity.callbackHandler.sendEmptyMessage(0);
                }
            }
        } catch (Exception e) {
            // Any exception while parsing or starting playback hides the activity instead of
            // leaving it half started.
            this.cacheTask.activity.hide();
        }
    }
}
