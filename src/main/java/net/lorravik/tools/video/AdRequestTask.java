/*
 * Defers creating and executing a VideoAdLoadTask until run, so it reads the manager's static
 * context and current adConfig at that moment rather than at construction. Only forceRefresh and
 * the listener come from the caller.
 */
package net.lorravik.tools.video;

import net.lorravik.tools.video.listener.VideoAdRequestListener;

class AdRequestTask implements Runnable {
    final VideoAdManager manager;
    final boolean forceRefresh;
    final VideoAdRequestListener listener;

    AdRequestTask(VideoAdManager videoAdManager, boolean forceRefresh, VideoAdRequestListener videoAdRequestListener) {
        manager = videoAdManager;
        this.forceRefresh = forceRefresh;
        listener = videoAdRequestListener;
    }

    @Override
    public void run() {
        new VideoAdLoadTask(VideoAdManager.appContext, manager.adConfig, false, forceRefresh, listener).execute();
    }
}
