// Stand-in for the ad SDK: the full-screen video-ad screen. It requests an ad and shows its states
// as PlaybackNoticeDialogs; with an ad it caches, plays, reports and counts the seconds down.
package net.lorravik.tools.video;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import net.lorravik.tools.base.runtime.TaskExecutor;
import net.lorravik.tools.video.controls.PlaybackNoticeDialog;
import net.lorravik.tools.video.controls.VideoAdOverlay;
import net.lorravik.tools.video.model.VideoAdData;
import net.lorravik.tools.video.model.VideoDataModel;

import org.json.JSONObject;

public class VideoActivity extends Activity {
	Context context;
	VideoAdManager adManager;
	Handler callbackHandler;
	VideoDataModel videoModel;
	/** The ad on show, as the download notice reads it; no tracking extra. */
	VideoAdData adInfo;
	String extra;
	JSONObject videoJson;
	/** The overlay; the dialog listener names it playerView. */
	VideoAdOverlay controlView, playerView;
	VideoPlayer adController;
	PlaybackNoticeDialog dialog;
	boolean playing, countdownStopped, completionReported, exitRequested;
	long lastReportTime;
	private RelativeLayout videoBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		adManager = VideoAdManager.getInstance(this);
		callbackHandler = adManager.handler;
		adInfo = videoModel = new VideoDataModel();
		RelativeLayout root = new RelativeLayout(this);
		root.addView(videoBox = new RelativeLayout(this), RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		root.addView(playerView = controlView = new VideoAdOverlay(this, true, 1), RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		controlView.setOnCloseBtnListener(new VideoClickListener(this));
		setContentView(root);
		adManager.requestAd(new ActivityAdListener(this));
	}

	void handleState(int type) {
		if (type == 1 && adController != null) {
			adController.getPlayer().pausePlayback();
		}
		dialog = new PlaybackNoticeDialog(this, type, adManager.interruptsTips, new VideoDialogClickListener(this));
		dialog.show();
	}

	void cacheVideo() {
		TaskExecutor.execute(new VideoCacheTask(this));
	}

	void playVideo() {
		adController = new VideoPlayer(this, videoBox, videoModel, controlView);
		VideoView video = adController.getPlayer().getVideoView();
		video.setOnPreparedListener(player -> {
			reportState(15);
			scheduleCountdown(this, player.getDuration());
		});
		video.setOnCompletionListener(player -> reportState(10));
		playing = adController.play();
	}

	void reportState(int state) {
		TaskExecutor.execute(new VideoReportTask(this, state));
	}

	/** Counts down: the next tick, a second from now, shows the seconds left of remainingMillis. */
	static void scheduleCountdown(VideoActivity activity, long remainingMillis) {
		activity.controlView.postDelayed(new CountdownTask(activity, remainingMillis), 1000);
	}

	void hide() {
		countdownStopped = true;
		if (adController != null) {
			adController.release();
		}
		finish();
	}
}
