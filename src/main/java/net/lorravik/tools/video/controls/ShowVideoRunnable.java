/*
 * Posted about 500 ms after playback starts; it makes the video view visible if it still exists.
 */
package net.lorravik.tools.video.controls;

import android.view.View;

class ShowVideoRunnable
  implements Runnable
{
  final VideoAdPlayer player;

  ShowVideoRunnable(VideoAdPlayer player)
  {
    this.player = player;
  }

  @Override
  public void run()
  {
	try{
		if (player.videoView != null) player.setVisibility(View.VISIBLE);
	}catch(Exception e){}
}
}
