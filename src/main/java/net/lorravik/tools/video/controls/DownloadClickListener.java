/*
 * Handles the overlay's download view. It reports the click, starts an APK download or opens the
 * landing link, resumes a paused player, hides the close button and records a level-two click.
 */
package net.lorravik.tools.video.controls;

import android.view.View;

import net.lorravik.tools.images2.BitmapAssets;
import net.lorravik.tools.st.StatsTracker;
import net.lorravik.tools.video.VideoAdManager;

class DownloadClickListener implements View.OnClickListener
{
    final VideoAdOverlay overlay;

    DownloadClickListener(VideoAdOverlay overlay)
    {
      this.overlay = overlay;
    }

    @Override
    public void onClick(View view)
    {
      // With no ad data set through setVideoDataModel, the click is ignored entirely.
      if (this.overlay.videoData != null)
      {
        // Uses the shared context held by VideoOverlayBase, not the overlay's own.
        StatsTracker.reportEvent(VideoOverlayBase.appContext, overlay.videoData, 1);
        if (overlay.videoData.downloadUrl.contains(".apk"))
          StatsTracker.downloadApk(VideoOverlayBase.appContext, overlay.videoData, overlay.videoData.downloadUrl, 24, null);
        else
          StatsTracker.openLink(VideoOverlayBase.appContext, overlay.videoData.landingUrl, overlay.videoData.downloadUrl);
        if (overlay.player != null)
        {
        	overlay.player.resumeIfPaused();
        }
        overlay.closeView.setVisibility(View.GONE);
        VideoAdManager.getInstance(VideoOverlayBase.appContext).trackSave(BitmapAssets.clickEvent,BitmapAssets.levelTwo);
      }
    }
}
