// Stand-in for the ad SDK: package helpers (install intent, installing an APK, app info and name).
package net.lorravik.tools.core.common.system;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class PackageHelper {
	public static Intent getInstallIntent(Context context, String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	public static void installApk(Context context, String apkPath) {
		context.startActivity(getInstallIntent(context, apkPath));
	}

	public static AppInfo getAppInfo(Context context, String packageName) throws Exception {
		return new AppInfo(context.getPackageManager().getApplicationInfo(packageName, 0));
	}

	public static String getAppName(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}
}
