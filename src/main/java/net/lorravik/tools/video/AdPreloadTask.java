/*
 * Runs fetchVideoInfo into the overlay cache directory and discards both the returned JSON and any
 * exception, so a failed preload is silent.
 */
package net.lorravik.tools.video;

import net.lorravik.tools.video.controls.VideoOverlayBase;

class AdPreloadTask implements Runnable {
    final VideoAdManager manager;

    AdPreloadTask(VideoAdManager videoAdManager) {
        manager = videoAdManager;
    }

    @Override
    public void run() {
        try {
            manager.fetchVideoInfo("", VideoOverlayBase.cacheDir);
        } catch (Exception e) {
        }
    }
}
