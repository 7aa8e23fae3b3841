// Stand-in for the ad SDK: ad click tracking and links. There is no ad network: tracking, play
// records and APK downloads do nothing; a link opens in the browser.
package net.lorravik.tools.st;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import net.lorravik.tools.video.model.VideoAdData;
import net.lorravik.tools.video.model.VideoInfoModel;

public class StatsTracker {
	public static void openUrl(Context context, int type, String url, int category) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	public static void openLink(Context context, String landingUrl, String url) {
		openUrl(context, 0, url, 0);
	}

	public static void reportEvent(Context context, VideoAdData data, int event) {
	}

	public static void downloadApk(Context context, VideoAdData data, String url, int category, String extra) {
	}

	public static void track(Context context, VideoAdData data, String url, int category, String extra) {
	}

	public static void trackApk(Context context, VideoAdData data, String url, int category, String extra) {
	}

	public static void track(Context context, String adId, String url) {
	}

	public void record(VideoInfoModel info) {
	}
}
