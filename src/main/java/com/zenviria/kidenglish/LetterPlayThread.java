/*
 * Turns the first character of a lyric letter into a code-101 message on activity.lrcHandler, with
 * arg1 as its offset from 97: 'c' (99) gives 2.
 */
package com.zenviria.kidenglish;

import android.os.Message;

class LetterPlayThread extends Thread {

	  private final String letter;
	final LetterSongActivity activity;
	
	LetterPlayThread(LetterSongActivity activity, String letter)
	{
		super();
	    this.activity = activity;
	    this.letter = letter;
	}

	@Override
	public void run() {
		
		int character = letter.charAt(0);
		if (character <= 125 && character >= 97) {
			int index = character - 97;
			Message m = new Message();
			m.what = 101;
			m.arg1 = index;
			activity.lrcHandler.sendMessage(m);
		}
	}
}
