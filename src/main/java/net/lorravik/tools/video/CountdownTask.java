/*
 * Runs one tick of a one-second countdown: it subtracts 1000 ms, shows the whole seconds left and
 * reschedules itself through VideoActivity until time runs out or countdownStopped is set.
 */
package net.lorravik.tools.video;

class CountdownTask implements Runnable {
    final VideoActivity activity;
    final long remainingMillis;

    CountdownTask(VideoActivity videoActivity, long remainingMillis) {
        activity = videoActivity;
        this.remainingMillis = remainingMillis;
    }

    @Override
    public void run() {
        try {
            if (activity.countdownStopped) {
                activity.controlView.setFinishTime(0);
                return;
            }
            // For example, 3500 ms becomes 2500 and shows 2, then 1500 shows 1, then 500 shows 0,
            // and then -500 ends the countdown and hides the activity.
            long remaining = remainingMillis - 1000L;
            if (remaining > 0) {
                activity.controlView.setFinishTime(((int) remaining) / 1000);
                VideoActivity.scheduleCountdown(activity, remaining);
                return;
            }
            activity.controlView.setFinishTime(0);
            activity.hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
