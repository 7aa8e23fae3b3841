// Stand-in for the ad SDK: view animations (a fade-out, and a hide that is immediate).
package net.lorravik.tools.images2;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

public class ViewAnimator {
	public static Animator animateFadeOut(Context context, View view) {
		Animator fade = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
		fade.start();
		return fade;
	}

	public static void animateHide(Context context, View view) {
		view.setVisibility(View.GONE);
	}
}
