/*
 * Extends the shared overlay with close and download buttons and a deferred hide of the ad view.
 * closeOverlay marks a hide as pending, so the next showControls call shows the controls and then
 * animates the ad view away. show creates the action views and wires their listeners on first use,
 * then reveals the close button. The player set through setVideoPlayer is the one the buttons
 * resume.
 */
package net.lorravik.tools.video.controls;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import net.lorravik.tools.images2.ViewAnimator;
import net.lorravik.tools.video.model.VideoAdData;

public class VideoAdOverlay extends VideoOverlayBase
{
	private Context context;
	private final Handler handler;
	private final Runnable hideRunnable;
	VideoAdPlayer player;
	private boolean pendingHide;
	public VideoAdOverlay(Context context, boolean isFullScreen, int style)
	{
		super(context, isFullScreen,style);
		this.context = context;
		this.handler = new Handler(context.getMainLooper());
		this.hideRunnable = new HideRunnable(this);
	}

	private void removeViewSafely(View v)
	{
		try
		{
			// Only a visible view is animated away; null or already hidden views are left alone.
			if(v == null || v.getVisibility() != View.VISIBLE)return;
			ViewAnimator.animateHide(context, v);
		}catch(Exception e){}
	}

	final void fadeOut()
	{
		try
		{
			ViewAnimator.animateFadeOut(context, this.adView).addListener(new FadeOutListener(this));
		}catch(Exception e){}
	}

	@Override
	public void closeOverlay()
	{
		pendingHide = true;
		super.closeOverlay();
	}
	
	@Override
	public void showControls()
	{
		try{
		if(!pendingHide)
		{
			super.showControls();
			return;
		}
		this.pendingHide = false;
		super.showControls();
		removeViewSafely(this.adView);
		}catch(Exception e){}
	}
	

	public void show() {
		try{
			// Views are created and wired only while either one is missing, so listeners are
			// attached once.
			if((this.closeView == null) || (this.downloadView == null)){
				initActionViews();
				this.downloadView.setOnClickListener(new DownloadClickListener(this));
				this.closeView.setOnClickListener(new DismissClickListener(this));
			}
			//显示关闭按钮
			this.closeView.setVisibility(View.VISIBLE);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void setVideoDataModel(VideoAdData videoAdData)
	{
		this.videoData = videoAdData;
	}
	

	public void setVideoPlayer(VideoAdPlayer videoAdPlayer)
	{
		this.player = videoAdPlayer;
	}


}
