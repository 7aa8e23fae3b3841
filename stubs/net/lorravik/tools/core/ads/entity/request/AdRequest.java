// Stand-in for the ad SDK: an ad report request (the ad, the report type and its encoded parameters).
package net.lorravik.tools.core.ads.entity.request;

public class AdRequest {
	String adId, campaignId, params;
	int type;

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public void setCampaignId(String campaignId) {
		this.campaignId = campaignId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setParams(String params) {
		this.params = params;
	}
}
