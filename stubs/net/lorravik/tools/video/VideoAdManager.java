// Stand-in for the ad SDK: the video-ad manager. It keeps the app's listener, its AdEventHandler,
// the current ad and the list of downloaded ad APKs. There is no ad network: nothing is fetched.
// Its tasks go to the main looper apart from the AdEventHandler, which would take a posted task
// for a play failure (what 0).
package net.lorravik.tools.video;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import net.lorravik.tools.base.runtime.TaskExecutor;
import net.lorravik.tools.core.ads.engine.base.AdConfig;
import net.lorravik.tools.st.StatsTracker;
import net.lorravik.tools.video.listener.VideoAdListener;
import net.lorravik.tools.video.listener.VideoAdRequestListener;
import net.lorravik.tools.video.model.VideoDataModel;

import org.json.JSONObject;

public class VideoAdManager {
	static Context appContext;
	private static VideoAdManager instance;
	public VideoAdListener videoAdListener;
	public final Handler handler = new AdEventHandler(this);
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	public VideoDownloadManager downloads;
	final SharedPreferences preferences;
	final StatsTracker stats = new StatsTracker();
	AdConfig adConfig;
	JSONObject cachedData;
	VideoDataModel cachedInfo;
	String interruptsTips;
	long lastPlayTime;

	private VideoAdManager(Context context) {
		appContext = context.getApplicationContext();
		preferences = appContext.getSharedPreferences("video_ad", Context.MODE_PRIVATE);
		downloads = new VideoDownloadManager(appContext, this);
		mainHandler.post(new AdCacheResetTask(this));
		TaskExecutor.execute(new AdPreloadTask(this));
	}

	public static VideoAdManager getInstance(Context context) {
		if (instance == null || appContext != context.getApplicationContext()) {
			instance = new VideoAdManager(context);
		}
		return instance;
	}

	void requestAd(VideoAdRequestListener listener) {
		mainHandler.post(new AdRequestTask(this, false, listener));
	}

	JSONObject fetchVideoInfo(String infoUrl, String cacheDir) {
		return null;
	}

	JSONObject getVideoJson() {
		return cachedData;
	}

	void saveVideo(VideoDataModel model, JSONObject json) {
		cachedInfo = model;
		cachedData = json;
	}

	void setCurrentVideo(VideoDataModel model) {
		cachedInfo = model;
	}

	void prepare(VideoDataModel model) {
		setCurrentVideo(model);
	}

	void finishVideo(String videoId, String adTag) {
		cachedData = null;
		cachedInfo = null;
	}

	void markPlayed(String videoId, String payload) {
		finishVideo(videoId, payload);
	}

	void setLastPlayTime(long time) {
		lastPlayTime = time;
	}

	public void trackSave(String event, String level) {
		preferences.edit().putString(event, level).apply();
	}
}
