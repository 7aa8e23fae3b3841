/*
 * Background service that owns the app's rest-reminder and update dialogs, all shown as system
 * alert windows. A ServiceHandler built in onCreate drives a once-a-minute idle tick that shows a
 * rest dialog after long use. The same handler receives requests to update the APK or the resource
 * packs. APK updates go from the version broadcast to a confirm dialog, then a loading dialog and
 * an ApkDownloadThread, which posts back so installApk can launch the installer. Resource upgrades
 * run on an UpgradeThread that downloads each zip, unpacks it, loads its data files into the
 * database and saves the applied versions.
 */
package com.zenviria.kidenglish.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.view.WindowManager;
import android.widget.Toast;

import com.zenviria.common.network.NetCmd;
import com.zenviria.kidenglish.App;
import com.zenviria.kidenglish.R;
import com.zenviria.kidenglish.data.CategoryUtil;
import com.zenviria.kidenglish.data.ResourceUtil;
import com.zenviria.kidenglish.data.ResourceVersionUtil;
import com.zenviria.kidenglish.dialog.BaseInfoDialog;
import com.zenviria.kidenglish.dialog.ConfirmDialog;
import com.zenviria.kidenglish.dialog.LoadingDialog;
import com.zenviria.kidenglish.dialog.VersionListDialog;
import com.zenviria.kidenglish.util.FileUtils;
import com.zenviria.kidenglish.util.LogUtil;
import com.zenviria.kidenglish.util.ZipUtil;
import com.zenviria.kidenglish.vo.Category;
import com.zenviria.kidenglish.vo.Resource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 应用程序服务，主要完成如下任务：<br/>
 * 1,防止用户无意间闲置太久
 * 
 *
 */
public class AppService extends Service {

	/**
	 * Counts consecutive idle ticks seen while the app is on top; ServiceHandler raises it and
	 * DialogDismissListener resets it to zero.
	 */
	int idleCount = 0;
	/**
	 * Created in onCreate on the service's thread and null before that; worker threads post to it
	 * to get toasts back onto that thread.
	 */
	Handler handler = null;
	BaseInfoDialog infoDialog = null;

	/**
	 * 获取栈顶Activity的类名
	 * 
	 * @param context
	 * @return
	 */
	private String getTopActivityName(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List list = null;
		String topActivity = null;
		if ((list = am.getRunningTasks(1)) != null && !list.isEmpty()) {
			ActivityManager.RunningTaskInfo info = (ActivityManager.RunningTaskInfo) list.get(0);
			topActivity = info.topActivity.getClassName();
		}
		return topActivity;
	}

	/**
	 * 下载
	 * 
	 * @param url
	 */
	private void downloadApk(String url) {

		new ApkDownloadThread(this, url).start();
	}
	
	/**
	 * 升级资源
	 */
	final void upgradeResources(List urlList, List versionList) {
		LogUtil.info("AppService.doUpgradeResource, urlList:" + urlList + ", versionList:" + versionList);
		try {
			if (urlList != null) {
				
				//存放资源版本文件的zip包的文件夹
				File resourceVersionZipFolder = new File(storageRoot + "/" +
						"kidenglish/resources/");
				
				//创建文件夹
				if (!resourceVersionZipFolder.exists()) {
					resourceVersionZipFolder.mkdirs();
				}
				
				Set<String> versions = null;
				
				//遍历每一个更新项
				for (int i = 0; i < urlList.size(); i++) {
					// One zip per update, named by its version: version "12" gives
					// storageRoot/kidenglish/resources/resources_12.zip.
					File zipFile = new File(storageRoot + "/kidenglish/resources/" + "resources_" +
					versionList.get(i) + ".zip");
					//创建文件
					if (!zipFile.exists()) {
						zipFile.createNewFile();
					}
					
					//下载文件
					FileUtils.downloadFile((String)urlList.get(i), zipFile.getAbsolutePath());
					
					LogUtil.info("resource file downloaded ? " + zipFile.length());
					
					// An empty file, such as the one created above when nothing was written into
					// it, counts as a failed download; that pack is skipped and its version is not
					// recorded.
					if (zipFile.exists() && zipFile.length() > 0) {
						//文件下载成功
						ZipUtil.unzip(zipFile, storageRoot + "/");
						
						//资源更新到数据库
						updateCategoryToDb();
						updateResourceToDb();
						
						//获取本地资源版本
						if (versions == null) {
							versions = ResourceVersionUtil.getLocalVersions(context);
						}
						if (versions == null) {
							versions = new HashSet<String>();
						}
						
						//保存此打包版本信息
						versions.add((String)versionList.get(i));
						
						//删除资源包
						if (zipFile.exists()) {
							LogUtil.info("resource version zip file delete:" + zipFile.delete());
						}
						
					}
				}
				ResourceVersionUtil.saveLocalVersions(context, versions);
				
				dismissLoadingDialog();
				handler.post(() -> Toast.makeText(context, "更新完毕", Toast.LENGTH_SHORT).show());
			}
		} catch (Exception e) {
			LogUtil.error("AppService.doUpgradeResource exception", e);
			dismissLoadingDialog();
			handler.post(() -> Toast.makeText(context, "资源更新失败", Toast.LENGTH_SHORT).show());
		}
	}
	
