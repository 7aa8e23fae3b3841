package com.zenviria.kidenglish;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenviria.kidenglish.util.AppPreferences;
import com.zenviria.kidenglish.vo.Resource;

/**
 * Drives the quiz: 1001 brings the next word, 1002 ticks the timer and 1003 counts down before
 * the game starts.
 */
public class PracticeHandler extends Handler {
	final PracticeActivity activity;
	/**
	 * numIds[num - 1] shows the digit num, so a countdown can start at 5 at most.
	 */
	private final int[] numIds = {R.drawable.num_1, R.drawable.num_2,
			R.drawable.num_3, R.drawable.num_4, R.drawable.num_5};

	public PracticeHandler(PracticeActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1001:
			// Sent 1 s after an answer: the mark goes and the next word is asked.
			for (int i = 0; i < activity.resultViews.length; i++) {
				activity.resultViews[i].setVisibility(View.INVISIBLE);
			}
			// The index wraps to 0 after the last resource, so the quiz loops. With 10 resources,
			// index 9 moves on to 0.
			activity.totalCount++;
			activity.totalView.setText(activity.totalCount + "");
			activity.resourceIndex++;
			if (activity.resourceIndex > activity.resources.size() - 1) {
				activity.resourceIndex = 0;
			}
			activity.currentResource = (Resource) activity.resources.get(activity.resourceIndex);
			activity.loadChoices();
			break;
		case 1002:
			// One tick a second; the progress is the elapsed time in ms. A tick on a full bar
			// (start after the time was up) begins from 0 again.
			if (activity.seekBar.getProgress() >= activity.seekBar.getMax()) {
				activity.seekBar.setProgress(0);
			}
			// Each tick adds 1000 ms, so a bar whose max is 60000 fills after 60 ticks.
			activity.seekBar.setProgress(activity.seekBar.getProgress() + 1000);
			// A full bar posts no further tick, and the button offers start again.
			if (activity.seekBar.getProgress() >= activity.seekBar.getMax()) {
				activity.btnPause.setText(activity.getResources().getString(R.string.start));
			} else {
				activity.handler.sendEmptyMessageDelayed(1002, 1000L);
			}
			break;
		case 1003:
			// A message without "num" reads 0 and goes straight to starting the game.
			int num = msg.getData().getInt("num");
			if (num > 0) {
				activity.countdownView.setImageResource(numIds[num - 1]);
				// Each step posts the next number a second later. Starting at 3 shows 3, 2, 1 and
				// starts the game 3 s after the first message.
				Message next = new Message();
				next.what = 1003;
				Bundle data = new Bundle();
				data.putInt("num", num - 1);
				next.setData(data);
				activity.handler.sendMessageDelayed(next, 1000L);
			} else {
				activity.countdownView.setVisibility(View.INVISIBLE);
				// The countdown area stops taking clicks once the game runs.
				activity.findViewById(R.id.ll_daojishi).setClickable(false);
				activity.btnPause.setText(activity.getResources().getString(R.string.pause));
				// The first tick comes at once; later ones come every second.
				activity.handler.sendEmptyMessage(1002);
				if (AppPreferences.getInstance(activity).isFirstTimeRunPractice()) {
					// The same locks as the help button: only the read button stays active.
					activity.enableDemoMode();
					activity.imageViews[0].setClickable(false);
					activity.imageViews[1].setClickable(false);
					activity.imageViews[2].setClickable(false);
					activity.btnPause.setClickable(false);
					activity.btnCategory.setClickable(false);
					activity.btnRead.setClickable(true);
				}
			}
			break;
		default:
			break;
		}
	}
}
