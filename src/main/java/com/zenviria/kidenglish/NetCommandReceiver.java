/*
 * Handles a broadcast carrying a NetCmd for the welcome screen. It keeps the command on the
 * activity and stores a note whose id is not yet stored. It also announces an update when the
 * server's version code is higher.
 */
package com.zenviria.kidenglish;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenviria.common.network.NetCmd;
import com.zenviria.kidenglish.data.NoteUtil;
import com.zenviria.kidenglish.util.LogUtil;
import com.zenviria.kidenglish.vo.NoteImpl;

import java.util.List;

/**
 * Takes the net command to the welcome screen: stores a notice not seen before, and tells the
 * service when the server offers a newer version.
 */
class NetCommandReceiver extends BroadcastReceiver {
	final WelcomeActivity activity;

	NetCommandReceiver(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		NetCmd netCmd = intent.getParcelableExtra("net_cmd");
		// Kept even when null, so the activity sees that this broadcast carried no command.
		activity.netCmd = netCmd;
		if (netCmd == null) {
			return;
		}
		// The note reads id-content, as OnlineConfigThread stores it.
		String notice = netCmd.getNote();
		// Only the first '-' splits, so "12-a-b" gives id 12 and content "a-b". A leading '-' or
		// no '-' stores nothing, and a non-numeric id throws.
		int separator = notice == null ? -1 : notice.indexOf('-');
		if (separator > 0) {
			NoteImpl note = new NoteImpl();
			note.setNoteId(Integer.parseInt(notice.substring(0, separator)));
			note.setNoteContent(notice.substring(separator + 1));
			if (!isStored(note)) {
				activity.insertNoteToDb(note);
				activity.updateNoteIcon();
			}
		}
		String versionCode = netCmd.getVersionCode();
		LogUtil.info("NetCommandReceiver, server version code:" + versionCode);
		// Compared as numbers: server "5" against installed 4 announces the update. A missing code
		// skips the check.
		if (versionCode != null && Integer.parseInt(versionCode) > VersionUtil.getVersionCode(activity)) {
			activity.notifyNewApkVersion();
		}
	}

	private boolean isStored(NoteImpl note) {
		List notes = NoteUtil.findAll(activity.context);
		if (notes != null) {
			for (int i = 0; i < notes.size(); i++) {
				if (((NoteImpl) notes.get(i)).getNoteId() == note.getNoteId()) {
					return true;
				}
			}
		}
		return false;
	}
}
