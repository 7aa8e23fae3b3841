/*
 * Parcelable holder for server-sent settings: ad switches, page size, version and upgrade data,
 * notices and a category list. Flags are kept as strings such as "true" or "false", not booleans,
 * and callers such as CategoryActivity compare them as text. writeToParcel emits sixteen strings
 * in a fixed order, and NetCmdCreator reads them back in the same order through the setters. The
 * categories list is not part of that sequence, so a rebuilt copy has categories null.
 */
package com.zenviria.common.network;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenviria.kidenglish.util.LogUtil;

import java.util.List;

public class NetCmd implements Parcelable {

    /**
     * Defaults apply until a setter replaces them: both ad flags "false", page size "20", forced
     * update "false", every other field null.
     */
    private String supportAd = "false";
    private String supportAlertAd = "false";
    private String pageSize = "20";
    private String minVersion = null;
    private String downloadUrl = null;
    private String description = null;
    private String title = null;
    private String versionCode = null;
    private String versionName = null;
    private String apkUpdateUrl = null;
    private String forceUpdate = "false";
    private String upgradeContent = null;
    private String upgradeTitle = null;
    private String note = null;
    private String md5 = null;
    private String notice = null;
    private List categories = null;

    public NetCmd() {
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getUpgradeContent() {
        // Each read logs the current value through LogUtil, so this getter has a side effect.
        LogUtil.info("upgradeContent" + this.upgradeContent);
        return upgradeContent;
    }

    public void setUpgradeContent(String upgradeContent) {
        this.upgradeContent = upgradeContent;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public void setUpgradeTitle(String upgradeTitle) {
        this.upgradeTitle = upgradeTitle;
    }

    public String getSupportAd() {
        return supportAd;
    }

    public void setForceUpdate(String forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public String getSupportAlertAd() {
        return supportAlertAd;
    }

    public void setSupportAd(String supportAd) {
        this.supportAd = supportAd;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setSupportAlertAd(String supportAlertAd) {
        this.supportAlertAd = supportAlertAd;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public String getDescription() {
        return description;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getApkUpdateUrl() {
        return apkUpdateUrl;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getMd5() {
        return md5;
    }

    public void setApkUpdateUrl(String apkUpdateUrl) {
        this.apkUpdateUrl = apkUpdateUrl;
    }

    public String getNotice() {
        return notice;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public List getCategories() {
        return categories;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    @Override
    public void writeToParcel(Parcel out, int flag) {
        // This order is the wire format: each write must line up with the read at the same
        // position in NetCmdCreator.readNetCmd, or values land in the wrong fields. writeString
        // accepts null, so unset fields round-trip as null.
        out.writeString(supportAd);
        out.writeString(supportAlertAd);
        out.writeString(pageSize);
        out.writeString(minVersion);
        out.writeString(downloadUrl);
        out.writeString(description);
        out.writeString(title);
        out.writeString(versionCode);
        out.writeString(versionName);
        out.writeString(apkUpdateUrl);
        out.writeString(forceUpdate);
        out.writeString(upgradeContent);
        out.writeString(upgradeTitle);
        out.writeString(note);
        out.writeString(md5);
        out.writeString(notice);
    }

    /**
     * Android finds the unparceling factory through this public static field named CREATOR; the
     * raw type means createFromParcel returns Object.
     */
    public static final Parcelable.Creator CREATOR = new NetCmdCreator();
}
