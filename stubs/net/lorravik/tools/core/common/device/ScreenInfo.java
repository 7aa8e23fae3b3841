// Stand-in for the ad SDK: the screen size in pixels.
package net.lorravik.tools.core.common.device;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenInfo {
	private final DisplayMetrics metrics;

	private ScreenInfo(Context context) {
		metrics = context.getResources().getDisplayMetrics();
	}

	public static ScreenInfo getInstance(Context context) {
		return new ScreenInfo(context);
	}

	public int getScreenWidth() {
		return metrics.widthPixels;
	}

	public int getScreenHeight() {
		return metrics.heightPixels;
	}
}
