/*
 * Fluent configuration for video ads: every setter returns this for chaining. All but one write
 * static fields of BitmapAssets, so values are shared by every instance and last until
 * overwritten. setInterruptsTips instead writes to the VideoAdManager passed to the constructor.
 */
package net.lorravik.tools.video;

import net.lorravik.tools.images2.BitmapAssets;

public class VideoAdSetting {
	private VideoAdManager adManager;

	public VideoAdSetting(VideoAdManager adManager) {
		this.adManager = adManager;
	}

	public VideoAdSetting setCloseBtnImage(String url) {
		// Stored statically, not on this object, so a second VideoAdSetting overwrites the first
		// one's value.
		BitmapAssets.closeButtonImageUrl = url;
		return this;
	}

	public VideoAdSetting setExtendTips(String tips) {
		BitmapAssets.extendTips = tips;
		return this;
	}

	public VideoAdSetting setHideControlBar(boolean hide) {
		BitmapAssets.hideControlBar = hide;
		return this;
	}

	/**
	 * 传入后视屏广告中断播放时会使用此提示用于辅助提示
	 * 
	 * @param interruptsTips
	 *            提示文字
	 */
	public VideoAdSetting setInterruptsTips(String interruptsTips) {
		// The only per-manager setting; other managers keep their own interruptsTips.
		adManager.interruptsTips = interruptsTips;
		return this;
	}

	public VideoAdSetting setLoadingLogo(String logoUrl, String logoUrlLarge) {
		// Both logo sizes are always replaced together, even if one argument is null.
		BitmapAssets.loadingLogoUrl = logoUrl;
		BitmapAssets.loadingLogoUrlLarge = logoUrlLarge;
		return this;
	}

	public VideoAdSetting setOpenOrientationAnimation(boolean open) {
		BitmapAssets.openOrientationAnimation = open;
		return this;
	}

	public VideoAdSetting setShowErrorTips(boolean show) {
		BitmapAssets.showErrorTips = show;
		return this;
	}

	public VideoAdSetting setShowExitDialog(boolean show) {
		BitmapAssets.showExitDialog = show;
		return this;
	}

	public VideoAdSetting setShowInDialog(boolean show) {
		BitmapAssets.showInDialog = show;
		return this;
	}

	public VideoAdSetting setVideoLoadTimeoutTime(int time) {
		BitmapAssets.videoLoadTimeout = time;
		return this;
	}

}
