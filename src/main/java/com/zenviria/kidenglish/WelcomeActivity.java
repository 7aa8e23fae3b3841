/*
 * Start screen that sets up the ad SDK, shows a loading dialog and starts a WelcomeThread built
 * with this activity. initBasicData installs the resource set bundled in the assets: it copies the
 * zip to resourcePath, unzips it and loads category and resource rows into the database. It then
 * records the version and posts message 1002 so WelcomeHandler closes the dialog. Four menu
 * buttons open LearnMainActivity on different tabs or show notes. A net command receiver lives
 * from onCreate to onDestroy.
 */
package com.zenviria.kidenglish;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.zenviria.common.network.NetCmd;
import com.zenviria.kidenglish.ad.AdHelper;
import com.zenviria.kidenglish.data.CategoryUtil;
import com.zenviria.kidenglish.data.NoteUtil;
import com.zenviria.kidenglish.data.ResourceUtil;
import com.zenviria.kidenglish.data.ResourceVersionUtil;
import com.zenviria.kidenglish.dialog.BaseInfoDialog;
import com.zenviria.kidenglish.dialog.LoadingDialog;
import com.zenviria.kidenglish.util.FileUtils;
import com.zenviria.kidenglish.util.LogUtil;
import com.zenviria.kidenglish.util.ZipUtil;
import com.zenviria.kidenglish.vo.Category;
import com.zenviria.kidenglish.vo.NoteImpl;
import com.zenviria.kidenglish.vo.Resource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.lorravik.tools.AdManager;

/**
 * One click listener serves all four menu buttons; onClick picks the action by view id.
 */
public class WelcomeActivity extends Activity implements View.OnClickListener {
	Context context = null;
	private Handler handler = null;
	private Button learnButton, noteButton, practiceButton, letterSongButton;
	/**
	 * Package-private so WelcomeHandler can dismiss it when message 1002 arrives.
	 */
	LoadingDialog loadingDialog = null;
	private BroadcastReceiver netCmdReceiver = null;
	NetCmd netCmd = null;
	/**
	 * Root for unpacked resources, taken from the application in onCreate; it is null before that,
	 * and initBasicData and the copy and load helpers build their paths from it.
	 */
	private String resourcePath = null;
	/**
	 * Created in onCreate; onBackPressed, onStop and onDestroy call it without a null check, so
	 * onCreate must have run first.
	 */
	AdHelper exitHelper = null;

	/**
	 * The receiver is kept in a field so onDestroy can unregister the same instance.
	 */
	private void registerNetCmdReceiver() {
		LogUtil.infoTagged("KID_ENGLISH", "WelcomeActivity.registNetCmdGetterReceiver()");
		netCmdReceiver = new NetCommandReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zenviria.kidenglish.net_cmd_gained");
		registerReceiver(netCmdReceiver, filter);
	}

	/**
	 * A null note is only logged; any other note is saved through NoteUtil.
	 */
	void insertNoteToDb(NoteImpl note) {
		LogUtil.infoTagged("KID_ENGLISH", "WelcomeActivity.insertNoteToDb()");
		if (note == null) {
			LogUtil.warnTagged("KID_ENGLISH", "no note");
		} else {
			NoteUtil.save(context, note);
		}
	}

