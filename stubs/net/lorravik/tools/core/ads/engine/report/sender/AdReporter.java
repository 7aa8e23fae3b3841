// Stand-in for the ad SDK: sends an ad report; there is no ad network, so nothing is sent.
package net.lorravik.tools.core.ads.engine.report.sender;

import android.content.Context;

import net.lorravik.tools.core.ads.entity.request.AdRequest;

public class AdReporter {
	public static void send(Context context, AdRequest request, int type) {
	}
}
