/*
 * Downloads the APK on its own thread by streaming an HTTP GET of the given URL, in 1 KB chunks,
 * into kidenglish.apk at the external storage root, the same path installApk opens. Before each
 * write it checks the service's downloadCancelled flag and stops if the flag is set. If the copy
 * finishes without a cancel, it sends 3001 to the service handler, which dismisses the loading
 * dialog and starts installation. A protocol or I/O error only prints a stack trace and sends
 * nothing.
 */
package com.zenviria.kidenglish.service;

import android.os.Environment;

import com.zenviria.kidenglish.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class ApkDownloadThread extends Thread {
	ApkDownloadThread(AppService ref, String url) {
		super();
		service = ref;
		this.url = url;
	}

	final AppService service;
	private final String url;

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Thread#run()
	 */
	public void run() {
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url);
		InputStream inputStream;
		FileOutputStream fileOutputStream = null;
		LogUtil.infoTagged("downFile", "1");
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			HttpEntity httpEntity = httpResponse.getEntity();
			long length = httpEntity.getContentLength();
			inputStream = httpEntity.getContent();
			LogUtil.infoTagged("downFile", "2");
			if (inputStream != null) {
				File file = new File(Environment
						.getExternalStorageDirectory(), "kidenglish.apk");
				if (!file.exists()) {
					file.createNewFile();
				}
				LogUtil.infoTagged("downFile", "3");
				// Opening without append replaces any APK left from an earlier download.
				fileOutputStream = new FileOutputStream(file);
				byte[] buf = new byte[1024];
				int ch = -1;
				long count = 0;
				while ((ch = inputStream.read(buf)) != -1) {
					LogUtil.infoTagged("downFile", "4:" + ch);
					// The flag is checked after the read, so a chunk read just as the user cancels
					// is dropped rather than written.
					if (service.downloadCancelled) {
						break;
					}
					fileOutputStream.write(buf, 0, ch);
					count += ch;
				}
			}
			fileOutputStream.flush();
			LogUtil.infoTagged("downFile", "5");
			if (fileOutputStream != null) {
				fileOutputStream.close();
			}
			if (!service.downloadCancelled) {
				service.handler.sendEmptyMessage(3001);
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// closes the connection and with it the network input stream
			httpClient.getConnectionManager().shutdown();
		}

	}

}
