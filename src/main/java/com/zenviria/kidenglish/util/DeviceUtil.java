/*
 * Small device checks: external storage state, Wi-Fi availability, free external storage in
 * megabytes, and a process-wide time throttle.
 */
package com.zenviria.kidenglish.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class DeviceUtil {
	/**
	 * Time of the last isThrottled call that was not throttled; 0 before the first call.
	 */
	private static long lastCheckTime = 0;

	public static boolean isExternalStorageMounted() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * With duration 1000, a pass at 1000 ms stores 1000. A call at 1500 then gets true and leaves
	 * the stored time alone, and a call at 2100 gets false and stores 2100. A gap of 0 or less, as
	 * when the clock is set back, also passes and resets.
	 */
	public static boolean isThrottled(long duration) {
		long now = System.currentTimeMillis();
		long t = now - lastCheckTime;
		
		if (0 < t && t < duration) {
			return true;
		} else {
			lastCheckTime = now;
		}
		
		return false;
	}
	
	public static boolean isWifiAvailable(Context context) {
		ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean isAvailable = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isAvailable();
		LogUtil.info("wifi is available? ." + isAvailable);
		return isAvailable;
	}
	
	public static long getAvailableStorageMb() {
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		// Bytes free, divided by 1024 twice and truncated: 2560 blocks of 4096 bytes give 10.
		return availableBlocks * blockSize / 1024 / 1024;
	}
}
