// Stand-in for the ad SDK: hides the overlay's ad mark once it has faded out.
package net.lorravik.tools.video.controls;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FadeOutListener extends AnimatorListenerAdapter {
	private final VideoAdOverlay overlay;

	FadeOutListener(VideoAdOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		overlay.adView.setVisibility(View.GONE);
	}
}
