package com.zenviria.kidenglish;

import android.view.View;

import com.zenviria.kidenglish.util.LogUtil;

/**
 * Toggles the letter song. playStatus is the player state: 0 idle, 1 paused, 2 playing.
 */
class PlayPauseListener
  implements View.OnClickListener
{
  final LetterSongActivity activity;

  PlayPauseListener(LetterSongActivity activity) {
	    this.activity = activity;
  }
  
  public void onClick(View view) {
	    LogUtil.infoTagged("KID_ENGLISH", "mPlayStatus:" + activity.playStatus);
	    // From idle, the full start path runs, which prepares the player.
	    if (activity.playStatus == 0)
	      activity.playLetterSong();
	    else if (activity.playStatus == 1)
	    {
	        activity.mediaPlayer.start();
	        activity.playStatus = 2;
	        activity.playButton.setText(R.string.pause);
	        // Restarts the lyric ticker that was removed on pause.
	        activity.mainHandler.postDelayed(activity.lyricsRunnable, 5L);
	        // pauseTime holds the moment of pausing, so the start time shifts by the paused
	        // span. Example: start 1000, paused at 5000, resumed at 8000 gives a new start of
	        // 4000, and elapsed time stays 4000.
	        activity.lrcTimeStart = (-activity.pauseTime + System.currentTimeMillis() + activity.lrcTimeStart);
	    }
	    else if (activity.playStatus == 2)
	    {
	        activity.mediaPlayer.pause();
	        activity.playStatus = 1;
	        activity.playButton.setText(R.string.start);
	        activity.mainHandler.removeCallbacks(activity.lyricsRunnable);
	        // Records the pause moment for the shift applied on resume.
	        activity.pauseTime = System.currentTimeMillis();
	    }
  }
}
