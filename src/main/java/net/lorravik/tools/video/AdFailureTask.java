/*
 * Maps an ad request error code to an activity state. ActivityAdListener posts it to the main
 * looper.
 */
package net.lorravik.tools.video;

class AdFailureTask implements Runnable {
    final ActivityAdListener listener;
    final int errorCode;

    AdFailureTask(ActivityAdListener activityAdListener, int errorCode) {
        listener = activityAdListener;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        // Four codes get their own state (-1 gives 2, -2007 gives 5, -3312 gives 4, -3302 gives
        // 7); any other code, for example -500, falls through to state 8.
        if (this.errorCode == -1) {
            listener.activity.handleState(2);
        } else if (this.errorCode == -2007) {
            listener.activity.handleState(5);
        } else if (this.errorCode == -3312) {
            listener.activity.handleState(4);
        } else if (this.errorCode == -3302) {
            listener.activity.handleState(7);
        } else {
            listener.activity.handleState(8);
        }
    }
}
