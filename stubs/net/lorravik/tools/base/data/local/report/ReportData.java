// Stand-in for the ad SDK: a play report (the stats ids, the app key and encoded extras).
package net.lorravik.tools.base.data.local.report;

public class ReportData {
	String statsId, appKey, statsKey, extra;

	public void setStatsId(String statsId) {
		this.statsId = statsId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setStatsKey(String statsKey) {
		this.statsKey = statsKey;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
}