	/**
	 * 栈顶的Activity是否为当前AppActivity
	 * 
	 * @return
	 */
	final boolean isAppOnTop() {
		// True only when the top activity's class name starts with this package name, as
		// com.zenviria.kidenglish.X does; a top activity from another app, or no task info at all,
		// gives false.
		String packageName = getAppPackageName(this);
		String topActivityClassName = getTopActivityName(this);
		LogUtil.info("packageName=" + packageName + ",topActivityClassName="
				+ topActivityClassName);
		if (packageName != null && topActivityClassName != null
				&& topActivityClassName.startsWith(packageName)) {
			LogUtil.info("isTopActivity");
			return true;
		} else {
			LogUtil.info("isNotTopActivity");
			return false;
		}
	}

	/**
	 * 获取应用程序包名
	 * @param context
	 * @return
	 */
	private String getAppPackageName(Context context){
		return context.getPackageName();
	}
	
	public IBinder onBind(Intent i) {

		return null;
	}

	private BroadcastReceiver versionReceiver = null;

	public void onCreate() {
		LogUtil.infoTagged("KID_ENGLISH", "AppService.onCreate");
		super.onCreate();
		handler = new ServiceHandler(this);
		// 渐渐的该发短消息来计算用户闲置时间了
		handler.removeMessages(1005);
		handler.sendEmptyMessageDelayed(
				1005,
				60000L);

		infoDialog = new BaseInfoDialog(this, 1);
		infoDialog.setBackgroundResource(R.drawable.info_dialog_rest_bg);
		infoDialog.setMessage(getResources().getString(
				R.string.info_have_a_rest));
		// A Service has no activity window, so this dialog, like every dialog the service opens,
		// is made a system alert window.
		infoDialog.getWindow().getAttributes().type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		// 当rest提示dialog被确认过之后，需要重新启动闲置用户维护计数
		infoDialog.setOnDismissListener(new DialogDismissListener(this));

		this.registerVersionReceiver();

		// storageRoot stays null until this point, and upgradeResources and both data readers
		// build their paths from it.
		storageRoot = ((App)getApplication()).getResourcePath();
	}

	public void onDestroy() {
		this.unregisterReceiver(versionReceiver);
		super.onDestroy();
	}

	private void registerVersionReceiver() {
		LogUtil.infoTagged("KID_ENGLISH",
				"AppService.registNetCmdGetterReceiver()");

		versionReceiver = new NewVersionReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zenviria.kidenglish.new_apk_version_found");
		this.registerReceiver(versionReceiver, filter);
	}
	
	private Context context = this;
	private ConfirmDialog updateDialog = null;
	private LoadingDialog loadingDialog = null;

	/**
	 * 显示更新Dialog
	 */
	final void showUpdateDialog() {
		updateDialog = new ConfirmDialog(context, handler);
		updateDialog.getWindow().getAttributes().type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		if (netCmd != null) {
			String upgradeContent = netCmd.getUpgradeContent();
			updateDialog.setMessage(upgradeContent);
		}
		updateDialog.show();
	}
	
	/**
	 * 隐藏更新Dialog
	 */
	final void dismissUpdateDialog() {
		if (updateDialog != null && updateDialog.isShowing()) {
			updateDialog.dismiss();
		}
	}

	NetCmd netCmd = null;
	/**
	 * Shared across threads: LoadingCancelListener sets it, ApkDownloadThread checks it before
	 * each chunk, and installApk checks it before launching the installer.
	 */
	boolean downloadCancelled = false;

	/**
	 * 开始进行网络版本升级工作
	 */
	final void startVersionUpdate() {
		LogUtil.infoTagged("KID_ENGLISH", "doUpdateVersion");
		// 下载文件
		if (netCmd != null) {
			String url = netCmd.getApkUpdateUrl();
			LogUtil.info("AppService.doUpdateVersion, url:" + url);
			// Cleared before each download so that a cancel from an earlier attempt does not stop
			// this one.
			downloadCancelled = false;
			downloadApk(url);
		}
	}
	
