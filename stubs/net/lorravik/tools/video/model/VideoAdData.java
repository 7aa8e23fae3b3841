// Stand-in for the ad SDK: one video ad's data (ids, urls, the app's package).
package net.lorravik.tools.video.model;

public class VideoAdData {
	public String adId, campaignId, packageName, url, clickUrl, downloadUrl, landingUrl, remoteUrl, localPath;
	public int videoId;
}
