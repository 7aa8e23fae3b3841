// Stand-in for the ad SDK: its settings; ad APKs download to the shared Download folder.
package net.lorravik.tools.core.ads.engine.base;

import android.os.Environment;

public class AdConfig {
	public static String getDownloadDir() {
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
	}
}
