// Stand-in for the ad SDK: one APK download (its url and the file it goes to).
package net.lorravik.tools.core.common.download.task;

import java.io.File;

public class DownloadTask {
	private final String url;
	private final File file;

	public DownloadTask(String url, File file) {
		this.url = url;
		this.file = file;
	}

	public String getUrl() {
		return url;
	}

	public String getSourceUrl() {
		return url;
	}

	public File getFile() {
		return file;
	}
}
