/*
 * Translates the integer code of each message sent to this handler into a call on the manager's
 * videoAdListener. The listener is read when the message is dispatched, not when it is sent, so a
 * listener set in between still receives it.
 */
package net.lorravik.tools.video;

import android.os.Handler;
import android.os.Message;

class AdEventHandler extends Handler {
    final VideoAdManager manager;

    AdEventHandler(VideoAdManager videoAdManager) {
        manager = videoAdManager;
    }

    @Override
    public void dispatchMessage(Message message) {
        try {
            if (manager.videoAdListener != null) {
                // Codes 0 to 5, 14 and 15 map to listener calls, with 2 and 3 both going to
                // onVideoCallback as true and false; any other code calls nothing here.
                switch (message.what) {
                    case 0:
                        manager.videoAdListener.onVideoPlayFail();
                        break;
                    case 1:
                        manager.videoAdListener.onVideoPlayComplete();
                        break;
                    case 2:
                        manager.videoAdListener.onVideoCallback(true);
                        break;
                    case 3:
                        manager.videoAdListener.onVideoCallback(false);
                        break;
                    case 4:
                        manager.videoAdListener.onVideoPlayInterrupt();
                        break;
                    case 5:
                        manager.videoAdListener.onVideoLoadComplete();
                        break;
                    case 14:
                        manager.videoAdListener.onNewApkDownloadStart();
                        break;
                    case 15:
                        // Code 15 must carry a String in message.obj; any other object type throws
                        // ClassCastException, which the catch below swallows.
                        manager.videoAdListener.onDownloadComplete((String) message.obj);
                        break;
                }
                // This is reached only when a listener is present, so with no listener neither the
                // switch nor the normal Handler dispatch runs.
                super.dispatchMessage(message);
            }
        } catch (Exception e) {
        }
    }
}
