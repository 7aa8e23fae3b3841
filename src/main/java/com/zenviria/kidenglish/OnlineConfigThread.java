/*
 * Background thread that reads online settings and update details through the blocking AdManager
 * calls and copies them into the application's shared netCmd object. When it is done it posts
 * message 2001 to app.handler, so the follow-up runs on that handler's thread rather than this
 * one. The calls run one after another in a fixed order, and each config read passes a fallback
 * value as its second argument.
 */
package com.zenviria.kidenglish;

import com.zenviria.kidenglish.util.LogUtil;

import net.lorravik.tools.AdManager;
import net.lorravik.tools.update.AppUpdateInfo;

class OnlineConfigThread extends Thread {
	final App app;

	OnlineConfigThread(App app) {
		this.app = app;
	}

	@Override
	public void run() {
		// The second argument is the fallback note text handed to the config call.
		String note = AdManager.getInstance(app.appContext).syncGetOnlineConfig("gonggao",
				"2014090101-\u5982\u679c\u5728\u4f7f\u7528\u4e2d\u6709\u4efb\u4f55\u95ee\u9898\uff0c\u8bf7\u53cd\u9988\u7ed9\u6211\u4eec\uff0c\u8c22\u8c22\uff01");
		app.netCmd.setNote(note);
		// Both ad flags are stored as the raw strings returned, with "false" as the fallback
		// argument, and are not parsed here.
		String isSupportAd = AdManager.getInstance(app.appContext).syncGetOnlineConfig("isSupportAd", "false");
		LogUtil.info("App.checkServerCommond, isSupportAd:" + isSupportAd);
		app.netCmd.setSupportAd(isSupportAd);
		String isSupportAlertAd = AdManager.getInstance(app.appContext).syncGetOnlineConfig("isSupportAlertAd", "false");
		LogUtil.info("App.checkServerCommond, isSupportAlertAd:" + isSupportAlertAd);
		app.netCmd.setSupportAlertAd(isSupportAlertAd);
		// Update fields are written only when the check returns an object; otherwise netCmd keeps
		// whatever update values it already held.
		AppUpdateInfo appInfo = AdManager.getInstance(app.appContext).syncCheckAppUpdate();
		if (appInfo != null) {
			String versionName = appInfo.getVersionName();
			int versionCode = appInfo.getVersionCode();
			String apkUpdateUrl = appInfo.getUrl();
			String upgradeContent = appInfo.getUpdateTips();
			app.netCmd.setUpgradeContent(upgradeContent);
			app.netCmd.setApkUpdateUrl(apkUpdateUrl);
			// The numeric code is stored as text, e.g. 27 becomes "27".
			app.netCmd.setVersionCode(String.valueOf(versionCode));
			app.netCmd.setVersionName(versionName);
		}
		if (app.netCmd != null) {
			LogUtil.infoTagged("KID_ENGLISH", "netCmd, isSupportAd:" + app.netCmd.getSupportAd());
			LogUtil.infoTagged("KID_ENGLISH", "netCmd, About:" + app.netCmd.getMinVersion());
			LogUtil.infoTagged("KID_ENGLISH", "netCmd, ApkUrl:" + app.netCmd.getTitle());
			LogUtil.infoTagged("KID_ENGLISH", "netCmd, ShareContent:" + app.netCmd.getDescription());
			LogUtil.infoTagged("KID_ENGLISH", "netCmd, ShareSubject:" + app.netCmd.getDownloadUrl());
			LogUtil.infoTagged("KID_ENGLISH", "netCmd, TotalTime:" + app.netCmd.getPageSize());
			LogUtil.infoTagged("KID_ENGLISH",
					"netCmd_is_ym_return?, VersionCode:" + app.netCmd.getVersionCode());
			LogUtil.infoTagged("KID_ENGLISH",
					"netCmd_is_ym_return?, VersionName:" + app.netCmd.getVersionName());
			LogUtil.infoTagged("KID_ENGLISH",
					"netCmd_is_ym_return?, UpgradeContent:" + app.netCmd.getUpgradeContent());
			LogUtil.infoTagged("KID_ENGLISH", "netCmd_is_ym_return?, apkUpdateUrl:" + app.netCmd.getApkUpdateUrl());
			LogUtil.infoTagged("KID_ENGLISH", "netCmd, ForceUpdate:" + app.netCmd.getForceUpdate());
			// Message 2001 tells the handler that every value above has been stored.
			app.handler.sendEmptyMessage(2001);
		}
	}
}