	/**
	 * Installs the default resource set when the version diff lists it, then signals 1002. A null
	 * argument makes the diff read the version from the assets instead. Failures in the version
	 * and unpack steps are logged, not rethrown, so message 1002 still goes out.
	 */
	void initBasicData(Set resourceVersionList) {
		LogUtil.infoTagged("KID_ENGLISH", "initBasicData start.");
		// move resources out of the internal files dir when the resource path lies elsewhere
		if (null != resourcePath && !resourcePath.startsWith("/data/data/")) {
			String oldPath = "/data/data/com.zenviria.kidenglish/files/resources";
			String newPath = resourcePath + "/resources";
			LogUtil.info("old:" + oldPath);
			LogUtil.info("new:" + newPath);
			try {
				FileUtils.copyDir(oldPath, newPath);
				// deleteDir runs only if copyDir returned without an IOException, so a failed copy
				// leaves the old tree in place.
				FileUtils.deleteDir(oldPath);
			} catch (IOException e) {
				LogUtil.error("copy directory exception.", e);
			}
		}
		// Timing starts after the directory move, so the move does not count toward the
		// three-second threshold below.
		long startTime = System.currentTimeMillis();
		// The bundled zip is copied to this path, unpacked from here and deleted after the update.
		String defaultResourceZipPath = resourcePath + "/resources_000000000000.zip";
		LogUtil.info("defaultResourceZipPath:" + defaultResourceZipPath);
		try {
			Set diffResourceVersionList = getDifferenceResourceVersionList(resourceVersionList);
			// An empty or null diff skips the install but still reaches the zip cleanup and
			// message 1002.
			if (diffResourceVersionList == null || diffResourceVersionList.size() <= 0) {
				LogUtil.warnTagged("KID_ENGLISH", "WelcomeActivity.onCreate, no new resource version.");
			} else {
				LogUtil.infoTagged("KID_ENGLISH", "diffResourceVersionList.size:" + diffResourceVersionList);
				// Only the default version is installed in this loop; other versions in the diff
				// are logged and not added to the saved set.
				Set localResourceVersionList = null;
				String diffResourceVersion;
				for (Iterator iterator = diffResourceVersionList.iterator(); iterator.hasNext();) {
					diffResourceVersion = (String) iterator.next();
					LogUtil.info("diffResourceVersion" + diffResourceVersion);
					// "000000000000" is the default resource set bundled in the assets
					if ("000000000000".equals(diffResourceVersion)) {
						// Order matters: the zip must be copied out of the assets before it can be
						// unzipped, and the data files under resources/ must exist before the
						// category and resource rows are read.
						copyDefaultResource();
						File defaultResourceZipFile = new File(defaultResourceZipPath);
						LogUtil.info("defaultResourceZipFile exist:" + defaultResourceZipFile.exists());
						ZipUtil.unzip(defaultResourceZipFile, resourcePath + "/");
						updateCategoryToDb();
						updateResourceToDb();
						// Re-reads the saved versions and adds the default one, starting a new set
						// when none are stored, e.g. {"A"} becomes {"A", "000000000000"}.
						localResourceVersionList = ResourceVersionUtil.getLocalVersions(context);
						if (localResourceVersionList == null) {
							localResourceVersionList = new HashSet();
						}
						localResourceVersionList.add(diffResourceVersion);
					}
				}

				ResourceVersionUtil.saveLocalVersions(context, localResourceVersionList);
			}
			// The copied zip is removed whether or not an install happened, as long as no
			// exception came first.
			File defaultResourceZipFile = new File(defaultResourceZipPath);
			if (defaultResourceZipFile.exists()) {
				defaultResourceZipFile.delete();
			}
		} catch (Exception e) {
			LogUtil.errorTraced("KID_ENGLISH", "update resource version exception.", e);
		}
		LogUtil.infoTagged("KID_ENGLISH", "initBasicData end.");
		long endTime = System.currentTimeMillis();
		// Work over three seconds closes the dialog at once; shorter work waits one more second,
		// e.g. 800 ms of work keeps the dialog up for about 1.8 s from startTime.
		if (endTime - startTime > 3000L) {
			handler.sendEmptyMessage(1002);
		} else {
			handler.sendEmptyMessageDelayed(1002, 1000L);
		}
	}

