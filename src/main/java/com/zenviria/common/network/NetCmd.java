package com.zenviria.common.network;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenviria.kidenglish.util.LogUtil;

import java.util.List;

public class NetCmd implements Parcelable {

    private String supportAd = "false";
    private String updateAvailable = "false";
    private String pageSize = "20";
    private String minVersion = null;
    private String downloadUrl = null;
    private String description = null;
    private String title = null;
    private String iconUrl = null;
    private String coverUrl = null;
    private String thumbnailUrl = null;
    private String forceUpdate = "false";
    private String upgradeContent = null;
    private String upgradeTitle = null;
    private String upgradeUrl = null;
    private String md5 = null;
    private String notice = null;
    private List categories = null;

    public NetCmd() {
    }

    public String getUpgradeUrl() {
        return upgradeUrl;
    }

    public void setUpgradeUrl(String upgradeUrl) {
        this.upgradeUrl = upgradeUrl;
    }

    public String getUpgradeContent() {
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
        return 0;
    }

    public String getUpdateAvailable() {
        return updateAvailable;
    }

    public void setSupportAd(String supportAd) {
        this.supportAd = supportAd;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setUpdateAvailable(String updateAvailable) {
        this.updateAvailable = updateAvailable;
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

    public String getIconUrl() {
        return iconUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getMd5() {
        return md5;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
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
        out.writeString(supportAd);
        out.writeString(updateAvailable);
        out.writeString(pageSize);
        out.writeString(minVersion);
        out.writeString(downloadUrl);
        out.writeString(description);
        out.writeString(title);
        out.writeString(iconUrl);
        out.writeString(coverUrl);
        out.writeString(thumbnailUrl);
        out.writeString(forceUpdate);
        out.writeString(upgradeContent);
        out.writeString(upgradeTitle);
        out.writeString(upgradeUrl);
        out.writeString(md5);
        out.writeString(notice);
    }

    public static final Parcelable.Creator CREATOR = new NetCmdCreator();
}
