/*
 * One countdown tick: reads the duration if it is still unknown, shows the whole seconds left
 * unless paused, then schedules the next tick.
 */
package net.lorravik.tools.video.controls;

class ProgressTicker
  implements Runnable
{
  final VideoAdPlayer player;

  ProgressTicker(VideoAdPlayer player)
  {
    this.player = player;
  }

  @Override
  public void run()
  {
	try{
	  if (this.player.videoView == null)
	    return;
	  if (this.player.duration == -1)
	    this.player.duration = this.player.videoView.getDuration();
	  int position = this.player.videoView.getCurrentPosition();
	  // Ticks stop within 500 ms of the end or with no duration. With 15000 ms total at 3400 ms,
	  // it shows (15000 − 3400) / 1000 = 11.
	  if ((position >= this.player.duration - 500)||(this.player.duration <= 0))
	    return;
	  int secondsLeft = (player.duration - position) / 1000;
	  if (!player.paused) player.overlay.setTime(secondsLeft);
	  player.scheduleProgressUpdate();
	}catch(Exception e){}
  }
}
