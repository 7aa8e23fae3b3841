// Stand-in for the ad SDK: listens to the player view's rotation animation, which needs nothing
// done at its start, end or repeat.
package net.lorravik.tools.video;

import android.view.animation.Animation;

class RotationAnimationListener implements Animation.AnimationListener {
	RotationAnimationListener(VideoPlayerView view) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
