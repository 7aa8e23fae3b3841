/*
 * Rebuilds NetCmd objects from a Parcel for NetCmd.CREATOR, reading strings in exactly the order
 * writeToParcel wrote them.
 */
package com.zenviria.common.network;

import android.os.Parcel;
import android.os.Parcelable;

class NetCmdCreator implements Parcelable.Creator {
    /**
     * Sixteen reads, one per write in NetCmd.writeToParcel; inserting or moving a field on one
     * side without the other shifts every later value.
     */
    public NetCmd readNetCmd(Parcel in) {
        NetCmd netCmd = new NetCmd();
        netCmd.setSupportAd(in.readString());
        netCmd.setSupportAlertAd(in.readString());
        netCmd.setPageSize(in.readString());
        netCmd.setMinVersion(in.readString());
        netCmd.setDownloadUrl(in.readString());
        netCmd.setDescription(in.readString());
        netCmd.setTitle(in.readString());
        netCmd.setVersionCode(in.readString());
        netCmd.setVersionName(in.readString());
        netCmd.setApkUpdateUrl(in.readString());
        netCmd.setForceUpdate(in.readString());
        netCmd.setUpgradeContent(in.readString());
        netCmd.setUpgradeTitle(in.readString());
        netCmd.setNote(in.readString());
        netCmd.setMd5(in.readString());
        netCmd.setNotice(in.readString());
        return netCmd;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        // Raw-typed bridge to readNetCmd for the Parcelable.Creator interface.
        return readNetCmd(in);
    }

    @Override
    public Object[] newArray(int size) {
        // Returns a typed NetCmd array of the requested length, filled with nulls.
        return createArray(size);
    }

    public NetCmd[] createArray(int size) {
        return new NetCmd[size];
    }
}
