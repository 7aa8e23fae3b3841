/*
 * Shows one picture word card at a time for the category passed in the launching Intent, with its
 * English word, Chinese meaning and voice, all read from the app's media directory. Swipes on the
 * picture move through the category's list with wrap-around. Taps play the voice and switch the
 * word between its two languages, and a paged grid overlay lets the child jump to any word. Voices
 * are loaded into a one-stream SoundPool and played from onLoadComplete, so each voice request is
 * only a load. Rotating tips and an optional ad banner are started from onCreate through the
 * handler.
 */
package com.zenviria.kidenglish;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenviria.common.network.NetCmd;
import com.zenviria.kidenglish.data.ResourceUtil;
import com.zenviria.kidenglish.util.LogUtil;
import com.zenviria.kidenglish.vo.Category;
import com.zenviria.kidenglish.vo.Resource;

import java.util.ArrayList;
import java.util.List;

import net.lorravik.tools.br.AdSize;
import net.lorravik.tools.br.AdView;

public class MainActivity extends Activity implements SoundPool.OnLoadCompleteListener,
		GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener {
	ViewPager viewPager;
	private MainPagerAdapter pagerAdapter;
	Context context = this;
	/**
	 * Receives the delayed tip messages 1001 and 1002 queued by showNextTip, onClick and onCreate.
	 */
	Handler handler = new MainHandler(this);
	private Category category = null;
	/**
	 * Raw list of Resource objects for the current category; resourceIndex points into it, and
	 * swipes wrap around its ends.
	 */
	List resourceList = null;
	private ImageView picView = null;
	private ImageView previewView = null;
	private TextView wordView = null;
	TextView tipView = null;
	private TextView categoryView = null;
	private boolean showEnglish = true;
	private String[] tips = null;
	int tipIndex = 0;
	private Bitmap bitmap = null;
	private Resource currentResource = null;
	private int resourceIndex = 0;
	private SoundPool soundPool;
	private int soundId;
	private float rate = 1.0f;
	private TranslateAnimation tipAnimation = null;
	private GestureDetector gestureDetector = null; 
	private Button cancelButton;
	/**
	 * setupPages fills this list and popupViews in step, so index i of each belongs to page i of
	 * the word grid.
	 */
	private List popupAdapters = new ArrayList();
	List popupViews = new ArrayList();
	private RelativeLayout resourceListLayout = null;
	String mediaRoot = null;
	
	private void setupPages() {
        int numItems = resourceList.size();
        // Ceiling division by four grid cells per page: 9 resources give (9 + 3) / 4 = 3 pages, 8
        // give 2, and an empty list gives 0.
        int pageCount = (numItems + 4 - 1) / 4;
        LogUtil.debugTagged("KID_ENGLISH", "pageCount: " + pageCount);
        // Cleared first so that calling this again rebuilds the pages instead of appending
        // duplicates.
        popupAdapters.clear();
        popupViews.clear();
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        for (int i = 0; i < pageCount; i++) {
            View vpage = layoutInflater.inflate(R.layout.langsi_popup_gridview, null);
            GridView gridView = (GridView) vpage.findViewById(R.id.langsi_popup_gridview);
            // Each grid adapter is given its page number i.
            PopupAdapter gridAdapter = new PopupAdapter(this, this.context, i);
            gridView.setAdapter(gridAdapter);
            gridAdapter.notifyDataSetChanged();
            popupAdapters.add(gridAdapter);
            popupViews.add(vpage);
        }
        pagerAdapter = new MainPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.refresh();
    }
	
	/**
	 * Replaces the displayed card: decodes the picture from mediaRoot plus the resource's relative
	 * path, swaps it into picView and resets the word to English.
	 */
	private void showResource(Resource resource) {
		LogUtil.info("MainActivity.loadResource,path:" + mediaRoot + "/" + resource.getPicPath());
		Bitmap bmp = BitmapFactory.decodeFile(mediaRoot + "/" + resource.getPicPath());
		// A missing or undecodable picture file falls back to the launcher icon, so the card still
		// shows an image.
		if (bmp == null) {
			bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
		}
		
		// The previous bitmap is recycled only after the new one has been decoded, and the
		// isRecycled check keeps it from being recycled twice.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		bitmap = bmp;
		
		if (bitmap != null) {
			picView.setImageBitmap(bitmap);
		}
		wordView.setText(resource.getWordEn());
		// Resets the toggle so the next tap on the word shows the Chinese meaning first.
		showEnglish = true;
		categoryView.setText(category.getCategoryName() + ":" + resource.getWordCn());
	}
	
	private void initSound() {
		// Allows at most one sound to play at a time.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		soundPool.setOnLoadCompleteListener(this);
	}

	/**
	 * Shows the current tip and advances tipIndex with wrap-around, so 3 tips go 0, 1, 2, 0. It
	 * then queues message 1001 five seconds out, removing any pending 1001 first so only one is
	 * queued.
	 */
	final void showNextTip() {
		tipView.setAnimation(AnimationUtils.loadAnimation(this.context, R.anim.info_tips_view_in));
		tipView.setVisibility(View.VISIBLE);
		tipView.requestFocus();
		tipView.setText(tips[tipIndex]);
		tipIndex++;
		
		if (tipIndex > tips.length - 1) {
			tipIndex = 0;
		}
		handler.removeMessages(1001);
		handler.sendEmptyMessageDelayed(1001, 5000L);
	}
	
	/**
	 * Steps forward and wraps from the last resource back to index 0; showLastResource mirrors
	 * this by wrapping from 0 to size - 1.
	 */
	private void showNextResource() {
		resourceIndex++;
		if (resourceIndex > resourceList.size() - 1) {
			resourceIndex = 0;
		}
		currentResource = (Resource)resourceList.get(resourceIndex);
		showResource(currentResource);
	}
	
	private void showLastResource() {
		resourceIndex--;
		if (resourceIndex < 0) {
			resourceIndex = resourceList.size() - 1;
		}
		currentResource = (Resource)resourceList.get(resourceIndex);
		showResource(currentResource);
	}
	
	/**
	 * Only loads the voice file; playback starts in onLoadComplete once the sample is ready.
	 * Unloading the old soundId first keeps only the latest sample in the pool.
	 */
	private void playVoice() {
		String voiceUri = this.mediaRoot + "/" + currentResource.getVoicePath();
		rate = 1.0f;
		soundPool.unload(soundId);
		soundId = soundPool.load(voiceUri, 1);
	}
	
	@Override
	public void onBackPressed() {
		// Back first closes the word list overlay if it is showing, and leaves the activity only
		// when the overlay is already hidden.
		if (resourceListLayout != null && resourceListLayout.getVisibility() == View.VISIBLE) {
			resourceListLayout.setVisibility(View.INVISIBLE);
		} else {
			super.onBackPressed();
		}
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.pic_view : 
			playVoice();
			break;
		
		case R.id.tv_word_en:
			playVoice();
			// Each tap on the word replays the voice and flips between English and Chinese.
			if (showEnglish) {
				wordView.setText(currentResource.getWordCn());
				showEnglish = false;
			} else {
				wordView.setText(currentResource.getWordEn());
				showEnglish = true;
			}
			break;
			
		case R.id.info_tips:
			showNextTip();
			// Replaces the 5-second delay that showNextTip just set, so a tapped tip stays up for
			// 15 seconds.
			handler.removeMessages(1001);
			handler.sendEmptyMessageDelayed(1001, 15000L);
			break;
			
		case R.id.previewView:
			resourceListLayout.setVisibility(View.VISIBLE);
			break;
			
		case R.id.langsi_popup_item_layout:
			// Each grid item carries its list position as its view tag.
			int position = (Integer)view.getTag();
			currentResource = (Resource)resourceList.get(position);
			showResource(currentResource);
			playVoice();
			break;
			
		case R.id.langsi_popup_cancel:
			resourceListLayout.setVisibility(View.INVISIBLE);
			break;
			
		default:;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		NetCmd netCmd = ((App)this.getApplication()).getNetCmd();
		mediaRoot = ((App)this.getApplication()).getResourcePath();
		
		// The ad banner is added only when the network command exists and its support-ad flag is
		// exactly "true".
		if (netCmd != null && "true".equals(netCmd.getSupportAd())) {
			LogUtil.info("MainActivity.onCreate, issupportAd:" + netCmd.getSupportAd());
			AdView adView = new AdView(this, AdSize.FIT_SCREEN);
			LinearLayout adLayout = (LinearLayout)findViewById(R.id.adLayout);
			adLayout.addView(adView);
		}
		
		gestureDetector = new GestureDetector(this);
		picView = (ImageView)findViewById(R.id.pic_view);
		previewView = (ImageView)findViewById(R.id.previewView);
		wordView = (TextView)findViewById(R.id.tv_word_en);
		tipView = (TextView)findViewById(R.id.info_tips);
		categoryView = (TextView)findViewById(R.id.tv_category);
		resourceListLayout = (RelativeLayout)findViewById(R.id.resource_list_layout);
		
		// The picture gets a touch listener for swipes and a click listener for taps; see onDown
		// for how the two work together.
		picView.setOnTouchListener(this);
		tipView.setOnClickListener(this);
		previewView.setOnClickListener(this);
		picView.setOnClickListener(this);
		wordView.setOnClickListener(this);
		
		category = getIntent().getParcelableExtra("category");
		LogUtil.infoTagged("KID_ENGLISH", "mCategory:" + category);
		if (category != null) {
			LogUtil.infoTagged("KID_ENGLISH", "mCategoryId:" + category.getCategoryId());
		}
		categoryView.setText(category.getCategoryName());

		resourceList = ResourceUtil.findByCategory(context, category);
		if (resourceList != null) {
			currentResource = (Resource)resourceList.get(0);
		}
	
		showResource(currentResource);
		initSound();
		tips = getResources().getStringArray(R.array.learn_word_tips_info);
		if (tips != null) {
			// The first tip message is queued 2 seconds after start-up, provided the tip array
			// loaded.
			handler.sendEmptyMessageDelayed(1002, 2000L);
		}
		AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);   
		int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);   //device max volume
		int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); //current volume
		LogUtil.debugTagged("MUSIC", "max : " + max +" current : " + currentVolume);
		// Warns when music volume is below half of the maximum. With max 15, a current volume of 7
		// gives 14 < 15 and shows the notice, while 8 gives 16 and does not.
		if (currentVolume * 2 < max) {
			String notice = getResources().getString(R.string.audio_low);
			Toast.makeText(context, notice, Toast.LENGTH_LONG).show();
		}
		
		cancelButton = (Button)findViewById(R.id.langsi_popup_cancel);
		cancelButton.setOnClickListener(this);
		viewPager = (ViewPager)findViewById(R.id.langsi_popup_viewpager);
        // Runs last because it needs resourceList and viewPager, both assigned above.
        setupPages();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		soundPool.release();
	}


	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		LogUtil.info("onFling");
		// A leftward swipe of more than 120 pixels at over 200 pixels per second shows the next
		// card, and the mirrored test below shows the previous one. The voice plays after every
		// fling, including short ones that change no card.
		if (e1.getX() - e2.getX() > 120.0f
				&& Math.abs(velocityX) > 200.0f) {
			LogUtil.info("showNext");
			showNextResource();
		}
		if (e2.getX() - e1.getX() > 120.0f
				&& Math.abs(velocityX) > 200.0f) {
			LogUtil.info("showLast");
			showLastResource();
		}
		playVoice();
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		LogUtil.info("onShowPress");		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		LogUtil.info("onSingleTapUp");
		return false;
	}

	/**
	 * Playback starts here because loading is asynchronous. It plays the soundId returned by the
	 * last load rather than the sampleId argument.
	 */
	@Override
	public void onLoadComplete(SoundPool pool, int sampleId, int status) {
		LogUtil.errorTagged("KID_ENGLISH", "onLoadComplete");
		// A loop value of 2 repeats the word, so it is heard three times. The last argument is the
		// playback rate, and rate = 1.0 gives normal speed.
		soundPool.play(soundId, 1.0f, 1.0f, 0, 2, rate);
	}
}
