/*
 * Plays one video ad, described by JSON metadata, inside a layout. The constructor parses the
 * metadata into a VideoDataModel, builds the container and overlay, and arms an optional load
 * timer. Attaching to a window calls loadVideo, which either plays an existing local file through
 * initPlayer or fetches it on a background task first. MediaPlayer callbacks, the timeout, detach
 * and hiding all end in release. release sends the caller's handler 1 after completion or 4 after
 * an interruption without error; error paths send 0 themselves, and initPlayer sends 5 first. The
 * loadStarted and finished flags let attach skip a load already running and let detach and
 * setVisibility skip a finished view.
 */
package net.lorravik.tools.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import net.lorravik.tools.base.data.local.cache.CacheStore;
import net.lorravik.tools.base.runtime.TaskExecutor;
import net.lorravik.tools.base.runtime.log.Logger;
import net.lorravik.tools.base.util.network.NetworkUtils;
import net.lorravik.tools.base.util.text.JsonUtils;
import net.lorravik.tools.base.util.text.StringUtils;
import net.lorravik.tools.sdk.common.SdkConfig;
import net.lorravik.tools.st.StatsTracker;
import net.lorravik.tools.video.controls.VideoAdOverlay;
import net.lorravik.tools.video.controls.VideoAdPlayer;
import net.lorravik.tools.video.model.VideoDataModel;
import net.lorravik.tools.video.model.VideoInfoModel;

import org.json.JSONObject;

/**
 * 视频播放组件
 */
public class VideoPlayerView extends RelativeLayout implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener, View.OnTouchListener {

    /**
     * Passed to StatsTracker.downloadApk as the category when apkClickMode is 2.
     */
    protected static int defaultCategory = 24;

    /**
     * Set to 1 in the constructor before initViews passes it to the overlay, so that order must be
     * kept.
     */
    protected int mode;

    /**
     * 关闭按钮ID
     */
    final int closeButtonId = 1001;
    Context context;
    /**
     * Receives this view's integer status codes; most sends check it for null first.
     */
    Handler handler;

    /**
     * 判断视频是否正在播放状态
     */
    private boolean playing = false;

    /**
     * 视频已开始加载
     */
    private boolean loadStarted = false;
    /**
     * Serves as both the overlay with the close button and the touch target handled in onTouch; it
     * stays hidden until loadVideo finds usable metadata.
     */
    private VideoAdOverlay controlView;

    /**
     * Holds the VideoAdPlayer's views. Only initViews creates it, and release removes its children
     * and sets it to null.
     */
    private RelativeLayout adContainer;
    VideoDataModel videoModel;
    private VideoAdPlayer player;
    /**
     * Starts as the parsed constructor metadata; VideoFetchTask replaces it with the fetched JSON
     * before DownloadStarter runs.
     */
    JSONObject videoJson;
    /**
     * Created lazily by initPlayer and reused on later calls, then refilled from videoModel each
     * time.
     */
    private VideoInfoModel videoInfo;
    VideoAdManager adManager;
    /**
     * Chooses, in apk click mode 0, between opening a page and pausing to show the overlay; each
     * initPlayer call recomputes it.
     */
    private boolean isWebContent = false;
    long lastReportTime = 0;
    /**
     * Set by onCompletion; it makes release send 1 instead of 4 and skip finishVideo, and it stops
     * onPrepared from reporting 15.
     */
    private boolean playbackCompleted = false;
    boolean completeReported = false;
    /**
     * 是否已通知准备完成
     */
    private boolean prepareNotified = false;
    /**
     * 判断是否视频加载出现错误.
     */
    boolean errorOccurred = false;
    /**
     * A daemon Timer that exists only when SdkConfig.videoLoadTimeout is positive. It is cancelled
     * by the first prepare with a positive duration or by release, so the timeout fires only if
     * neither happens in time.
     */
    private Timer timer;
    /**
     * Runs on the timer thread, sends 0, flags an error, and posts the release to the main looper.
     */
    private TimerTask timeoutTask = new VideoTimeoutTask(this);
    /**
     * A value of 1 puts the overlay in full-screen mode; any other value does not.
     */
    private int displayMode = 0;
    private OnClickListener closeListener = new ButtonClickListener(this);
    /**
     * release sets it and attach clears it; detach and setVisibility call release only while it is
     * false.
     */
    boolean finished = false;
    /**
     * Holds the last display rotation in degrees (0, 90, 180 or 270) handled by
     * onConfigurationChanged, starting at 0.
     */
    private int lastRotation;
    /**
     * The rotation animation starts at the computed delta and ends at this angle, the view's
     * unrotated position.
     */
    private final float toDegrees = 0f;
    private final float pivotX = 0.5f;
    private final float pivotY = 0.5f;
    private final float overshootTension = 3f;
    private final long animationDuration = 1000L;

