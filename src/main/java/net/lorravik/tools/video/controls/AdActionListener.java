/*
 * Reports a click on the player's detail label, then, depending on the download URL, either starts
 * an APK download or opens the landing page, and records the click at level one with
 * VideoAdManager.
 */
package net.lorravik.tools.video.controls;

import android.view.View;

import net.lorravik.tools.images2.BitmapAssets;
import net.lorravik.tools.st.StatsTracker;
import net.lorravik.tools.video.VideoAdManager;

class AdActionListener
  implements View.OnClickListener
{
  final VideoAdPlayer player;

  AdActionListener(VideoAdPlayer player)
  {
    this.player = player;
  }

  @Override
  public void onClick(View view)
  {
    StatsTracker.reportEvent(player.context, player.videoData, 1);
    // Any URL containing ".apk" anywhere counts, not only as a suffix.
    if (player.videoData.downloadUrl.contains(".apk"))
      StatsTracker.downloadApk(player.context, player.videoData, player.videoData.downloadUrl, 24, null);
    else
      StatsTracker.openLink(player.context, player.videoData.landingUrl, player.videoData.downloadUrl);
    VideoAdManager.getInstance(player.context).trackSave(BitmapAssets.clickEvent, BitmapAssets.levelOne);
  }
}
