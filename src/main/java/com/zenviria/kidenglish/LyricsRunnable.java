/*
 * Advances the letter song's lyrics by rescheduling itself on mainHandler every 10 ms. Each tick
 * compares the time since lrcTimeStart with the next timestamp. Once that time is reached, it
 * shows the front of a five-line window held in lrcLine0..4 and refills the window from the line
 * queue. The player listeners and PlayPauseListener start and stop it by posting or removing
 * activity.lyricsRunnable.
 */
package com.zenviria.kidenglish;

import com.zenviria.kidenglish.util.LogUtil;

import java.util.ArrayList;
import java.util.Queue;

class LyricsRunnable
  implements Runnable
{
	final LetterSongActivity activity;

  Queue lyricLines = null;
  Queue timestamps = null;

  /**
   * lrcInfo holds the timestamp queue at index 0 and the line queue at index 1; both are consumed
   * in place by polling.
   */
  public LyricsRunnable(LetterSongActivity activity,ArrayList lrcInfo) {
	  this.activity = activity;
	timestamps = ((Queue)lrcInfo.get(0));
    lyricLines = ((Queue)lrcInfo.get(1));
  }

  public void run() {
	    boolean finished = true;
	    long elapsed = System.currentTimeMillis() - activity.lrcTimeStart;
	    // lrcTimeBase grows by 10 on each reschedule, so zero marks the first tick, which loads
	    // the first timestamp and fills all five slots.
	    if (activity.lrcTimeBase == 0L) {
	    	activity.lrcTimeNext = (Long)timestamps.poll();
	    	activity.lrcLine0 = ((String)lyricLines.poll());
	    	activity.lrcLine1 = ((String)lyricLines.poll());
	    	activity.lrcLine2 = ((String)lyricLines.poll());
	    	activity.lrcLine3 = ((String)lyricLines.poll());
	    	activity.lrcLine4 = ((String)lyricLines.poll());
	    }
	    if (elapsed >= activity.lrcTimeNext)
	    {
	      // Once no timestamps and no lines remain, ticking continues until elapsed time reaches
	      // the song length held in songDuration.
	      if (timestamps.isEmpty() && activity.lrcLine0 == null) {
	    	    // stop once the song's duration has been reached
	    	    if (elapsed >= activity.songDuration)
	    	        finished = true;
	    	      else
	    	        finished = false;
	      }
	      else
	      {
	    	  if (activity.lrcLine0 != null)
		      {
		        // A line longer than one character after trimming is lyric text; a single
		        // character such as "b" goes to showLetter and the text views stay as they were.
		        if (activity.lrcLine0.trim().length() > 1) {
		        	activity.lastLrcText3.setText(activity.lastLrcText2.getText());
		        	activity.lastLrcText2.setText(activity.lastLrcText1.getText());
		        	activity.lastLrcText1.setText(activity.lrcText.getText());

		        	activity.lrcText.setText(String.valueOf(activity.lrcLine0));
		          // A following single-letter line is not written, so lrcText2 and lrcText3 keep
		          // their earlier text; lrcText4 and lrcText5 have no such check.
		          if ((activity.lrcLine1 == null) || (activity.lrcLine1.trim().length() > 1)) {
		        	  activity.lrcText2.setText((String.valueOf(activity.lrcLine1).equals("")) ? "" : activity.lrcLine1);
		          }
		          if ((activity.lrcLine2 == null) || (activity.lrcLine2.trim().length() > 1)) {	        	  

		        	  activity.lrcText3.setText((String.valueOf(activity.lrcLine2).equals("")) ? "" : activity.lrcLine2);
		          }
 	        	  activity.lrcText4.setText((String.valueOf(activity.lrcLine3).equals("")) ? "" : activity.lrcLine3);
  	        	  activity.lrcText5.setText((String.valueOf(activity.lrcLine4).equals("")) ? "" : activity.lrcLine4);

		          
		        } 
		        else {
		          LogUtil.infoTagged("test", "message is a char, message:" + activity.lrcLine0);
		          activity.showLetter(activity.lrcLine0);
		        }
		      }
	    	  // One line is consumed per reached timestamp, so several passed timestamps are
	    	  // caught up one per 10 ms tick.
	    	  activity.lrcLine0 = activity.lrcLine1;
	    	  activity.lrcLine1 = activity.lrcLine2;
	    	  activity.lrcLine2 = activity.lrcLine3;
	    	  activity.lrcLine3 = activity.lrcLine4;
	    	  activity.lrcLine4 = ((String)lyricLines.poll());
	    	  // After the last line the queue is empty and lrcTimeNext keeps the last timestamp.
	    	  if (!timestamps.isEmpty())
	    		  activity.lrcTimeNext = (Long)timestamps.poll();
	    	  finished = false;
	      }
	    }
	    else
	      finished = false;
	    if (!finished) {
	    	activity.lrcTimeBase = (10L + activity.lrcTimeBase);
	    	activity.mainHandler.postDelayed(activity.lyricsRunnable, 10L);
	    } else
	    	activity.mainHandler.removeCallbacks(activity.lyricsRunnable);
  }
}
