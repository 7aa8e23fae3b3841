/*
 * Letter song screen with 26 letter images that play a short sound when tapped, and a song with
 * scrolling lyrics. onClick turns a tapped view's tag into a raw resource id and loads it into a
 * single-stream SoundPool. The song is fed from an asset into a MediaPlayer that prepares
 * asynchronously and is handled by its prepared and completion listeners. prepareLrc parses a
 * lyric asset into lrcInfo and a LyricsRunnable. The timing, lyric and TextView fields are
 * package-visible, so helper classes given this activity can reach them.
 */
package com.zenviria.kidenglish;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenviria.kidenglish.lyric.LyricParser;
import com.zenviria.kidenglish.util.LogUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class LetterSongActivity extends Activity implements View.OnClickListener {

	ImageView[] letterImages = new ImageView[26];
	/**
	 * Indexes line up with letterImages: entry 0 is letter_a through entry 25, letter_z; both
	 * arrays must stay length 26.
	 */
	private int[] letterIds = {R.id.letter_a, R.id.letter_b, R.id.letter_c, R.id.letter_d, R.id.letter_e, R.id.letter_f, R.id.letter_g, R.id.letter_h, R.id.letter_i, R.id.letter_j, R.id.letter_k, R.id.letter_l, R.id.letter_m, R.id.letter_n, R.id.letter_o, R.id.letter_p, R.id.letter_q, R.id.letter_r, R.id.letter_s, R.id.letter_t, R.id.letter_u, R.id.letter_v, R.id.letter_w, R.id.letter_x, R.id.letter_y, R.id.letter_z};

	Button playButton = null;
	SoundPool soundPool;
	int soundId;
	Animation pulseAnimation = null;
	Handler lrcHandler = null;
	
	String lrcLine0 = null;
	String lrcLine1 = null;
	String lrcLine2 = null;
	String lrcLine3 = null;
	String lrcLine4 = null;

	TextView lastLrcText3 = null;
	TextView lastLrcText2 = null;
	TextView lastLrcText1 = null;
	TextView lrcText = null;
	TextView lrcText2 = null;
	TextView lrcText3 = null;
	TextView lrcText4 = null;
	TextView lrcText5 = null;
	MediaPlayer mediaPlayer = null;
	private AssetManager assets = null;
	Handler mainHandler = new Handler();
	private Context context = null;
	
	LyricsRunnable lyricsRunnable = null;
	private ArrayList lrcInfo = null;
	
	long lrcTimeStart = 0;
	long lrcTimeNext = 0;
	long lrcTimeBase = 0;
	int songDuration = 0;
	int playStatus = 0;
	long pauseTime = 0L;

	final void playLetterSong() {
		try {
			// The asset lives inside the APK, so the data source is the descriptor plus this
			// entry's offset and length, and afd can be closed once setDataSource returns.
			// setDataSource needs the player in its idle state, which the reset in onStop
			// restores.
			AssetFileDescriptor afd = assets.openFd("letter_song.mp3");
			mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			LogUtil.infoTraced("KID_ENGLISH", "exception,", e);
		}
	}

	private void loadSound(int resId) {
		// Each load overwrites soundId, so it holds only the latest sound; the last argument is
		// the load priority 1.
		soundId = soundPool.load(context, resId, 1);
	}
	
	void showLetter(String letter) {
		// Null or empty letters are ignored; anything else is handled on a new LetterPlayThread.
		if (letter == null || letter.length() <= 0) {
			return;
		}
		new LetterPlayThread(this, letter).start();
	}

	private void initSoundPool() {
		// At most one stream plays at a time, on the music stream, with source quality 0.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
	}

	final void prepareLrc(String lrcFile) {
		LogUtil.infoTagged("KID_ENGLISH", "prepareLrc()");
		InputStream inputStream = null;
		try {
			inputStream = this.getAssets().open(lrcFile);
			LyricParser parser = new LyricParser();
			lrcInfo = parser.parse(inputStream);
			lyricsRunnable = new LyricsRunnable(this, lrcInfo);
			// The timing fields are reset to 0 only after a successful parse; if opening or
			// parsing fails, lrcInfo and lyricsRunnable keep their previous values, which are null
			// at first.
			lrcTimeStart = 0L;
			lrcTimeBase = 0L;
			lrcTimeNext = 0L;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Every letter view must carry a tag, and only tags containing res/raw are acted on. The
		// name following res/raw/ is resolved with getIdentifier, which returns 0 for an unknown
		// name.
		final String targetResource = v.getTag().toString();
		if (targetResource != null) {
			if (targetResource.contains("res/raw")) {
				String resName = targetResource.substring(
						targetResource.indexOf("res/raw/")
								+ "res/raw/".length(),
						targetResource.indexOf(""));
				int targetResId = getResources().getIdentifier(resName, "raw",
						getPackageName());
				loadSound(targetResId);
				v.startAnimation(pulseAnimation);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_letter_song);
		context = this;
		
		lrcHandler = new AnimationHandler(this);
		// The pulse grows to 1.4 times its size about the view's center over 300 ms.
		pulseAnimation = new ScaleAnimation(1f, 1.4f, 1f, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		pulseAnimation.setDuration(300);
		for (int i = 0; i < letterImages.length; ++i) {
			letterImages[i] = (ImageView) this.findViewById(letterIds[i]);
			letterImages[i].setOnClickListener(this);
		}
		lastLrcText3 = (TextView) this.findViewById(R.id.lastlrcText3);
		lastLrcText2 = (TextView) this.findViewById(R.id.lastlrcText2);
		lastLrcText1 =  (TextView) this.findViewById(R.id.lastlrcText1);
		lrcText = (TextView) this.findViewById(R.id.lrcText);
		lrcText2 =  (TextView) this.findViewById(R.id.lrcText2);
		lrcText3 = (TextView) this.findViewById(R.id.lrcText3);
		lrcText4 = (TextView) this.findViewById(R.id.lrcText4);
		lrcText5 = (TextView) this.findViewById(R.id.lrcText5);
		
		playButton = (Button) this.findViewById(R.id.btn_play);
		assets = this.getAssets();
		initSoundPool();

		playButton.setOnClickListener(new PlayPauseListener(this));
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(new LetterSongPreparedListener(this));
		mediaPlayer.setOnCompletionListener(new LetterSongCompletionListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mediaPlayer != null) {
			// Releasing frees the native player and pool resources; neither object can be used
			// afterward.
			mediaPlayer.release();
		}
		if (soundPool != null) {
			soundPool.release();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mediaPlayer != null) {
			// reset returns the player to idle, so playLetterSong can set a new data source next
			// time.
			mediaPlayer.reset();
		}
	}
}