	/**
	 * Returns the given versions that are not yet installed locally, or null on any exception. A
	 * version equal to a local entry that contains 000000000000 is not removed, so the default set
	 * stays in the result even after it was recorded. A non-null argument is changed in place and
	 * returned, not copied.
	 */
	final Set getDifferenceResourceVersionList(Set serverResourceVersionList) {
		LogUtil.infoTagged("KID_ENGLISH", "WelcomeActivity.getDifferenceResourceVersionList()");
		// A null local set is tolerated and removes nothing.
		Set localResourceVersionList = ResourceVersionUtil.getLocalVersions(context);
		Set versionToUpdateList;
		try {
			if (serverResourceVersionList == null) {
				// no server list given: take the version of the first bundled resource zip
				String assetNames[] = getAssets().list("");
				serverResourceVersionList = new HashSet();
				if (assetNames != null) {
					LogUtil.info("resourceVersion length:" + assetNames.length);
					int i = 0;
					do {
						if (i >= assetNames.length) {
							break;
						}
						String resourceVersion = assetNames[i];
						LogUtil.info("resourceVersion name:" + resourceVersion);
						if (resourceVersion != null && resourceVersion.startsWith("resources_") && resourceVersion.endsWith(".zip")) {
							// Takes the text between the prefix and .zip, e.g.
							// resources_000000000000.zip gives 000000000000; the loop stops at the
							// first matching asset.
							String verStr = resourceVersion.substring(resourceVersion.indexOf("resources_") + "resources_".length(), resourceVersion.indexOf(".zip"));
							LogUtil.info("resourceVersion:" + verStr);
							serverResourceVersionList.add(verStr);
							break;
						}
						i++;
					} while (true);
				}
			}
			if (serverResourceVersionList != null) {
				Set sameVersionList = new HashSet();
				for (Iterator serverIterator = serverResourceVersionList.iterator(); serverIterator.hasNext();) {
					String serverResourceVersion = (String) serverIterator.next();
					LogUtil.info("serverResourceVersion::" + serverResourceVersion);
					if (localResourceVersionList != null) {
						for (Iterator localIterator = localResourceVersionList.iterator(); localIterator.hasNext();) {
							String localResourceVersion = (String) localIterator.next();
							LogUtil.info("localResourceVersion::" + localResourceVersion);
							// Each server entry is compared with every local entry, and only exact
							// matches are collected.
							if (serverResourceVersion.equals(localResourceVersion) && !localResourceVersion.contains("000000000000")) {
								sameVersionList.add(serverResourceVersion);
							} else {
								LogUtil.warnTagged("KID_ENGLISH", "not equal.");
							}
						}

					}
				}

				// Removal waits until after the loop, because changing the set while iterating it
				// would throw ConcurrentModificationException.
				serverResourceVersionList.removeAll(sameVersionList);
				versionToUpdateList = serverResourceVersionList;
			} else {
				versionToUpdateList = null;
			}
		} catch (Exception e) {
			LogUtil.errorTraced("KID_ENGLISH", "WelcomeActivity.getDifferenceResourceVersionList(), exception.", e);
			versionToUpdateList = null;
		}
		LogUtil.errorTagged("KID_ENGLISH", "versionToUpdateList is null? " + (null == versionToUpdateList));
		return versionToUpdateList;
	}

	/**
	 * Sends the new_apk_version_found action with no extras.
	 */
	final void notifyNewApkVersion() {
		Intent intent = new Intent("com.zenviria.kidenglish.new_apk_version_found");
		sendBroadcast(intent);
	}

	/**
	 * Must run after setContentView, because the ids are looked up in the inflated layout, and
	 * before setClickListeners, which uses these fields.
	 */
	private void bindViews() {
		learnButton = (Button) findViewById(R.id.btn_learn);
		noteButton = (Button) findViewById(R.id.btn_note);
		practiceButton = (Button) findViewById(R.id.btn_practice);
		letterSongButton = (Button) findViewById(R.id.btn_letter_song);
	}

	private void setClickListeners() {
		learnButton.setOnClickListener(this);
		practiceButton.setOnClickListener(this);
		letterSongButton.setOnClickListener(this);
		noteButton.setOnClickListener(this);
	}

	/**
	 * Streams the bundled zip from the assets to resourcePath in 1024-byte chunks. An IOException
	 * is logged and leaves whatever was already written. Each stream is closed in its own try, so
	 * a failure closing one still lets the other close.
	 */
	private void copyDefaultResource() {
		LogUtil.info("WelcomeActivity.copyDefaultResource");
		InputStream is = null;
		FileOutputStream fos = null;
		File file;
		file = new File(resourcePath + "/resources_000000000000.zip");
		try {
			is = getAssets().open("resources_000000000000.zip");
			fos = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			int count = -1;
			while ((count = is.read(buffer)) != -1) {
				fos.write(buffer, 0, count);
			}

		} catch (IOException e) {
			LogUtil.error("copyDefaultResource exception", e);
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (Exception e) {
				LogUtil.errorTraced("", "close is exception", e);
			}
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (Exception e) {
				LogUtil.errorTraced("", "close fos exception", e);
			}
		}
		LogUtil.info("WelcomeActivity.copyDefaultResource, end.");
	}

