// Stand-in for the ad SDK: its logger, over android.util.Log.
package net.lorravik.tools.base.runtime.log;

import android.util.Log;

public class Logger {
	public static void debug(String message) {
		Log.d("VideoAd", message);
	}

	public static void error(String message) {
		Log.e("VideoAd", message);
	}
}
