// Stand-in for the ad SDK: what the APK download engine tells its listeners.
package net.lorravik.tools.core.common.download.listener;

import net.lorravik.tools.core.common.download.task.DownloadTask;

public interface DownloadListener {
	void onTaskRemoved(int urlHash);

	void onDownloadCreate(DownloadTask task);

	void onDownloadStart(DownloadTask task);

	void onDownloadProgress(DownloadTask task, long done, long total, int percent, long speed);

	void onDownloadSuccess(DownloadTask task);

	void onDownloadFail(DownloadTask task);

	void onDownloadStop(DownloadTask task);
}
