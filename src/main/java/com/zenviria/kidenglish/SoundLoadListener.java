/*
 * When the sound pool reports a load, plays the activity's soundId once at full left and right
 * volume, priority 0, normal rate.
 */
package com.zenviria.kidenglish;

import android.media.SoundPool;

import com.zenviria.kidenglish.util.LogUtil;

class SoundLoadListener
  implements SoundPool.OnLoadCompleteListener
{
  final LetterSongActivity activity;
	
  SoundLoadListener(LetterSongActivity activity){
	    this.activity = activity;
  }
  
  public void onLoadComplete(SoundPool pool, int sampleId, int status) {
	    LogUtil.errorTagged("KID_ENGLISH", "onLoadComplete");
	    activity.soundPool.play(activity.soundId, 1.0F, 1.0F, 0, 0, 1.0F);
  }
}
