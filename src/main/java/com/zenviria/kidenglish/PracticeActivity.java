/*
 * Runs a listening quiz: the current word's voice is played, and the child picks its picture from
 * three choices. The three are the current word plus two more from
 * ResourceUtil.findRandomResources, shown in shuffled order. A category button cycles through all
 * categories and reloads a random word. A pause button steps through start, pause and continue,
 * sending or removing handler message 1002, with progress shown on a touch-disabled seek bar. A
 * help button starts a demo mode, whose stage field and clickable flags lead the child through
 * listening, choosing, pausing and switching category one step at a time.
 */
package com.zenviria.kidenglish;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenviria.kidenglish.data.CategoryUtil;
import com.zenviria.kidenglish.data.ResourceUtil;
import com.zenviria.kidenglish.util.AppPreferences;
import com.zenviria.kidenglish.util.DeviceUtil;
import com.zenviria.kidenglish.util.LogUtil;
import com.zenviria.kidenglish.vo.Category;
import com.zenviria.kidenglish.vo.Resource;

import java.util.ArrayList;
import java.util.List;

public class PracticeActivity extends Activity implements SoundPool.OnLoadCompleteListener, View.OnClickListener {
	Handler handler = null;

	private SoundPool soundPool;
	private int soundId;
	private float rate = 1.0f;
	
	ImageView btnRead = null;
	Button btnCategory = null;
	Button btnPause = null;
	private Button btnHelp = null;
	TextView totalView = null;
	TextView correctView = null;
	TextView helpContent = null;
	private TextView[] wordViews = null;
	private int[] wordViewIds = new int[]{R.id.textview1,
			R.id.textview2, R.id.textview3};
	ImageView[] imageViews = null;
	private int[] imageViewIds = new int[]{R.id.imageview1,
			R.id.imageview2, R.id.imageview3};
	ImageView[] resultViews = null;
	private int[] resultViewIds = {R.id.iv_res1_result,
			R.id.iv_res2_result, R.id.iv_res3_result};
	ImageView countdownView = null;
	MySeekBar seekBar = null;
	List resources = null;
	private List categories = null;

	int correctCount = 0;
	/**
	 * Starts at 1 and is set back to 1, not 0, when a new session starts.
	 */
	int totalCount = 1;
	int rightCount = 0;
	int streak = 0;
	boolean inDemoMode = false;
	/**
	 * Demo step: enableDemoMode sets 1, pressing read sets 2, pressing pause sets 4, and switching
	 * category sets 5.
	 */
	int stage = 0;
	/**
	 * Session length; onCreate turns it into milliseconds for the seek bar, 5 × 60 × 1000 =
	 * 300000.
	 */
	int durationMinutes = 5;
	private List choices = new ArrayList();
	private Category category = null;
	private int categoryIndex = 0;
	Resource currentResource = null;
	int resourceIndex = 0;
	AnimationDrawable helixAnimation = null;
	AnimationDrawable touchAnimation = null;
	boolean playingSound = false;
	Animation scaleAnimation = null;
	/**
	 * True when the last load came from a bundled raw resource rather than a word's voice file;
	 * onLoadComplete reads it to choose the loop count.
	 */
	private boolean fromResource = false;
	
	/**
	 * Loads the current category's resources, picks one at random as the word to hear and lays out
	 * the choices; with a null category nothing changes.
	 */
	private void loadResources() {
		if (category == null) {
			LogUtil.warnTagged("KID_ENGLISH", "param category is null.");
			return;
		}
		
		resources = ResourceUtil.findByCategory(this, category);
		
		if (resources != null) {
			// Math.random is below 1, so for a non-empty list the index always falls between 0 and
			// size - 1.
			resourceIndex = (int)(Math.random() * resources.size());
			currentResource = (Resource)resources.get(resourceIndex);
		}
		loadChoices();
	}
	
	/**
	 * A positive rawResId loads a bundled sound, and zero or less loads the current word's voice
	 * file. It returns early only when neither source is available.
	 */
	final void playVoice(int rawResId) {
		if (currentResource == null && rawResId <= 0) {
			LogUtil.warnTagged("KID_ENGLISH", "PracticeActivity.playVoice, current resource is null.");
			return;
		}
		soundPool.unload(soundId);
		
		if (rawResId > 0) {
			fromResource = true;
			
			soundId = soundPool.load(this, rawResId, 1);
		} else {
			String voiceUri = ((App)(this.getApplication())).getResourcePath() + "/" + currentResource.getVoicePath();
			rate = 1.0f;
			fromResource = false;
			soundId = soundPool.load(voiceUri, 1);
		}
	}
	