	/**
	 * Reads category.data one line at a time. Each line holds five pipe-separated fields: id,
	 * name, icon path, available flag and create date, e.g. 3|Animals|a.png|1|123. Each line is
	 * saved as its own Category, and any exception stops the reading at that line and is only
	 * printed.
	 */
	private void updateCategoryToDb() {
		LogUtil.info("WelcomeActivity.updateCategoryToDb");
		FileReader categoriesFR = null;
		BufferedReader categoryBufferReader = null;
		String line = null;
		String categoryData[] = null;
		try {
			categoriesFR = new FileReader(this.resourcePath + "/resources/category.data");
			categoryBufferReader = new BufferedReader(categoriesFR);
			Category category = null;
			while ((line = categoryBufferReader.readLine()) != null) {
				category = new Category();
				if (line != null) {
					LogUtil.info("WelcomeActivity.updateCategoryToDb, str:" + line);
					// The pipe is escaped because split takes a regular expression.
					categoryData = line.split("\\|");
				}
				if (categoryData != null) {
					category.setCategoryId(Integer.parseInt(categoryData[0]));
					category.setCategoryName(categoryData[1]);
					category.setCategoryIconPath(categoryData[2]);
					category.setAvailable(Integer.parseInt(categoryData[3]));
					category.setCreateDate(Long.parseLong(categoryData[4]));
				}
				CategoryUtil.save(context, category);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (null != categoryBufferReader) {
					categoryBufferReader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (null != categoriesFR) {
					categoriesFR.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads resources.data like updateCategoryToDb does, with seven pipe-separated fields set as
	 * resourceId, categoryId, wordCn, wordEn, picPath, voicePath and createDate. Any exception
	 * stops the reading and is only printed.
	 */
	private void updateResourceToDb() {
		LogUtil.info("WelcomeActivity.updateResourceToDb");
		FileReader resourcesFR = null;
		BufferedReader resourceBufReader = null;
		String line = null;
		String resourceData[] = null;
		try {
			resourcesFR = new FileReader(this.resourcePath + "/resources/resources.data");
			resourceBufReader = new BufferedReader(resourcesFR);
			Resource resource = null;
			while ((line = resourceBufReader.readLine()) != null) {
				resource = new Resource();
				// Reset on every line so an empty line does not reuse the previous line's fields;
				// such a line saves a Resource with no fields set.
				resourceData = null;
				if (null != line && !"".equals(line)) {
					LogUtil.info("WelcomeActivity.updateResourceToDb, str:" + line);
					resourceData = line.split("\\|");
				}
				if (resourceData != null) {
					resource.setResourceId(Integer.parseInt(resourceData[0]));
					resource.setCategoryId(Integer.parseInt(resourceData[1]));
					resource.setWordCn(resourceData[2]);
					resource.setWordEn(resourceData[3]);
					resource.setPicPath(resourceData[4]);
					resource.setVoicePath(resourceData[5]);
					resource.setCreateDate(Long.parseLong(resourceData[6]));
				}

				ResourceUtil.save(this, resource);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (resourceBufReader != null) {
					resourceBufReader.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			try {
				if (resourcesFR != null) {
					resourcesFR.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * A new dialog is built only when none is showing, so repeated calls do not stack dialogs.
	 */
	private void showLoadingDialog() {
		if (loadingDialog == null || !loadingDialog.isShowing()) {
			loadingDialog = null;
			loadingDialog = new LoadingDialog(this.context);
			loadingDialog.show();
		}
	}

	/**
	 * Needs noteButton to be bound. This method only switches to the note_new background and never
	 * restores the old one.
	 */
	final void updateNoteIcon() {
		List unreadNotes = NoteUtil.findUnread(this.context, 1);
		if (unreadNotes != null && unreadNotes.size() > 0) {
			noteButton.setBackgroundResource(R.drawable.note_new);
		}
	}

	@Override
	public void onBackPressed() {
		// When dismissSpot returns true the press is consumed; otherwise normal back handling
		// runs.
		if (!exitHelper.dismissSpot()) {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View view) {
		// Three buttons open LearnMainActivity with a tab_name extra that chooses the tab; the
		// note button shows a dialog instead.
		switch (view.getId()) {
		case R.id.btn_practice:
			Intent practiceIntent = new Intent(context, LearnMainActivity.class);
			practiceIntent.putExtra("tab_name", "practice_tab");
			startActivity(practiceIntent);
			break;
		case R.id.btn_learn:
			Intent intent = new Intent(context, LearnMainActivity.class);
			intent.putExtra("tab_name", "category_tab");
			startActivity(intent);
			// The learn and letter-song paths close the loading dialog after starting the next
			// screen; the practice path leaves it open.
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
			break;
		case R.id.btn_letter_song:
			Intent letterSongIntent = new Intent(context, LearnMainActivity.class);
			letterSongIntent.putExtra("tab_name", "letter_song_tab");
			startActivity(letterSongIntent);
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
			break;
		case R.id.btn_note:
			BaseInfoDialog noteDialog = new BaseInfoDialog(this.context, 0);
			noteDialog.setBackgroundResource(R.drawable.info_dialog_common_bg);
			String note = "";
			// Unread notes are listed and each is marked read and updated through NoteUtil; each
			// dialog line reads id-content, e.g. 5-Hello.
			List notes = NoteUtil.findUnread(this.context, 1);
			if (null != notes && notes.size() > 0) {
				for (int i = 0; i < notes.size(); i++) {
					NoteImpl noteImpl = (NoteImpl) notes.get(i);
					note = note + noteImpl.getNoteId() + "-" + noteImpl.getNoteContent() + "\n";
					noteImpl.setRead(1);
					NoteUtil.update(context, noteImpl);
				}

			} else {
				// Used only when there are no unread notes; a null result leaves the dialog
				// message empty.
				List topNotes = NoteUtil.findTopNotes(this.context, 1);
				if (null != topNotes) {
					for (int i = 0; i < topNotes.size(); i++) {
						NoteImpl noteImpl = (NoteImpl) topNotes.get(i);
						note = note + noteImpl.getNoteId() + "-" + noteImpl.getNoteContent() + "\n";
					}

				}
			}
			noteDialog.setMessage(note);
			noteDialog.show();
			break;
		default:
			break;
		}
	}

	/**
	 * Order matters: views and listeners come before updateNoteIcon, the handler before the
	 * AdHelper that receives it, and resourcePath before WelcomeThread starts.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtil.info("WelcomeActivity.onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		context = this;
		// Built on the main thread, so its messages, including 1002 from initBasicData, are
		// handled there.
		handler = new WelcomeHandler(this);
		bindViews();
		setClickListeners();
		// User data collection is on exactly when logging is off; LogUtil.enabled is also passed
		// as the last init argument.
		AdManager.getInstance(context).setUserDataCollect(!LogUtil.enabled);
		AdManager.getInstance(context).init(
				getResources().getString(R.string.ymiad_appid),
				getResources().getString(R.string.ymiad_appsecret), LogUtil.enabled);
		exitHelper = new AdHelper(context, handler);
		exitHelper.initSpot();
		registerNetCmdReceiver();
		updateNoteIcon();
		showLoadingDialog();
		resourcePath = ((App) getApplication()).getResourcePath();
		new WelcomeThread(this).start();
	}

	@Override
	protected void onDestroy() {
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, so the call is wrapped and any failure is only logged.
		LogUtil.infoTagged("KID_ENGLISH", "WelcomeActivity.onDestory()");
		exitHelper.destroySpot();
		super.onDestroy();
		try {
			if (netCmdReceiver != null) {
				unregisterReceiver(netCmdReceiver);
			}
		} catch (Exception e) {
			LogUtil.warnTraced("KID_ENGLISH", "unregistNetCmdReceiver exception.", e);
		}
	}

	@Override
	protected void onStop() {
		// Stops the ad spot each time the screen leaves view.
		exitHelper.stopSpot();
		super.onStop();
	}

}
