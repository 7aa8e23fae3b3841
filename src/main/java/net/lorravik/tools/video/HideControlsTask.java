package net.lorravik.tools.video;

class HideControlsTask implements Runnable {
    final VideoPlayer activity;

    HideControlsTask(VideoPlayer videoPlayer) {
        activity = videoPlayer;
    }

    @Override
    public void run() {
        if (activity.controls != null) {
            activity.controls.hide();
        }
    }
}
