/*
 * Handles clicks on the close button (id 1001). While the video is playing and
 * SdkConfig.showExitDialog is set, it moves the activity to state 1; otherwise it hides the
 * activity at once. Clicks on other views are ignored.
 */
package net.lorravik.tools.video;

import android.view.View;

import net.lorravik.tools.sdk.common.SdkConfig;

class VideoClickListener implements View.OnClickListener {
    final VideoActivity activity;

    VideoClickListener(VideoActivity videoActivity) {
        activity = videoActivity;
    }

    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == 1001) {
                if (activity.playing && SdkConfig.showExitDialog) {
                    activity.handleState(1);
                } else {
                    activity.hide();
                }
            }
        } catch (Exception e) {
        }
    }
}
