/*
 * Cycles the main screen's tip view with two codes. 1001 fades the tip out and queues 1002 (60 s
 * when tipIndex is 0, else 2 s); 1002 shows the next tip and queues 1001 after 5 s. Removing
 * pending copies first keeps one of each queued.
 */
package com.zenviria.kidenglish;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;

public class MainHandler extends Handler {
	final MainActivity activity;
	
	public MainHandler(MainActivity activity)
	{
		super();
	    this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1001:
			activity.tipView.setAnimation(AnimationUtils.loadAnimation(activity.context,R.anim.info_tips_view_out));
			activity.tipView.setVisibility(View.INVISIBLE);
			activity.handler.removeMessages(1002);
			if (activity.tipIndex == 0)
				activity.handler.sendEmptyMessageDelayed(1002, 60000);
			else
				activity.handler.sendEmptyMessageDelayed(1002, 2000);
			
			break;
		case 1002:
			activity.showNextTip();
			activity.handler.removeMessages(1001);
			activity.handler.sendEmptyMessageDelayed(1001, 5000);
			break;
		default:
			break;
		}
	}
}
