// Stand-in for the ad SDK: finds an ad app's downloaded APK (<package>.apk in the download folder).
package net.lorravik.tools.core.ads.app.provider;

import android.content.Context;

import java.io.File;

public class AdProvider {
	public static AdProvider getInstance(Context context) {
		return new AdProvider();
	}

	public File find(Context context, String packageName, String dir) {
		File apk = new File(dir, packageName + ".apk");
		return apk.exists() ? apk : null;
	}
}
