/*
 * Clears the manager's cached data and info only when CacheState reports expiry, so later readers
 * of those fields find null.
 */
package net.lorravik.tools.video;

import net.lorravik.tools.sdk.common.CacheState;

class AdCacheResetTask implements Runnable {
    final VideoAdManager manager;

    AdCacheResetTask(VideoAdManager videoAdManager) {
        manager = videoAdManager;
    }

    @Override
    public void run() {
        if (CacheState.isExpired()) {
            manager.cachedData = null;
            manager.cachedInfo = null;
        }
    }
}