	/**
	 * Returns num distinct integers in the range min to max - 1; num must not exceed max - min.
	 */
	private int[] randomDistinct(int min, int max, int num) {
		int[] numbers = new int[num];
		
		for (int i = 0; i < numbers.length; i++) {
			// The product truncates to a value from min to max - 1; for (0, 3) that is 0, 1 or 2.
			numbers[i] = (int)(Math.random() * (max - min) + min); 
			for (int j = 0; j < i; j++) {
				if (numbers[i] == numbers[j]) {
					// On a duplicate, i becomes -1 and the loop's i++ turns it into 0, so the
					// whole array is redrawn from the start until all values differ.
					i = -1;
					break;
				}
			}
		}
		
		return numbers;
	}
	
	/**
	 * Fills the three answer slots from a list of three resources, read through a random
	 * permutation of 0 to 2 so the right answer lands in a random slot.
	 */
	final void loadChoices() {
		if (currentResource == null) {
			LogUtil.warnTagged("KID_ENGLISH", "param resource is null.");
			return;
		}
		choices = ResourceUtil.findRandomResources(this, currentResource, 2);
		if (choices == null) {
			LogUtil.warnTagged("KID_ENGLISH", "no data, please wait a moment.");
			return;
		}
		
		// Appended last, so the correct resource sits at index 2 before shuffling; with indexes
		// {2, 0, 1} it appears in the first slot.
		choices.add(currentResource);
		Bitmap bmp = null;
		String resPath = ((App)(this.getApplication())).getResourcePath();
		Resource resource = null;
		int[] indexes = randomDistinct(0, 3, 3);
		
		for (int i = 0; i < 3; i++) {
			LogUtil.info(indexes[i] + "  ");
			resource = (Resource)choices.get(indexes[i]);
			
			bmp = BitmapFactory.decodeFile(resPath + "/" + resource.getPicPath());
			LogUtil.infoTagged("KID_ENGLISH", "resourcePath:" + resource.getPicPath());
			
			imageViews[i].setImageBitmap(bmp);
			wordViews[i].setText(resource.getWordEn());
			// The resource id tag lets the demo branch of onClick find the slot holding the
			// current word.
			imageViews[i].setTag(resource.getResourceId());
		}
	}
	
