// Stand-in for the ad SDK: an app's listener on one ad APK's download.
package net.lorravik.tools.video.listener;

public interface VideoApkDownloadListener {
	void onApkDownloaidStart();

	void onApkDownloadProgressUpdate(long done, long total, int percent, long speed);

	void onApkDownloadSuccess();

	void onApkDownloadFail();
}
