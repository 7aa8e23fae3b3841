// Stand-in for the ad SDK: the ad service's client. There is no ad network: a report is not sent
// and its answer is null.
package net.lorravik.tools.service.client;

import android.content.Context;

import net.lorravik.tools.core.ads.entity.request.AdRequest;

public class ApiClient {
	public static final int playType = 1;
	public static final int installType = 2;

	public static String report(Context context, AdRequest request, int type, long elapsedMillis) {
		return null;
	}
}