	private void initSound() {
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);//创建SoundPool
        soundPool.setOnLoadCompleteListener(this);//添加声音加载监听器
	}
	
	
	/**
	 * Only the first call enters demo mode; later calls leave the stage unchanged.
	 */
	final void enableDemoMode() {
		if (!inDemoMode) {
			inDemoMode = true;
			findViewById(R.id.ll_voice).setBackgroundResource(R.drawable.focus_select_item);
			helpContent.setVisibility(View.VISIBLE);
			helpContent.setText("现在是演示模式，点击发音区域，听单词发音");
			stage = 1;
		}
	}
	
	/**
	 * Shows the continue label and removes any queued 1002 message.
	 */
	private void pauseTimer() {
		btnPause.setText(getResources().getString(R.string.containue));
		handler.removeMessages(1002);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.btn_read:
				// The read button does nothing while DeviceUtil.isThrottled(800L) returns true.
				if (!DeviceUtil.isThrottled(800L)) {
					playVoice(0);
					LogUtil.infoTagged("KID_ENGLISH", "isrunning3:" + touchAnimation.isRunning());
					touchAnimation.stop();
					LogUtil.infoTagged("KID_ENGLISH", "isrunning4:" + touchAnimation.isRunning());
					
					if (inDemoMode && currentResource != null) {
						helpContent.setText("你听到的单词是" + currentResource.getWordEn() + "(" + currentResource.getWordCn() + "), " +
								"请点击" + currentResource.getWordEn() + "所在的图片");
						stage = 2;
						findViewById(R.id.ll_voice).setBackgroundResource(R.drawable.touch_round_corner);
						ImageView view1 = null;
						// Finds the slot whose tag equals the current word's id and shows the help
						// border around that picture; for this step only the pictures stay
						// clickable.
						for (int i = 0; i < imageViews.length; i++) {
							view1 = imageViews[i];
							if ((Integer)view1.getTag() == currentResource.getResourceId()) {
								switch (view1.getId()) {
								case R.id.imageview1:
									findViewById(R.id.iv_help_border1).setVisibility(View.VISIBLE);
									break;
								case R.id.imageview2:
									findViewById(R.id.iv_help_border2).setVisibility(View.VISIBLE);
									break;
								case R.id.imageview3:
									findViewById(R.id.iv_help_border3).setVisibility(View.VISIBLE);
									break;
								}
							}
						}
						imageViews[0].setClickable(true);
						imageViews[1].setClickable(true);
						imageViews[2].setClickable(true);
						btnPause.setClickable(false);
						btnCategory.setClickable(false);
						btnRead.setClickable(false);
					} else {
						helpContent.setVisibility(View.GONE);
					}
				}
				break;
				
			case R.id.btn_pause:
				// In demo mode the pause button is ignored except at stage 3 or 5.
				if (inDemoMode && stage != 3 && stage != 5) {
					break;
				}
				
				// The button text itself holds the state. Pause becomes continue and stops 1002,
				// continue becomes pause and resends 1002, and start becomes pause, resends 1002
				// and resets the scores.
				if (btnPause.getText().toString().equals(getResources().getString(R.string.pause))) {
					pauseTimer();
				} else if (btnPause.getText().toString().equals(getResources().getString(R.string.containue))) {
					btnPause.setText(getResources().getString(R.string.pause));
					handler.sendEmptyMessage(1002);
				} else if (btnPause.getText().toString().equals(getResources().getString(R.string.start))) {
					btnPause.setText(getResources().getString(R.string.pause));
					handler.sendEmptyMessage(1002);
					correctCount = 0;
					rightCount = 0;
					totalCount = 1;
					totalView.setText(totalCount+"");
					correctView.setText("0");
				}
				
				if (inDemoMode){
					// The closing demo prompt's text marks the last step; matching it ends demo
					// mode and makes every control clickable again.
					if ("好了，会了吗？点击继续按钮，我们继续吧！！".equals(helpContent.getText().toString())){
						helpContent.setVisibility(View.GONE);
						btnPause.setBackgroundResource(R.drawable.btn_log);
						inDemoMode  = false;
						imageViews[0].setClickable(true);
						imageViews[1].setClickable(true);
						imageViews[2].setClickable(true);
						btnPause.setClickable(true);
						btnCategory.setClickable(true);
						btnRead.setClickable(true);
					} else {
						// Otherwise this is the pause step: it highlights the category button and
						// leaves only that button clickable.
						btnPause.setBackgroundResource(R.drawable.btn_log);
						btnCategory.setBackgroundResource(R.drawable.focus_select_item);
						helpContent.setText("点击分类按钮，可以切换分类！");
						stage = 4;
						
						imageViews[0].setClickable(false);
						imageViews[1].setClickable(false);
						imageViews[2].setClickable(false);
						btnPause.setClickable(false);
						btnCategory.setClickable(true);
						btnRead.setClickable(false);
					}
				}
				break;
				
			case R.id.btn_category:
				// Moves to the next category with wrap-around, so with 4 categories index 3 goes
				// back to 0, and then reloads a random word.
				categoryIndex++;
				if (categoryIndex > categories.size() - 1) {
					categoryIndex = 0;
				}
				category = (Category)categories.get(categoryIndex);
				btnCategory.setText(category.getCategoryName());
				loadResources();
				
				// In demo mode this is the category step: it records that the first practice run
				// is done and leaves only the pause button clickable for the closing prompt.
				if (inDemoMode){
					btnCategory.setBackgroundResource(R.drawable.btn_log);
					helpContent.setText("好了，会了吗？点击继续按钮，我们继续吧！！");
					stage = 5;
					btnPause.setBackgroundResource(R.drawable.focus_select_item);
					//mark first time to run practice to done.
					AppPreferences.getInstance(this).markFirstTimeRunPracticeDone();
					
					imageViews[0].setClickable(false);
					imageViews[1].setClickable(false);
					imageViews[2].setClickable(false);
					btnPause.setClickable(true);
					btnCategory.setClickable(false);
					btnRead.setClickable(false);
				}
				break;
			
			case R.id.btn_help:
				// After entering demo mode only the read button stays clickable, so the
				// walkthrough starts at the listening step.
				enableDemoMode();
				imageViews[0].setClickable(false);
				imageViews[1].setClickable(false);
				imageViews[2].setClickable(false);
				btnPause.setClickable(false);
				btnCategory.setClickable(false);
				btnRead.setClickable(true);
				
				break;
			default:;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtil.infoTagged("KID_ENGLISH", "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_practice);
		
		helixAnimation = (AnimationDrawable)(getResources().getDrawable(R.drawable.helix));
		touchAnimation = (AnimationDrawable)(getResources().getDrawable(R.drawable.touch));
		
		handler = new PracticeHandler(this);
		btnRead = (ImageView)findViewById(R.id.btn_read);
		
		btnRead.setBackgroundDrawable(touchAnimation);
		btnHelp = (Button)findViewById(R.id.btn_help);
		helpContent = (TextView)findViewById(R.id.tv_help_content);
		
		seekBar = (MySeekBar)findViewById(R.id.seekbar);
		seekBar.setThumb(helixAnimation);
		
		btnPause = (Button)findViewById(R.id.btn_pause);
		btnCategory = (Button)findViewById(R.id.btn_category);
		totalView = (TextView)findViewById(R.id.tv_total);
		correctView = (TextView)findViewById(R.id.tv_correct);
		
		imageViews = new ImageView[3];
		wordViews = new TextView[3];
		resultViews = new ImageView[3];
		for (int i = 0; i < 3; i++) {
			imageViews[i] = (ImageView)findViewById(imageViewIds[i]);
			wordViews[i] = (TextView)findViewById(wordViewIds[i]);
			resultViews[i] = (ImageView)findViewById(resultViewIds[i]);
		}
		
		countdownView = (ImageView)findViewById(R.id.iv_daojishi);
		// Shrinks from 3.8 times to normal size around a point 80% across and 90% down the view,
		// over 400 ms.
		scaleAnimation = new ScaleAnimation(3.8f, 1.0f, 3.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.8f, Animation.RELATIVE_TO_SELF, 0.9f);
		scaleAnimation.setDuration(400L);
		ImageView iv = null;
		for (int i = 0; i < imageViews.length; i++) {
			iv = imageViews[i];
			// Each picture gets its own AnswerClickListener, built with that view.
			iv.setOnClickListener(new AnswerClickListener(this, iv));
		}
				
		seekBar.setMax(durationMinutes * 60 * 1000); //ms
		btnRead.setOnClickListener(this);
		btnPause.setOnClickListener(this);
		btnCategory.setOnClickListener(this);
		btnHelp.setOnClickListener(this);
		initSound();
		
		categories = CategoryUtil.findAll(this);
		// The first category is selected here, before loadResources, which returns early while
		// category is null.
		if (categories != null) {
			category = (Category)categories.get(0);
			btnCategory.setText(category.getCategoryName());
		}
		
		loadResources();
	}
	
	@Override
	protected void onDestroy() {
		LogUtil.infoTagged("KID_ENGLISH", "PracticeActivity.onDestroy");
		super.onDestroy();
		soundPool.release();
	}
	
	/**
	 * Word voices play with loop 1 and are heard twice, while bundled sounds play with loop 0 and
	 * are heard once; playingSound becomes true only for word voices.
	 */
	@Override
	public void onLoadComplete(SoundPool pool, int sampleId, int status) {
		LogUtil.errorTagged("KID_ENGLISH", "onLoadComplete");
		int loopCount = 1;
		if (fromResource) {
			loopCount = 0;
		}
		
		soundPool.play(soundId, 1.0f, 1.0f, 0, loopCount, rate);
		if (fromResource) {
			playingSound = false;
		} else {
			playingSound = true;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.infoTagged("KID_ENGLISH", "PracticeActivity.onPause");
		pauseTimer();
		
		//pause the countdown
		if (countdownView.getVisibility() == View.VISIBLE) {
			countdownView.setImageResource(R.drawable.num_5);
			handler.removeMessages(1003);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.infoTagged("KID_ENGLISH", "PracticeActivity.onResume");
		// In demo mode the timer restarts on resume unless the demo has reached its last step.
		if (inDemoMode && stage != 5) {
			btnPause.setText(getResources().getString(R.string.pause));
			handler.sendEmptyMessage(1002);
		}
		
		// start the countdown
		if (countdownView.getVisibility() != View.INVISIBLE) {
			// Reached for VISIBLE and also GONE. The countdown restarts from 5, and message 1003
			// carrying num 4 is posted one second later.
			countdownView.setVisibility(View.VISIBLE);
			findViewById(R.id.ll_daojishi).setClickable(true);
			countdownView.setImageResource(R.drawable.num_5);
			Message msg = new Message();
			msg.what = 1003;
			Bundle data = new Bundle();
			data.putInt("num", 4);
			msg.setData(data);
			handler.sendMessageDelayed(msg, 1000L);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		LogUtil.infoTagged("KID_ENGLISH", "PracticeActivity.onStop");
	}
}
