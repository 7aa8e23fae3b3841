package com.zenviria.kidenglish;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * Use for disable onTouch, to avoid change the value by manual
 *
 */
public class MySeekBar extends SeekBar {
	/**
	 * Constructors only forward to SeekBar, so the bar can be used from code and from layouts.
	 */
	public MySeekBar(final Context context) {
		super(context);
	}

	public MySeekBar(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public MySeekBar(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Returning false ignores all touches, so the value changes only from code.
	 */
	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// disable this control
		return false;
	}
}
