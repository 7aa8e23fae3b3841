// Stand-in for the ad SDK: sends play reports. There is no ad network: nothing is sent and the
// answer is null.
package net.lorravik.tools.sdk.common;

import android.content.Context;

import net.lorravik.tools.base.data.local.report.ReportData;

public class ReportClient {
	public static String appKey;

	public static String sendReport(Context context, ReportData data, int type, long elapsedMillis) {
		return null;
	}
}
