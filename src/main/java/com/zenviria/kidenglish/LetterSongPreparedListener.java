/*
 * Starts the letter song once the player is prepared. It stores the duration for LyricsRunnable,
 * marks playStatus 2 (playing) and loads the lyric file. It then schedules the first lyric tick 5
 * ms away and stamps lrcTimeStart, the origin of elapsed lyric time.
 */
package com.zenviria.kidenglish;

import android.media.MediaPlayer;

class LetterSongPreparedListener
  implements MediaPlayer.OnPreparedListener
{
  final LetterSongActivity activity;

  LetterSongPreparedListener(LetterSongActivity activity) {
	    this.activity = activity;
  }
  
  public void onPrepared(MediaPlayer player) {
	    // LyricsRunnable uses the song length in ms as its stop time.
	    activity.songDuration = activity.mediaPlayer.getDuration();
	    activity.mediaPlayer.start();
	    activity.playStatus = 2;
	    activity.playButton.setText(R.string.pause);
	    activity.prepareLrc("letter_song.lrc");
	    activity.mainHandler.postDelayed(activity.lyricsRunnable, 5L);
	    activity.lrcTimeStart = System.currentTimeMillis();
  }
}
