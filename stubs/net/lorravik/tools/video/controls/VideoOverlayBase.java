// Stand-in for the ad SDK: the player's overlay. A top bar (ad mark, seconds left, skip mark, close
// button id 1001), a bottom bar (the click text) and, once asked for, a panel with a download button.
package net.lorravik.tools.video.controls;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.lorravik.tools.video.model.VideoAdData;

public class VideoOverlayBase extends RelativeLayout {
	public static Context appContext;
	public static String cacheDir;
	View adView, topView, bottomView, skipView, closeView, downloadView;
	/** The download panel, as the video screen names it. */
	public View videoInfo;
	VideoAdData videoData;
	final TextView timeView;
	private final TextView clickTv;
	private final Button closeButton;

	public VideoOverlayBase(Context context, boolean fullScreen, int style) {
		super(context);
		appContext = context.getApplicationContext();
		cacheDir = appContext.getCacheDir().getPath();
		LinearLayout top = new LinearLayout(context);
		top.addView(adView = text(new TextView(context), "广告"));
		top.addView(timeView = new TextView(context));
		top.addView(skipView = text(new TextView(context), "跳过"));
		top.addView(closeButton = text(new Button(context), "关闭"));
		closeButton.setId(1001);
		addView(topView = top, place(ALIGN_PARENT_TOP));
		addView(bottomView = clickTv = new TextView(context), place(ALIGN_PARENT_BOTTOM));
	}

	private static <T extends TextView> T text(T view, String text) {
		view.setText(text);
		return view;
	}

	private static LayoutParams place(int rule) {
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(rule);
		return params;
	}

	void initActionViews() {
		LinearLayout panel = new LinearLayout(getContext());
		panel.addView(downloadView = text(new Button(getContext()), "下载"));
		addView(videoInfo = closeView = panel, place(CENTER_IN_PARENT));
	}

	public View getView() {
		return this;
	}

	public void setOnCloseBtnListener(OnClickListener listener) {
		closeButton.setOnClickListener(listener);
	}

	/** The overlay always fills its parent, so there is nothing to change. */
	public void setFullScreen(boolean fullScreen) {
	}

	public TextView getClickTv() {
		return clickTv;
	}

	public void setTime(int secondsLeft) {
		timeView.setText(String.valueOf(secondsLeft));
	}

	public void setFinishTime(int secondsLeft) {
		setTime(secondsLeft);
	}

	public void showControls() {
		topView.setVisibility(VISIBLE);
		bottomView.setVisibility(VISIBLE);
	}

	public void closeOverlay() {
		topView.setVisibility(GONE);
		bottomView.setVisibility(GONE);
	}

	public void hide() {
		closeOverlay();
	}

	public void onPlaybackStarted() {
		adView.setVisibility(VISIBLE);
	}

	public void onPlayComplete() {
		setTime(0);
	}

	public void onPlaybackReleased() {
		setVisibility(GONE);
	}
}
