/*
 * At song end, resets the player, sets playStatus to 0 (idle) and the button to start, and removes
 * pending lyricsRunnable ticks so the lyrics stop advancing.
 */
package com.zenviria.kidenglish;

import android.media.MediaPlayer;

class LetterSongCompletionListener
  implements MediaPlayer.OnCompletionListener
{
  final LetterSongActivity activity;

  LetterSongCompletionListener(LetterSongActivity activity) {
	    this.activity = activity;
  }
  
  public void onCompletion(MediaPlayer player) {
	    if (activity.mediaPlayer != null)
	      activity.mediaPlayer.reset();
	    activity.playStatus = 0;
	    activity.playButton.setText(R.string.start);
	    activity.mainHandler.removeCallbacks(activity.lyricsRunnable);
  }
}
