/*
 * Plays one video ad in a VideoView that it adds full-size to the given background group, and
 * drives the overlay around it. play prefers the local file when it exists and otherwise streams
 * the remote URL; it then starts playback, shows the overlay bars and binds the detail label to
 * AdActionListener. pausePlayback and suspendPlayback save the position and set paused;
 * resumeIfPaused restarts in place, while seekAndResume seeks back after a suspend. ProgressTicker
 * and SystemUiListener read the package-visible fields directly. release nulls the view, after
 * which the view-based methods return early.
 */
package net.lorravik.tools.video.controls;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;

import net.lorravik.tools.core.common.text.StringUtils;
import net.lorravik.tools.images2.BitmapAssets;
import net.lorravik.tools.video.model.VideoAdData;

/**
 * 视频广告播放器
 *
 */
public class VideoAdPlayer
implements MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener
{
	Context context;
	VideoView videoView;
	private Handler handler;
	VideoAdData videoData;
	VideoAdOverlay overlay;
	private int savedPosition = 0;
	/**
	 * Set by pause and suspend and cleared by the two resume methods; while it is set,
	 * ProgressTicker leaves the countdown text unchanged.
	 */
	boolean paused = false;
	/**
	 * The flags SystemUiListener last saw, used to work out which flags changed.
	 */
	int lastUiVisibility = 0;
	/**
	 * -1 means not read yet; ProgressTicker fetches it again while it stays -1, since getDuration
	 * can be unknown right after start.
	 */
	int duration = -1;

	/**
	 * backGround must be a ViewGroup. A missing overlay is replaced by a new one created with
	 * fullscreen false and style 2.
	 */
	public VideoAdPlayer(Context context, View backGround, VideoAdData videoData, VideoAdOverlay overlay)
	{
		try{
		this.context = context;
		this.handler = new Handler(context.getMainLooper());
		this.videoView = new VideoView(this.context);
		this.videoData = videoData;
		this.overlay = overlay;
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		((ViewGroup)backGround).addView(this.videoView, layoutParams);
		if (this.overlay == null)
		{
			this.overlay = new VideoAdOverlay(this.context, false,2);
		}
		// In dialog mode the surface sits on top of the window; otherwise it sits above other
		// media surfaces but below the window.
		if(BitmapAssets.showInDialog)
		{
			this.videoView.setZOrderOnTop(true);
		}else
		{
			this.videoView.setZOrderMediaOverlay(true);
		}
		this.overlay.setVideoPlayer(this);
		setupUiListener();
		}catch(Exception e)
		{}
	}

	private void setupUiListener()
	{
		try{
			videoView.setOnSystemUiVisibilityChangeListener(new SystemUiListener(this));
		}catch(Exception e)
		{}
	}

	public void scheduleProgressUpdate()
	{
		if(handler==null)return;
		// Each tick posts the next one a second later until ProgressTicker stops calling back.
		handler.postDelayed(new ProgressTicker(this), 1000L);
	}

	public void setVisibility(int visibility)
	{
		try
		{
			if(this.videoView==null)return;
			this.videoView.setVisibility(visibility);
		}catch(Exception e){}
	}

	public VideoView getVideoView()
	{
		return this.videoView;
	}

	public boolean play()
	{
		boolean isPlayed = false;
		try
		{
			if(this.videoView==null)return false;
				// A null or empty local path, or one whose file is gone, falls back to remoteUrl.
				if ((StringUtils.isEmpty(this.videoData.localPath))||(!new File(this.videoData.localPath).exists()))
					this.videoView.setVideoPath(this.videoData.remoteUrl);
				else
					this.videoView.setVideoPath(this.videoData.localPath);
				this.videoView.postDelayed(new ShowVideoRunnable(this), 500);
				this.videoView.start();
				this.duration = this.videoView.getDuration();
				
				this.overlay.topView.setVisibility(View.VISIBLE);
				this.overlay.bottomView.setVisibility(View.VISIBLE);
				this.overlay.showControls();
				this.overlay.onPlaybackStarted();
				this.overlay.skipView.setVisibility(View.INVISIBLE);
				TextView detailView = this.overlay.getClickTv();
				if ((!StringUtils.isEmpty(this.videoData.downloadUrl))&&
					(detailView!=null)){
					// The label reads differently for APK downloads than for web links.
					if (this.videoData.downloadUrl.contains(".apk"))
						detailView.setText("马上体验");
					else
						detailView.setText("了解详情");
					detailView.setOnClickListener(new AdActionListener(this));
				}
				isPlayed = true;
		}catch(Exception e){}
		
		return isPlayed;
	}

	public void seekAndResume()
	{
		try
		{
			// Pairs with suspendPlayback: resume reopens the suspended video, and seeking first
			// returns to the saved position.
			if((this.videoView==null)||(!this.paused))return;
			this.videoView.seekTo(this.savedPosition);
			this.videoView.resume();
			this.paused = false;
		}catch(Exception e){}
	}

	public void resumeIfPaused()
	{
		try{
		// Pairs with pausePlayback: start continues from where pause stopped, so no seek is
		// needed.
		if((this.videoView==null)||(!this.paused))return;
		this.videoView.start();
		this.paused = false;
		}catch(Exception e)
		{}
	}
	/**
	 * 播放暂停
	 */
	public void pausePlayback()
	{
		try{
		if(this.videoView==null)return;
		this.paused = true;
		this.savedPosition = this.videoView.getCurrentPosition();
		this.videoView.pause();
		}catch(Exception e)
		{}
	}
	
	/**
	 * 播放逗留
	 */
	public void suspendPlayback()
	{
		try
		{
			if(this.videoView==null)return;
				this.paused = true;
				this.savedPosition = this.videoView.getCurrentPosition();
				this.videoView.suspend();
		}catch(Exception e){}
	}

	public void release()
	{
		// A second call returns at once, because the view is already null.
		if (this.videoView == null)return;
			this.videoView.stopPlayback();
			this.videoView.destroyDrawingCache();
			// With the view null, pending ProgressTicker and ShowVideoRunnable posts return
			// without acting.
			this.videoView = null;
			this.overlay.onPlaybackReleased();
			System.gc();
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra)
	{
		return false;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height)
	{
		
	}
}
