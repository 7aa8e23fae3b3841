/*
 * Absolute paths built once when the class loads: the external storage root and the app folder
 * under it.
 */
package com.zenviria.kidenglish.util;

import android.os.Environment;

public class StoragePaths {
	public static final String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
	public static final String appDirectory = externalStoragePath + "/kidenglish";
}