	/**
	 * 资源分类数据更新到数据库
	 */
	private void updateCategoryToDb() throws IOException {
		FileReader fileReader = null;
		LogUtil.info("WelcomeActivity.updateCategoryToDb");
		BufferedReader reader = null;
		try {
			// Each line is categoryId|name|iconPath|available|createDate, so
			// "3|Fruit|fruit.png|1|20" saves category 3 with available 1. Blank lines are skipped.
			// A line with fewer than five fields, or with a bad number, throws, and the exception
			// is passed on.
			fileReader = new FileReader(this.storageRoot + "/resources/category.data");
			reader = new BufferedReader(fileReader);
			String line = null;
			String[] fields = null;
			Category category = null;
			while ((line = reader.readLine()) != null) {
				category = new Category();
				if (line != null && !"".equals(line)) {
					LogUtil.info("WelcomeActivity.updateCategoryToDb, str:" + line);
					// The pipe is escaped because split takes a regular expression, in which a
					// bare | would split between every character.
					fields = line.split("\\|");
				} else {
					fields = null;
				}
				if (fields != null) {
					category.setCategoryId(Integer.parseInt(fields[0]));
					category.setCategoryName(fields[1]);
					category.setCategoryIconPath(fields[2]);
					category.setAvailable(Integer.parseInt(fields[3]));
					category.setCreateDate(Long.parseLong(fields[4]));
					CategoryUtil.save(context, category);
				}
			}
			//删除资源文件
			File resourceFile = new File(this.storageRoot + "/resources/category.data");
			if (resourceFile.exists()) {
				LogUtil.info("category.data delete:" + resourceFile.delete());
			}
		} catch (FileNotFoundException e) {
			// a pack without this data file changes nothing here
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (fileReader != null) {
					fileReader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 资源数据更新到数据库
	 */
	private void updateResourceToDb() throws IOException {
		FileReader fileReader = null;
		LogUtil.info("WelcomeActivity.updateResourceToDb");
		BufferedReader reader = null;
		try {
			// Each line has seven fields:
			// resourceId|categoryId|wordCn|wordEn|picPath|voicePath|createDate. A shorter line
			// throws, and the exception is passed on, so the file is left in place.
			fileReader = new FileReader(this.storageRoot + "/resources/resources.data");
			reader = new BufferedReader(fileReader);
			String line = null;
			String[] fields = null;
			Resource resource = null;
			while ((line = reader.readLine()) != null) {
				resource = new Resource();
				if (line != null && !"".equals(line)) {
					LogUtil.info("WelcomeActivity.updateResourceToDb, str:" + line);
					fields = line.split("\\|");
				} else {
					fields = null;
				}
				if (fields != null) {
					for (int i = 0; i < fields.length; i++) {
						LogUtil.warn(i + ":" + fields[i]);
					}
					resource.setResourceId(Integer.parseInt(fields[0]));
					resource.setCategoryId(Integer.parseInt(fields[1]));
					resource.setWordCn(fields[2]);
					resource.setWordEn(fields[3]);
					resource.setPicPath(fields[4]);
					resource.setVoicePath(fields[5]);
					resource.setCreateDate(Long.parseLong(fields[6]));
					ResourceUtil.save(this, resource);
				}
			}
			//删除 resources.data 文件
			File resourceFile = new File(this.storageRoot + "/resources/resources.data");
			if (resourceFile.exists()) {
				LogUtil.info("resources.data delete:" + resourceFile.delete());
			}
		} catch (FileNotFoundException e) {
			// a pack without this data file changes nothing here
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (fileReader != null) {
					fileReader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 安装程序
	 */
	final void installApk() {
		// Nothing happens after a cancel. The path must match the one ApkDownloadThread writes to.
		if (!downloadCancelled) {
			Intent intent = new Intent(Intent.ACTION_VIEW);

			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// 设置intent的data和Type属性
			intent.setDataAndType(Uri.fromFile(new File(Environment
					.getExternalStorageDirectory(), "kidenglish.apk")),
					"application/vnd.android.package-archive");
			// 跳转到新的页面
			startActivity(intent);
		}
	}

	/**
	 * Always builds a new cancelable dialog; cancelling it sets downloadCancelled through
	 * LoadingCancelListener, even while a resource upgrade is running rather than a download.
	 */
	final void showLoadingDialog() {
		LogUtil.infoTagged("KID_ENGLISH", "showLoadingDialog");
		if (loadingDialog != null) {
			loadingDialog = null;
		}

		loadingDialog = new LoadingDialog(context);
		loadingDialog.setCancelable(true);
		loadingDialog.getWindow().getAttributes().type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		loadingDialog.setOnCancelListener(new LoadingCancelListener(this));
		loadingDialog.show();
	}

	/**
	 * 隐藏Loading对话框
	 */
	final void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
	
	private String storageRoot = null;

	/**
	 * For the show-version-list action, the four string lists from the intent extras go to a
	 * VersionListDialog together with handler. A null intent does nothing, and the superclass is
	 * not called.
	 */
	@Deprecated
	public void onStart(Intent intent, int startId) {

		if (intent != null) {
			if ("com.zenviria.kidenglish.show_resource_version_dialog".equals(intent.getAction())) {
				//显示资源更新对话框
				ArrayList<String> downloadUrlList = intent.getStringArrayListExtra("url_list");
				ArrayList<String> versionList = intent.getStringArrayListExtra("version_list");
				ArrayList<String> tipsList = intent.getStringArrayListExtra("tips_list");
				ArrayList<String> sizeList = intent.getStringArrayListExtra("size_list");
				
				VersionListDialog verDialog = new VersionListDialog(this.context, handler, versionList, downloadUrlList, tipsList, sizeList);
				verDialog.getWindow().getAttributes().type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
				verDialog.show();
			}
			super.onStart(intent, startId);
		}
	}
}
