/*
 * Runs the service's work on its own thread according to the message code: the idle tick, the
 * start of an APK update, a resource upgrade handed to a worker thread, and the install step after
 * a download.
 */
package com.zenviria.kidenglish.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * 服务使用的Handler
 * 
 *
 */
public class ServiceHandler extends Handler {

	final AppService service;

	public ServiceHandler(AppService ref) {
		super();
		service = ref;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1005:
			if (service.isAppOnTop()) {
				service.idleCount++;
				// Ticks come a minute apart: the 31st tick with the app on top makes idleCount 31
				// and shows the rest dialog without scheduling another tick. A tick with the app
				// off top schedules none either, so counting stops until 1005 is sent again.
				if (service.idleCount > 30) {
					// 达到了最大闲置时间了,需要提醒用户休息一下了
					if (service.infoDialog != null
							&& !service.infoDialog.isShowing()) {
						service.infoDialog.show();
					}

				} else {
					service.handler
							.sendEmptyMessageDelayed(
									1005,
									60000L);
				}
			}
			break;
		case 1010:
			//开始版本更新
			service.dismissUpdateDialog();
			service.showLoadingDialog();
			service.startVersionUpdate();
			break;
		case 1011:
			//准备升级资源
			Bundle data = msg.getData();
			ArrayList<String> urlList = data.getStringArrayList("url_list");
			ArrayList<String> versionList = data.getStringArrayList("version_list");
			UpgradeThread upgradeThread = new UpgradeThread(this, urlList, versionList);
			upgradeThread.start();
			service.showLoadingDialog();
			break;
			
		case 3001:
			service.dismissLoadingDialog();
			service.installApk();
			break;
		default:
			break;
		}
	}
}
