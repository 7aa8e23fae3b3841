/*
 * Confirm dialog whose message lists one line per offered version as "version: tip (size)". Its
 * confirm hands the handler a 1011 message with the url and version lists in a Bundle.
 */
package com.zenviria.kidenglish.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * Lists the resource versions on offer, each with its tips and size; confirm sends 1011 with the
 * download urls and the versions.
 */
public class VersionListDialog extends ConfirmDialog {
	private final ArrayList<String> versions;
	private final ArrayList<String> urls;

	public VersionListDialog(Context context, Handler handler, ArrayList<String> versions, ArrayList<String> urls,
			ArrayList<String> tips, ArrayList<String> sizes) {
		super(context, handler);
		this.versions = versions;
		this.urls = urls;
		StringBuilder list = new StringBuilder();
		// tips and sizes are read at the same index as versions, so each needs at least as many
		// entries.
		for (int i = 0; i < versions.size(); i++) {
			list.append(versions.get(i)).append(": ").append(tips.get(i)).append(" (").append(sizes.get(i)).append(")\n");
		}
		setMessage(list.toString());
	}

	@Override
	void confirm() {
		// obtainMessage ties the message to the handler, which sendMessage then queues it on.
		Message msg = handler.obtainMessage(1011);
		Bundle data = new Bundle();
		data.putStringArrayList("url_list", urls);
		data.putStringArrayList("version_list", versions);
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
