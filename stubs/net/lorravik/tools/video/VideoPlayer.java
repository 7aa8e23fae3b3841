// Stand-in for the ad SDK: the video screen's player. It plays through VideoAdPlayer, hides its
// controls 3 s after it starts and, when released, destroys its media player (itself: destroy()
// releases the VideoAdPlayer) after a short delay.
package net.lorravik.tools.video;

import android.content.Context;
import android.view.View;

import net.lorravik.tools.base.runtime.TaskExecutor;
import net.lorravik.tools.video.controls.VideoAdOverlay;
import net.lorravik.tools.video.controls.VideoAdPlayer;
import net.lorravik.tools.video.model.VideoAdData;

class VideoPlayer {
	VideoAdOverlay controls;
	VideoPlayer mediaPlayer = this;
	long delay = 500;
	boolean released;
	private VideoAdPlayer player;

	VideoPlayer(Context context, View videoBox, VideoAdData data, VideoAdOverlay controls) {
		this.controls = controls;
		player = new VideoAdPlayer(context, videoBox, data, controls);
	}

	boolean play() {
		controls.postDelayed(new HideControlsTask(this), 3000);
		return player.play();
	}

	VideoAdPlayer getPlayer() {
		return player;
	}

	boolean isPlaying() {
		return player.getVideoView() != null && player.getVideoView().isPlaying();
	}

	void resume() {
		player.seekAndResume();
	}

	void release() {
		TaskExecutor.execute(new DelayedReleaseTask(this));
	}

	void destroy() {
		released = true;
		player.release();
	}
}
