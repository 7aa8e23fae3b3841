/*
 * Calls AppService.upgradeResources on a separate thread with the URL and version lists from the
 * handler's message, keeping downloads and unzipping off the handler's thread.
 */
package com.zenviria.kidenglish.service;

import java.util.ArrayList;

class UpgradeThread extends Thread {
	UpgradeThread(ServiceHandler handler, ArrayList urlList, ArrayList versionList) {
		super();
		this.handler = handler;
		this.urls = urlList;
		this.versions = versionList;
	}
	
	final ServiceHandler handler;
	private final ArrayList urls;
	private final ArrayList versions;

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Thread#run()
	 */
	public void run() {
		handler.service.upgradeResources(urls, versions);
	}

}
