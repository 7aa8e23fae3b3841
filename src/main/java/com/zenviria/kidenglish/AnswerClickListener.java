/*
 * Scores a tap on one of three practice answer images against the activity's currentResource. The
 * tap first passes three gates: throttling, the pause-button label and playingSound. Only then
 * does it update rightCount and streak, mark the matching resultView and queue code 1001 on the
 * activity's handler. All state sits in PracticeActivity fields that this listener reads and
 * writes directly. In demo mode a scored tap also moves the guided tour on.
 */
package com.zenviria.kidenglish;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenviria.kidenglish.util.DeviceUtil;
import com.zenviria.kidenglish.util.LogUtil;

class AnswerClickListener
  implements View.OnClickListener
{
	final PracticeActivity activity;
	private final ImageView imageView;
	 
  AnswerClickListener(PracticeActivity activity,ImageView image)
    {
    this.activity = activity;
    imageView = image;
    }

  public void onClick(View view)
  {
	  if (DeviceUtil.isThrottled(1200L))
		     return;
	    String pauseString = activity.btnPause.getText().toString();
	    // Outside demo mode, taps count only while btnPause is labelled with R.string.pause;
	    // otherwise the toast names the button's current label.
	    if (!(activity.inDemoMode) && !(pauseString.equals(activity.getResources().getString(R.string.pause))))
	    {
	      activity.playVoice(R.raw.confirm);
	      Toast.makeText(activity, "请点击" + pauseString + "按钮", Toast.LENGTH_SHORT).show();
	    } else if (!(activity.playingSound)) {
	      activity.playVoice(R.raw.confirm);
	      Toast.makeText(activity, "请先听朗读，再选择答案", Toast.LENGTH_SHORT).show();
	      activity.touchAnimation.start();
	    }
	    else
	    {
	      // Clearing playingSound first makes each played prompt worth one scored tap; any further
	      // tap falls into the branch above.
	      activity.playingSound = false;
	      // The tapped image's tag holds a resource id, which is compared with the current
	      // resource's id.
	      if ((Integer)imageView.getTag() == activity.currentResource.getResourceId()) {
	        LogUtil.infoTagged("KID_ENGLISH", "right");
	        activity.rightCount += 1;
	        // The streak goes +1 when right, capped at totalCount, -1 when wrong,
	        // floored at 0.
	        activity.streak += 1;
	        if (activity.streak > activity.totalCount)
	        	activity.streak = activity.totalCount;
	        activity.playVoice(R.raw.right);
	        // Example: streak 2 plus a right answer gives 3 and the middle toast; reaching 5 shows
	        // the strongest toast and restarts streak at 0. With totalCount 2 the cap keeps streak
	        // below 3, so only the basic toast appears.
	        if ((activity.streak == 3) || (activity.streak == 4))
	          Toast.makeText(activity, "答对了，非常好", Toast.LENGTH_SHORT).show();
	        else if (activity.streak >= 5) {
	          Toast.makeText(activity, "答对了，你真棒", Toast.LENGTH_SHORT).show();
	          activity.streak = 0;
	        } else {
	          Toast.makeText(activity, "恭喜你，答对了", Toast.LENGTH_SHORT).show();
	        }
	        activity.correctView.setText(String.valueOf(activity.rightCount));
	        activity.handler.sendEmptyMessageDelayed(1001, 1000L);
	        // The tapped view's id picks which of the three resultViews shows the mark; an id
	        // outside imageview1..3 shows none.
	        switch (view.getId()) {
	        case R.id.imageview1:
	          activity.resultViews[0].setImageResource(R.drawable.char_r);
	          activity.resultViews[0].setVisibility(View.VISIBLE);
	          activity.resultViews[0].startAnimation(activity.scaleAnimation);
	          break;
	        case R.id.imageview2:
	          activity.resultViews[1].setImageResource(R.drawable.char_r);
	          activity.resultViews[1].setVisibility(View.VISIBLE);
	          activity.resultViews[1].startAnimation(activity.scaleAnimation);
	          break;
	        case R.id.imageview3:
	          activity.resultViews[2].setImageResource(R.drawable.char_r);
	          activity.resultViews[2].setVisibility(View.VISIBLE);
	          activity.resultViews[2].startAnimation(activity.scaleAnimation);
	        }
	      }
	      else {
	        activity.playVoice(R.raw.wrong);
	        Toast.makeText(activity, "很遗憾，答错了", Toast.LENGTH_SHORT).show();
	        activity.streak -= 1;
	        if (activity.streak < 0)
	        	activity.streak = 0;
	        activity.handler.sendEmptyMessageDelayed(1001, 1000L);
	        switch (view.getId()) {
	        case R.id.imageview1:
	          activity.resultViews[0].setImageResource(R.drawable.char_x);
	          activity.resultViews[0].setVisibility(View.VISIBLE);
	          activity.resultViews[0].startAnimation(activity.scaleAnimation);
	          break;
	        case R.id.imageview2:
	          activity.resultViews[1].setImageResource(R.drawable.char_x);
	          activity.resultViews[1].setVisibility(View.VISIBLE);
	          activity.resultViews[1].startAnimation(activity.scaleAnimation);
	          break;
	        case R.id.imageview3:
	          activity.resultViews[2].setImageResource(R.drawable.char_x);
	          activity.resultViews[2].setVisibility(View.VISIBLE);
	          activity.resultViews[2].startAnimation(activity.scaleAnimation);
	        }
	      }
	      // In demo mode a scored answer moves to stage 3: help borders hide, the voice area gets
	      // a touch background, and of these controls only btnPause stays clickable.
	      if (activity.inDemoMode) {
		        activity.helpContent.setText("看到上面的小蜗牛了吗？有时间限制呦，点击暂停按钮可以暂停时间！");
		        activity.stage = 3;
		        activity.findViewById(R.id.ll_voice).setBackgroundResource(R.drawable.touch_round_corner);
		        activity.findViewById(R.id.iv_help_border1).setVisibility(View.INVISIBLE);
		        activity.findViewById(R.id.iv_help_border2).setVisibility(View.INVISIBLE);
		        activity.findViewById(R.id.iv_help_border3).setVisibility(View.INVISIBLE);
		        activity.btnPause.setBackgroundResource(R.drawable.focus_select_item);
		        activity.imageViews[0].setClickable(false);
		        activity.imageViews[1].setClickable(false);
		        activity.imageViews[2].setClickable(false);
		        activity.btnPause.setClickable(true);
		        activity.btnCategory.setClickable(false);
		        activity.btnRead.setClickable(false);
	      	}
	    }
  }
}