    public VideoPlayerView(Context activity, String jsonMetaData, Handler handler, int displayMode) {
        super(activity);
        try {
            // Must be set before initViews, which hands it to the overlay.
            mode = 1;
            this.setBackgroundColor(Color.TRANSPARENT);
            this.handler = handler;
            this.context = activity;

            this.displayMode = displayMode;
            // An exception anywhere in this block is only printed, so a partly built view can
            // still be attached and later calls then meet null fields.
            videoJson = JsonUtils.parse(jsonMetaData);
            videoModel = new VideoDataModel();
            videoModel.parse(this.videoJson);

            adManager = VideoAdManager.getInstance(this.context);
            initViews();
            // The timeout is in seconds; for example, a videoLoadTimeout of 15 schedules the task
            // 15000 ms later.
            if (SdkConfig.videoLoadTimeout > 0) {
                timer = new Timer(true);
                timer.schedule(this.timeoutTask, SdkConfig.videoLoadTimeout * 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 加载并显示视频
     */
    private void loadVideo() {
        try {
            // Set first so a repeated attach does not start a second load; release clears it
            // again.
            this.loadStarted = true;
            // Metadata without this JSON value is treated as unusable, so the view releases itself
            // and sends 0.
            if (JsonUtils.getString(videoJson, "", null) != null) {
                controlView.setVisibility(View.VISIBLE);
                // A file already at localPath plays at once. Otherwise VideoFetchTask fetches in
                // the background and DownloadStarter continues on the main thread.
                if (new File(videoModel.localPath).exists()) {
                    this.initPlayer();// 播放本地视频文件
                    adManager.setCurrentVideo(videoModel);
                } else {
                    // 在后台获取视频信息
                    TaskExecutor.execute(new VideoFetchTask(this));
                }
            } else {
                release();
                if (this.handler != null) {
                    this.handler.sendEmptyMessage(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 
     * 初始化视图组件
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        try {
            // ====== 设置 layout gravity
            this.setGravity(Gravity.CENTER);
            int color = Color.parseColor("");
            this.setBackgroundColor(color);
            // ==========add video layout==============
            adContainer = new RelativeLayout(context);
            LayoutParams adContainerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            this.addView(adContainer, adContainerParams);
            // ========= add controls ===========
            controlView = new VideoAdOverlay(context, true, this.mode);
            // Added after adContainer, so the overlay is drawn above the video and this view's
            // onTouch receives its touches.
            controlView.setOnCloseBtnListener(closeListener);
            controlView.setFullScreen(this.displayMode == 1);
            controlView.setOnTouchListener(this);
            this.addView(controlView.getView());
            // Stays hidden until loadVideo decides there is something to play.
            controlView.setVisibility(View.GONE);
        } catch (Exception e) {

        }
    }

    /**
     * 初始化播放器
     */
    final void initPlayer() {
        try {
            // Sent before any setup, so the receiver sees 5 even when setup fails and 0 follows.
            this.handler.sendEmptyMessage(5);
            if (this.videoInfo == null) {
                this.videoInfo = new VideoInfoModel();
            }
            // Saving the model, caching the JSON under videojsondata and recording stats all
            // happen before the player exists, so they run even when playback is later skipped for
            // lack of network.
            adManager.saveVideo(this.videoModel, this.videoJson);
            this.videoInfo.productInfoModel(videoModel);
            CacheStore.getInstance(this.context).put("videojsondata", this.videoJson.toString(), -1);
            adManager.stats.record(this.videoInfo);
            isWebContent = false;
            // Creates a new VideoAdPlayer on each call. This view is its completion, error and
            // prepared listener, and those callbacks drive the rest of the lifecycle.
            player = new VideoAdPlayer(this.context, this.adContainer, this.videoModel, this.controlView);
            player.getVideoView().setOnCompletionListener(this);
            player.getVideoView().setOnErrorListener(this);
            player.getVideoView().setOnPreparedListener(this);
            // Starts hidden; without network or a video URL it stays hidden and playing stays
            // false, so onTouch ignores taps.
            player.setVisibility(View.GONE);
            if (NetworkUtils.isConnected(context)) {
                if (!StringUtils.isEmpty(videoModel.videoUrl)) {
                    if (player != null) {
                        player.play();
                        playing = true;
                    }
                } else {
                    player.setVisibility(View.GONE);
                }
            } else {
                player.setVisibility(View.GONE);
            }
            // 检查网页缓存内容
            if (this.videoModel.zipUrl != null && this.videoModel.zipUrl.length() > 4) {
                // A zipUrl longer than 4 characters ending in .zip, with a webDir directory that
                // holds index.html, marks web content; for example, "a.zip" with webDir/index.html
                // present sets the flag.
                String suffix = this.videoModel.zipUrl.substring(this.videoModel.zipUrl.length() - 4, this.videoModel.zipUrl.length());
                if (suffix.equals(".zip")) {
                    File zipDir = new File(this.videoModel.webDir);
                    File indexFile = new File(this.videoModel.webDir + "/index.html");
                    if (zipDir.exists() && zipDir.isDirectory()) {
                        if (indexFile.exists()) {
                            isWebContent = true;
                        }
                    }
                }
            }
            // Any click URL without .apk also counts as web content, whatever the zip check found.
            if (!this.videoModel.clickUrl.contains(".apk")) {
                isWebContent = true;
            }
        } catch (Exception e) {
            // Flagging the error first means release skips its 4 message, so the receiver gets 0
            // instead.
            errorOccurred = true;
            if (this.handler != null) {
                this.handler.sendEmptyMessage(0);
            }
            release();
        }
    }

    /**
     * 释放播放资源
     */
    public void release() {
        try {
            // Completed playback sends 1. Otherwise, 4 is sent only if no error was flagged,
            // because error paths have already sent 0, and finishVideo is called with the model's
            // id and tag.
            if (playbackCompleted) {
                if (this.handler != null) {
                    this.handler.sendEmptyMessage(1);
                }
            } else {
                if (!errorOccurred) {
                    if (this.handler != null) {
                        this.handler.sendEmptyMessage(4);
                    }
                }
                adManager.finishVideo("" + this.videoModel.videoId, this.videoModel.adTag);
                // Cleared so that a later release without a new error sends 4 again.
                errorOccurred = false;
            }
            adContainer.removeAllViews();
            this.removeAllViews();
            if (player != null) {
                player.release();
            }
            this.adContainer = null;
            player = null;
        } catch (Exception e) {

        }
        // Kept outside the try, so the timer is cancelled and the flags are updated even if the
        // teardown above throws, for example when adContainer is already null.
        if (timer != null) {
            timer.cancel();
        }
        // loadStarted false lets the next attach load again, and finished true stops detach and
        // setVisibility from releasing again.
        loadStarted = false;
        finished = true;
    }

    /**
     * 通知视频播放状态
     * 
     * @param state
     */
    protected void notifyState(int state) {
        // Hands the state to ReportTask through TaskExecutor instead of reporting inline.
        TaskExecutor.execute(new ReportTask(this, state));
    }

    /**
     * 暂停视频播放
     */
    public void pause() {
        // Does nothing once release has set player to null.
        if (player != null) {
            player.suspendPlayback();
        }
    }

    /**
     * 恢复继续播放
     */
    public void resume() {
        // Does nothing once release has set player to null.
        if (player != null) {
            player.seekAndResume();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Loading starts on attach rather than in the constructor, and only when no load is
        // running; finished is cleared so that detach will release again.
        if (!this.loadStarted) {
            this.finished = false;
            this.loadVideo();
        }
        super.onAttachedToWindow();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        try {
            if (player != null) {
                playing = false;
                // Records the play time and reports 10 only on the first completion.
                if (!playbackCompleted) {
                    adManager.setLastPlayTime(System.currentTimeMillis());
                    this.notifyState(10);
                }
            }
            if (controlView != null) {
                this.controlView.onPlayComplete();
            }
            // Set before release, so release sends 1 rather than 4.
            playbackCompleted = true;

        } catch (Exception e) {

        }
        // Runs even if the steps above threw.
        release();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!SdkConfig.openOrientationAnimation) {
            return;
        }
        Display display = ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = display.getWidth();// 显示器的宽
        int height = display.getHeight();// 显示器的高
        // getRotation returns quarter turns from 0 to 3; for example, ROTATION_90 (1) gives 90
        // degrees.
        final int newRotation = display.getRotation() * 90;
        // The view starts turned by the old angle minus the new one and animates back to 0. The
        // delta is folded into -180 to 180; for example, going from 270 to 0 gives a raw 270,
        // which becomes -90, a quarter turn instead of three.
        if (newRotation != lastRotation) {
            // 旋转对象
            float delta = lastRotation - newRotation;

            // 确保增量最小
            if (delta > 180) {
                delta -= 360;
            } else if (delta < -180) {
                delta += 360;
            }

            // 创建动画
            RotateAnimation rotAnim = new RotateAnimation(delta, toDegrees, RotateAnimation.RELATIVE_TO_PARENT, pivotX, RotateAnimation.RELATIVE_TO_PARENT,
                    pivotY);
            // A tension of 3 makes the turn overshoot 0 slightly before it settles.
            OvershootInterpolator interpolator = new OvershootInterpolator(overshootTension);
            rotAnim.setDuration(animationDuration);
            rotAnim.setFillEnabled(true);

            // With parent-relative pivots of 0.5, this initialisation centres the turn on the
            // display's width and height.
            rotAnim.initialize(width, height, width, height);
            rotAnim.setInterpolator(interpolator);
            rotAnim.setAnimationListener(new RotationAnimationListener(this));

            ViewParent parentView = this.getParent();

            // The parent is animated when it is a View so that the whole container turns;
            // otherwise this view animates itself.
            if (parentView != null && parentView instanceof View) {
                ((View) parentView).startAnimation(rotAnim);
            } else {
                this.startAnimation(rotAnim);
            }
            // Updated only when the rotation changed, so the next delta is measured from this
            // angle.
            lastRotation = newRotation;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases only if not already finished, so a view already released by completion or error
        // is not torn down again here.
        if (!finished) {
            this.release();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        try {
            // Sends 0 and flags the error first, so the release below does not also send 4.
            if (this.handler != null) {
                this.handler.sendEmptyMessage(0);
            }
            errorOccurred = true;
            Logger.error("error ,Incomplete or video file does not support this type of video file formats");
            // onPrepared passes this pair itself when the duration is 0 or less.
            if (what == -2098 && extra == -1) {
                Logger.error("video duration less than 0");
            }
            // Deleting the local file makes the next loadVideo fetch it again instead of replaying
            // a file that failed.
            if (videoModel != null) {
                File file = new File(videoModel.localPath);
                if (file != null) {
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
            playing = false;
        } catch (Exception e) {

        }
        release();
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            // Progress updates start on every prepare, and state 15 is reported once and not after
            // completion.
            if (player != null) {
                player.scheduleProgressUpdate();
            }
            if (!playbackCompleted) {
                if (!this.prepareNotified) {
                    this.notifyState(15);
                    this.prepareNotified = true;
                }
            }
            // A duration of 0 or less is routed to onError, which releases the view; only a
            // positive duration cancels the load timeout.
            if (player != null && player.getVideoView().getDuration() <= 0) {
                this.onError(null, -2098, -1);
            } else {
                if (timer != null) {
                    timer.cancel();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean consumed = false;
        // Only ACTION_DOWN on the overlay while playing is handled and consumed; every other touch
        // returns false and passes on.
        if (v == controlView && event.getAction() == MotionEvent.ACTION_DOWN) {
            if (playing) {
                consumed = true;
                try {
                    // Click URLs containing .apk follow SdkConfig.apkClickMode; any other URL
                    // reports 8 and opens the click URL with category 10.
                    if (this.videoModel.clickUrl.contains(".apk")) {
                        // Modes other than 0, 1 and 2 do nothing but still consume the touch.
                        switch (SdkConfig.apkClickMode) {
                            case 0:
                                // With web content, a non-empty webDir opens its index.html with
                                // rp=0 and category 0, and an empty one opens the click URL with
                                // category 10. Without web content, playback pauses and the
                                // overlay shows the model.
                                if (this.isWebContent) {
                                    String destUrl = "";
                                    int adCat = 0;
                                    if (!StringUtils.isEmpty(this.videoModel.webDir)) {
                                        destUrl += this.videoModel.webDir + "/index.html";
                                        // For example, a webDir of /x/web gives
                                        // /x/web/index.html?rp=0.
                                        destUrl += "?rp=" + 0;
                                    } else {
                                        destUrl = this.videoModel.clickUrl;
                                        adCat = 10;
                                    }
                                    this.notifyState(8);
                                    StatsTracker.openUrl(context, 0, destUrl, adCat);
                                } else {
                                    this.player.pausePlayback();
                                    this.controlView.setVideoDataModel(videoModel);
                                    this.controlView.show();
                                }
                                break;
                            case 1:
                                if (playing) {
                                    this.player.pausePlayback();
                                    this.controlView.setVideoDataModel(videoModel);
                                    this.controlView.show();
                                }
                                break;
                            case 2:
                                if (this.playing) {
                                    // Reports 1, then passes the model and APK URL to
                                    // StatsTracker.downloadApk with defaultCategory.
                                    this.notifyState(1);
                                    StatsTracker.downloadApk(context, this.videoModel, videoModel.clickUrl, defaultCategory, null);
                                }
                                break;
                        }
                    } else {
                        this.notifyState(8);
                        StatsTracker.openUrl(context, 0, videoModel.clickUrl, 10);
                    }
                } catch (Exception e) {

                }
            }
        }

        return consumed;
    }

    @Override
    public void setVisibility(int visibility) {
        // Making the view INVISIBLE or GONE releases it once, before the visibility actually
        // changes.
        if (visibility != VISIBLE && !finished) {
            this.release();
        }
        super.setVisibility(visibility);
    }
}
