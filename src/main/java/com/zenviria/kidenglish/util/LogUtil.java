/*
 * Logging gate for the app. Every method writes to Android's Log only when enabled is true and
 * level is at or below that method's priority. The untagged methods use the tag "KID_ENGLISH"; the
 * others take the caller's tag.
 */
package com.zenviria.kidenglish.util;

import android.util.Log;

public class LogUtil {
	/**
	 * Off by default, so nothing is logged until some code sets it to true.
	 */
	public static boolean enabled = false;
	/**
	 * Private and never assigned in this class, so it stays 0. Android Log priorities start at 2,
	 * so every method's check passes once enabled is true.
	 */
	private static int level;
	
	public static void warn(String msg) {
		if(enabled && level <= Log.WARN) {
			Log.w("KID_ENGLISH", msg);
		}
	}
	
	public static void error(String msg, Throwable t) {
		if(enabled && level <= Log.ERROR) {
			Log.e("KID_ENGLISH", msg, t);
		}
	}
	
	public static void info(String msg) {
		if(enabled && level <= Log.INFO) {
			Log.i("KID_ENGLISH", msg);
		}
	}
	
	public static void infoTraced(String tag,String msg, Throwable t) {
		if(enabled && level <= Log.INFO) {
			Log.i(tag, msg, t);
		}
	}
	
	public static void infoTagged(String tag, String msg) {
		if(enabled && level <= Log.INFO) {
			Log.i(tag, msg);
		}
	}
	
	public static void debugTagged(String tag, String msg) {
		if(enabled && level <= Log.DEBUG) {
			Log.d(tag, msg);
		}
	}
	
	public static void errorTraced(String tag,String msg, Throwable t) {
		if(enabled && level <= Log.ERROR) {
			Log.e(tag, msg, t);
		}
	}
	
	public static void errorTagged(String tag, String msg) {
		if(enabled && level <= Log.ERROR) {
			Log.e(tag, msg);
		}
	}
	
	public static void warnTraced(String tag, String msg, Throwable t) {
		if(enabled && level <= Log.WARN) {
			Log.w(tag, msg, t);
		}
	}
	
	public static void warnTagged(String tag, String msg) {
		if(enabled && level <= Log.WARN) {
			Log.w(tag, msg);
		}
	}
}
