/*
 * Drives one shared LiveCloudPlayer for channel playback and moves its GLTextureView and a cover
 * ImageView between container views as host activities pause, resume and close. startPlay fetches
 * a channel's stream list, pickBestStream chooses the lowest-rated entry, a confirm dialog gates
 * playback, and preparePlayer configures a new player by sn or by url and prepares it on a
 * computation thread. Player callbacks fan out through playerCallback to this class and to
 * streamObservable. The flags paused, stopRequested, playerReleased and pendingResume coordinate
 * pausing, stopping and releasing: live streams are released on pause and prepared again on
 * resume. Errors reach registered actions as integer codes on the main thread.
 */
package com.bravero.common.videosdk.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bravero.base_utilities.ActivityTracker;
import com.bravero.base_utilities.JsonUtils;
import com.bravero.base_utilities.NetworkState;
import com.bravero.common.videosdk.R;
import com.bravero.common.videosdk.api.LiveApi;
import com.bravero.common.videosdk.api.UrlConfig;
import com.bravero.common.videosdk.camera.LiveCloudConfigFactory;
import com.bravero.common.videosdk.camera.PlayerEventDispatcher;
import com.bravero.common.videosdk.camera.PositionRecorder;
import com.bravero.common.videosdk.model.LiveInfo;
import com.bravero.log2.Logger2;
import com.qihoo.livecloud.LiveCloudPlayer;
import com.qihoo.livecloud.tools.LiveCloudConfig;
import com.qihoo.livecloud.tools.NetUtil;
import com.qihoo.livecloud.tools.Stats;
import com.qihoo.livecloud.view.GLTextureView;

import common.utils.browser.controller.ControllerPool;
import common.utils.eventbus.QEventBus;
import common.utils.model.LiveChannelStreams;
import common.utils.model.LiveChannelStreams.StreamBySn;
import common.utils.model.LiveChannelStreams.VideoStreamEntity;
import common.utils.net.ApiClientFactory;
import common.utils.utils.DialogFactory;
import common.utils.utils.ImageUtils;
import common.utils.utils.report.DataReporter;
import common.utils.utils.report.VideoLoadReporter;
import common.utils.utils.stat.StatReporter;

import rx.Subscription;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Singleton around {@link LiveCloudPlayer}: attaches the player view to activities,
 * selects and loads streams and reports playback statistics.
 */
public class LiveVideoPlayer implements NetworkState.NetworkChangeListener {

    /**
     * Static frame captured from the texture when a live stream is paused; attachViewWithLifecycle
     * puts it on the new cover image, and clearPauseFrame and stopPlayback set it back to null.
     */
    private static Drawable pauseFrame;

    /**
     * Sent to getPlayStreams as "1" when true and "0" otherwise, so it only affects the next
     * stream-list request.
     */
    private boolean isPreview = false;
    /**
     * A new instance is created on every preparePlayer run; after stopPlayback releases it, info
     * code 107 sets this to null, so most callers check both null and isInitialized.
     */
    private LiveCloudPlayer player;

    //公共的回调对象
    private PlayerEventDispatcher playerCallback;

    /**
     * Receives copies of the player callbacks and is handed out by getStatsReporter;
     * onPlayCompleted also calls its onCompletion directly.
     */
    private PlayerEventDispatcher streamObservable = PlayerEventDispatcher.create();

    /**
     * Resume position for the next onPrepared; -1 means none, and onPrepared sets it back to -1
     * after using it once.
     */
    private int seekPosition = -1;
    /**
     * Set at the end of stopPlayback and cleared by preparePlayer or by info code 107; while true,
     * stopPlayback skips its pause report.
     */
    private boolean playerReleased = false;
    /**
     * set when playback is stopped; the next stream preparation is skipped once.
     */
    private boolean stopRequested = false;
    /**
     * set when a live stream is stopped by pausing; once the player is released it counts as paused.
     */
    private boolean pendingResume = false;
    /**
     * Cleared again by stopPlayback, onResumeConfirmed and info code 104; becomes true after a
     * live pause once info code 107 arrives.
     */
    private boolean paused = false;
    /**
     * Recorded on activity pause as "was not paused by the user"; on the same activity's resume it
     * decides whether the resume dialog appears. Info code 107 clears it.
     */
    private boolean resumeOnActivityShow = false;
    /**
     * The activity seen last in a pause or resume event; onActivityResumed only offers to resume
     * when this same activity comes back.
     */
    private Activity currentActivity = null;

    /**
     * true once playback has completed.
     */
    private boolean stopped = false;
    /*
      True means the player is buffering, or loading video stream.
     */
    private boolean loading = false;

    /**
     * Because attachViewWithLifecycle calls releaseViews first, which nulls this field, a fresh
     * view is built on every attach.
     */
    private GLTextureView textureView;

    /**
     * Created together with the texture view on every attach and layered above it, so it can cover
     * the video with pauseFrame.
     */
    private ImageView coverImage;

    //统计上报字段
    private String title = "";
    /**
     * These statistics fields are copied into every DataReporter event; streamUrl and streamRate
     * come from the entity passed to playStream.
     */
    private String streamUrl = "";
    private String streamRate = "";
    private String sourceType = "";

    //设置播放的状态，start:第一次调起播放 play:点击播放
    private String eventType = "";

    /**
     * Filled by onVideoSizeChanged, e.g. a 1920 by 1080 frame gives "1920_1080".
     */
    private String resolution = "";//宽_高
    private LiveInfo liveInfo;//直播信息
    /**
     * A new random UUID for each startPlay call ties all events of one session together.
     */
    private String sessionId = "";
    /**
     * Grows by 5 per heartbeat batch and is reset to 0 by stopPlayback and onPlayCompleted.
     */
    private int playSeconds = 0;
    private long startTime = 0L;//开始播放时间戳（毫秒）
    /**
     * Computed in onVideoSizeChanged as now minus startTime; a start at 10000 ms and a size event
     * at 12500 ms give 2500.
     */
    private int loadDuration = 0;//加载时长（毫秒）

    //播放片段的起止位置
    private List<String[]> playRecords = new ArrayList<>();

    //准备完成后应用的声音状态
    private volatile boolean muted = false;

    //播放列表
    private LiveChannelStreams channelStreams;

    /**
     * Key for PositionRecorder and for the same-channel check in startPlay; onActivityDestroyed
     * nulls it so the next startPlay fetches the list again.
     */
    private String channelId;

    /**
     * Chosen by pickBestStream, then set again when prepareStream runs; isLiveStream reads its
     * stream type.
     */
    private VideoStreamEntity currentStream;

    /**
     * 播放错误观察者
     */
    private List<rx.functions.Action1<Integer>> errorActions = new ArrayList<>();

    /**
     * One lifecycle listener per container context, so attaching several views in one activity
     * registers it only once.
     */
    private Map<Context, ActivityTracker.ActivityListener> activityListeners = new HashMap<>();

    /**
     * Handle of the heartbeat subscription; at most one exists because startProgressTimer cancels
     * the previous one first.
     */
    private Subscription progressTimer;

    /**
     * while locked, activity lifecycle events are ignored.
     */
    private boolean lifecycleLocked = false;

    /**
     * Only the next stream-list request reads this value.
     */
    public void setPreview(boolean preview) {
        isPreview = preview;
    }

    /**
     * Both this class and streamObservable subscribe to the same events; onPrepared is delivered
     * on the main thread because it starts playback and touches views, while the streamObservable
     * forwards run immediately on the callback thread. The instance also joins the event bus and
     * network listeners for its whole life.
     */
    private LiveVideoPlayer() {
        playerCallback = PlayerEventDispatcher.create()
                .addBufferingUpdateAction(this::onBufferingChanged, rx.schedulers.Schedulers.immediate())
                .addBufferingUpdateAction(streamObservable::onBufferingUpdate, rx.schedulers.Schedulers.immediate())
                .addInfoAction(this::onPlayCoreInfo)
                .addErrorAction(streamObservable::onError, rx.schedulers.Schedulers.immediate())
                .addCompletionAction(this::onPlayCompleted)
                .addInfoAction(streamObservable::onInfo, rx.schedulers.Schedulers.immediate())
                .addErrorAction(this::onPlayerError)
                .addPreparedAction(this::onPrepared, rx.android.schedulers.AndroidSchedulers.mainThread())
                .addPreparedAction(streamObservable::onPrepared, rx.schedulers.Schedulers.immediate())
                .addProgressChangeAction(streamObservable::onProgressChange, rx.schedulers.Schedulers.immediate())
                .addSeekCompleteAction(streamObservable::onSeekComplete, rx.schedulers.Schedulers.immediate())
                .addSizeChangedAction(streamObservable::onSizeChanged, rx.schedulers.Schedulers.immediate())
                .addSizeChangedAction(this::onVideoSizeChanged, rx.schedulers.Schedulers.immediate());
        QEventBus.getEventBus().register(this);
        //注册网络监听
        NetworkState.addListener(this);
    }

    /**
     * Undoes the constructor's event bus and network registrations when the instance is collected.
     */
    @Override
    protected void finalize() throws Throwable {
        QEventBus.getEventBus().unregister(this);
        //移除网络监听
        NetworkState.removeListener(this);
        super.finalize();
    }

    /**
     * The holder class is initialized on first access, so the instance is created lazily and the
     * JVM's class initialization makes this safe across threads.
     */
    public static LiveVideoPlayer getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * preparePlayer parses this object's status with Integer.valueOf when the list carries a
     * stream_by_sn entry, so it must be set before such a stream is prepared.
     */
    public void setLiveInfo(LiveInfo liveInfo) {
        this.liveInfo = liveInfo;
    }

    /**
     * 把视频播放器视图添加到界面上
     *
     * @param parentView 播放器的容器
     */
    public void attachView(ViewGroup parentView) {
        // Attaches the player and also follows the host activity's lifecycle.
        attachViewWithLifecycle(parentView, true);
    }

    /**
     * Always detaches from any earlier container first; a null parent therefore just detaches. The
     * texture view shows when playing or paused by the user, and the cover shows only when paused
     * by the user with a player that is no longer initialized, which is the state a live pause
     * leaves behind.
     */
    void attachViewWithLifecycle(ViewGroup parentView, boolean trackActivityLifecycle) {
        releaseViews();
        if (parentView != null) {
            if (textureView == null) {
                // 生成视图
                textureView = new GLTextureView(ActivityTracker.getContext(), null);
                //播放器背景透明
                textureView.setOpaque(false);
            }
            textureView.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            // Added before the cover image, so the cover is drawn on top of the video.
            parentView.addView(textureView);
            // Paired with setPaused(true) in releaseViews.
            textureView.setPaused(false);
            // Points an existing player at the new surface so playback carries on in the new
            // container.
            if (player != null) {
                player.setDisplay(textureView);
            }

            //处理播放暂停时的封面图片
            coverImage = new ImageView(parentView.getContext(), null);
            coverImage.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            parentView.addView(coverImage);
            // Shows the frame captured by a live pause, if any.
            if (pauseFrame != null) {
                coverImage.setImageDrawable(pauseFrame);
            }

            //视频画面和遮罩层的处理
            if (isPlaying() || isPausedByUser()) {
                textureView.setVisibility(View.VISIBLE);
            } else {
                textureView.setVisibility(View.GONE);
            }

            if (isPausedByUser() && player != null && !player.isInitialized()) {
                coverImage.setVisibility(View.VISIBLE);
            } else {
                coverImage.setVisibility(View.GONE);
            }

            //跟随窗口生命周期
            if (trackActivityLifecycle && !activityListeners.containsKey(parentView.getContext())) {
                ActivityTracker.ActivityListener acl = this::onActivityStateChanged;
                ActivityTracker.addActivityListener(acl, ImageUtils.getActivity(parentView.getContext()));
                activityListeners.put(parentView.getContext(), acl);
            }
            //开启视频屏幕常亮
            ImageUtils.getActivity(parentView.getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * 在 ActivityTracker 中收到的 activity 状态变化
     * @param activity 当前视图
     * @param event 状态码: 3 resume, 4 pause, 6 destroy
     */
    void onActivityStateChanged(Activity activity, int event) {
        // Only resume, pause and destroy are handled; all other event codes are ignored.
        switch (event) {
            case 3:
                onActivityResumed(activity);
                break;
            case 4:
                onActivityPaused(activity);
                break;
            case 6:
                onActivityDestroyed(activity);
                break;
            default:
                break;
        }
    }

    /**
     * player must be detached from the parent view container if the parent activity is gone.
     */
    private void releaseViews() {
        //清理 textureView
        if (textureView != null) {
            // Detaches both views from their parents and clears the keep-screen-on flag of the old
            // activity. The cover image is handled inside the texture check because
            // attachViewWithLifecycle always creates the two together.
            textureView.setPaused(true);
            ViewGroup parent = (ViewGroup) textureView.getParent();
            if (parent != null) {
                //关闭视频屏幕常亮
                ImageUtils.getActivity(parent.getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                parent.removeView(textureView);
            }
            textureView = null;

            //清空界面图片
            parent = (ViewGroup) coverImage.getParent();
            if (parent != null) {
                parent.removeView(coverImage);
            }
            coverImage = null;
        }
    }

    /**
     * Returns the activity that holds the current texture view, or null when none is attached.
     */
    private Activity resolveActivity() {
        return textureView == null ? null : ImageUtils.getActivity(textureView.getContext());
    }

    /**
     * Unless locked, stops any playing or user-paused playback, drops the views and forgets the
     * stream and channel, so a later startPlay starts clean; then it unregisters this activity's
     * listener.
     */
    private void onActivityDestroyed(Activity activity) {
        if (!lifecycleLocked) {
            //停止播放，并移除此 activity 的监听器
            if (isPlaying() || isPausedByUser()) {
                stopPlayback();
            }
            releaseViews();
            currentStream = null;
            currentActivity = null;
            channelId = null;
            if (activityListeners.containsKey(activity)) {
                ActivityTracker.removeActivityListener(activityListeners.get(activity));
                activityListeners.remove(activity);
            }
        }
    }

    /**
     *
     * @param activity 当前视图
     */
    private void onActivityPaused(Activity activity) {
        // Example: while playing, resumeOnActivityShow becomes true and pausePlayback sets paused,
        // so the matching resume shows the resume dialog; if the user had paused first, the flag
        // is false and nothing resumes.
        if (!lifecycleLocked) {
            resumeOnActivityShow = !isPausedByUser();
            if (currentActivity == null || !currentActivity.equals(activity)) {
                currentActivity = activity;
            }
            //暂停播放
            if (!isPausedByUser()) pausePlayback();
        }
    }

    /**
     *
     * @param activity 当前视图
     */
    private void onActivityResumed(Activity activity) {
        // Playback is never resumed directly here; the same activity coming back gets the confirm
        // dialog, while a different activity only becomes current.
        if (!lifecycleLocked) {
            if (currentActivity != null && currentActivity.equals(activity)) {
                //恢复播放
                if (isPausedByUser() && resumeOnActivityShow) {
                    showMobileNetDialog();
                }
            } else {
                currentActivity = activity;
            }
        }
    }

    /**
     * ignore activity lifecycle events while locked.
     */
    void setLifecycleLocked(boolean lockLifecycle) {
        // While true, all three lifecycle handlers return without acting.
        this.lifecycleLocked = lockLifecycle;
    }

    /**
     * mutes the player if it is shown in the given activity.
     */
    public void muteForActivity(Activity activity) {
        // Compares by identity with the texture view's activity, so only the activity that shows
        // the player is affected.
        if (textureView != null && resolveActivity() == activity) {
            setMute(true);
        }
    }

    /**
     * 网络状态改变回调
     *
     * @param info
     */
    @Override
    public void onNetworkChanged(NetworkInfo info) {
        // On any change that leaves a non-Wi-Fi network while playing, pauses and asks again after
        // 5 seconds; new Handler() binds to the looper of the thread that delivers this callback.
        if (!NetworkState.isWifi() && getInstance().isPlaying()) {
            //暂停播放
            getInstance().pausePlayback();
            new Handler().postDelayed(LiveVideoPlayer::onNetworkRetry, 5000L);
        }
    }

    /**
     * Runs 5 seconds after a network-triggered pause and asks the user whether to go on playing.
     */
    static void onNetworkRetry() {
        //显示网络环境播放框
        getInstance().showMobileNetDialog();
    }

    /**
     * 播放初始化
     *
     * @param activity
     * @param channelId
     * @param typeId
     */
    public void startPlayMuted(Activity activity, String channelId, String typeId, boolean isMuted) {
        // startPlay resets muted to false, so the flag is set afterwards; preparePlayer and
        // onPrepared read it later, when the stream list has arrived.
        startPlay(activity, channelId, typeId);
        this.muted = isMuted;
    }

    /**
     * 播放初始化
     *
     * @param activity
     * @param channelId
     * @param typeId
     */
    public void startPlay(Activity activity, String channelId, String typeId) {
        // Does nothing unless all three arguments are non-null. Each call resets session
        // statistics and state flags; when the same channel is requested while its list is loaded
        // and playback is paused, only the resume dialog is shown and nothing is fetched.
        if (activity != null && channelId != null && typeId != null) {
            playRecords.clear();
            startTime = System.currentTimeMillis();
            sessionId = UUID.randomUUID().toString();
            eventType = "start";
            muted = false; // init with unmuted status.

            ControllerPool.getInstance().stopCurrent();
            clearPauseFrame();

            loading = true;
            stopped = false;
            stopRequested = false;

            //复位
            if (this.channelId != null && this.channelId.equals(channelId) && channelStreams != null && paused) {
                //提示移动网络播放
                showMobileNetDialog();
            } else {
                this.channelId = channelId;
                // The activity must be an RxAppCompatActivity or the cast throws; the request is
                // dropped with the activity's lifecycle, results arrive on the main thread, and a
                // result that arrives after stopPlayback is filtered out.
                ApiClientFactory.getApi(LiveApi.class).getPlayStreams(this.channelId, typeId, isPreview ? "1" : "0")
                        .map(result -> result.getData())
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .compose(((com.trello.rxlifecycle.components.support.RxAppCompatActivity) activity).bindToLifecycle())
                        .filter(this::isNotStopRequested)
                        .doOnNext(LiveVideoPlayer::checkStreams)
                        .subscribe(this::onStreamsLoaded, this::onPlayError);
            }
        }
    }

    /**
     * Filter predicate: drops a stream list that arrives after a stop was requested.
     */
    final Boolean isNotStopRequested(LiveChannelStreams it) {
        return !stopRequested;
    }

    private static void checkStreams(LiveChannelStreams it) {
        // A null result or empty list throws, so the subscriber's error handler reports code 2; a
        // null video list throws a NullPointerException, which is also a RuntimeException and ends
        // the same way.
        if (it == null || it.getVideo_stream().size() == 0) {
            throw new RuntimeException(getErrorMessage(2));
        }
    }

    void onPlayError(Throwable it) {
        // Any RuntimeException, including the one from checkStreams, becomes code 2; checked
        // exceptions and errors become code 3.
        if (it instanceof RuntimeException) {
            notifyError(2);
        } else {
            notifyError(3);
        }
    }

    public void onStreamsLoaded(LiveChannelStreams streams) {
        // Resumes from the position PositionRecorder saved for this channel on the last pause or
        // stop.
        int resumePosition = PositionRecorder.getInstance().getPosition(channelId);
        selectStream(streams, resumePosition);
    }

    //选择播放列表
    private void selectStream(LiveChannelStreams channelStreams, int resumePosition) {
        // Stores the list, picks the stream at once and asks for confirmation every time;
        // confirming plays it from resumePosition, cancelling reports code 6.
        clearPauseFrame();

        if (channelStreams == null || channelStreams.getVideo_stream() == null || channelStreams.getVideo_stream().size() == 0) {
            notifyError(2);
            return;
        }

        this.channelStreams = channelStreams;
        currentStream = pickBestStream(this.channelStreams);

        DialogFactory.showConfirm(ActivityTracker.getCurrentActivity(),
                ActivityTracker.getContext().getString(R.string.dialog_use_mobile_net_play),
                () -> playSelectedStream(channelStreams, resumePosition),
                this::onSelectStreamCancelled);
    }

    void playSelectedStream(LiveChannelStreams channelStreams, int position) {
        // Reads currentStream when the user confirms, not when the dialog was built.
        playStream(channelStreams, currentStream, position);
    }

    final void onSelectStreamCancelled() {
        // Cancelling ends the loading state and reports code 6, user cancel.
        loading = false;
        notifyError(6);
    }

    private void clearPauseFrame() {
        // Clearing the static frame stops later attaches from showing an old picture.
        pauseFrame = null;
        if (coverImage != null) {
            coverImage.setVisibility(View.GONE);
        }
    }

    //播放视频
    public void playStream(LiveChannelStreams channelStreams, VideoStreamEntity streamEntity, int resumePosition) {
        // A missing entity or empty URL reports code 2. An initialized player is stopped first;
        // stopPlayback sets stopRequested, which is cleared again right after so preparePlayer
        // does not skip this load.
        if (streamEntity != null && !TextUtils.isEmpty(streamEntity.getStream_url())) {
            streamRate = streamEntity.getStream_rate();
            streamUrl = streamEntity.getStream_url();
            //加载标志
            loading = true;
            stopped = false;
            stopRequested = false;
            seekPosition = resumePosition;
            if (player != null && player.isInitialized()) {
                stopPlayback();
                stopRequested = false;
            }
            preparePlayer(channelStreams, streamEntity);
        } else {
            //流加载失败
            notifyError(2);
        }
    }

    //加载视频流
    private void preparePlayer(LiveChannelStreams channelStreams, VideoStreamEntity streamEntity) {
        // When stopRequested is set, this call only clears it and loads nothing. Otherwise a list
        // with stream_by_sn is played by sn, scheduled for live status 3 or by URL for status 4,
        // and any other status sets no data source; without stream_by_sn the URL is played with a
        // config built for the stream type.
        playerReleased = false;
        StreamBySn switchStream = null;
        // 用户停止播放后跳过一次加载
        if (stopRequested) {
            stopRequested = false;
        } else {
            if (channelStreams != null) {
                switchStream = channelStreams.getStream_by_sn();
            }

            Logger2.debug("加载视频，url = " + streamEntity.getStream_url());
            int streamType = streamEntity.getStream_type();
            if (switchStream != null) {
                //按 sn 播放视频流
                LiveCloudConfig liveCloudConfig = LiveCloudConfigFactory.getInstance()
                        .createConfigBySn(switchStream.getChannel(), switchStream);
                // Timestamp in whole seconds, e.g. 1234567 ms gives "1234".
                liveCloudConfig.setTs(String.valueOf(System.currentTimeMillis() / 1000L));

                Stats.test_setNotifyUrl(UrlConfig.getQosUrl(), UrlConfig.getFeedbackUrl(), "");
                Stats.userStart(switchStream.getLog_id(), liveCloudConfig.getUid(), switchStream.getChannel(),
                        NetUtil.getNetworkTypeName(ActivityTracker.getContext()), switchStream.getSn());

                player = new LiveCloudPlayer(ActivityTracker.getContext());
                int status = Integer.valueOf(liveInfo.getStatus()).intValue();
                if (3 == status) {
                    //通过调度播放，需要设置调度地址
                    player.test_setSchedulingUrl(UrlConfig.getBaseUrl());
                    player.setPlayDelayTime(switchStream.getDelay());
                    player.setConfig(liveCloudConfig);
                    player.setDataSource(switchStream.getSn(), 1);
                } else if (4 == status) {
                    //通过url形式播放
                    player.setConfig(liveCloudConfig);
                    player.setDataSource(streamEntity.getStream_url(),
                            LiveCloudConfigFactory.getInstance().resolveStreamMode(streamType));
                }
            } else {
                //使用url形式播放视频流
                LiveCloudConfig liveCloudConfig = LiveCloudConfigFactory.getInstance()
                        .createConfigForStreamType(streamType);
                // Takes ts from the stored channelStreams field rather than from the parameter.
                liveCloudConfig.setTs(this.channelStreams.getTs());
                Stats.userStart(liveCloudConfig.getSid(), liveCloudConfig.getUid(),
                        liveCloudConfig.getCid(), liveCloudConfig.getNet(),
                        streamEntity.getStream_url());

                player = new LiveCloudPlayer(ActivityTracker.getContext());
                player.setConfig(liveCloudConfig);
                player.setDataSource(streamEntity.getStream_url(),
                        LiveCloudConfigFactory.getInstance().resolveStreamMode(streamType));
            }

            // The new player gets the shared callback, the current view, which may be null when
            // nothing is attached, and the stored mute state before preparing.
            player.setOnLiveCloudCallback(playerCallback);
            player.setDisplay(textureView);
            player.setMute(muted);

            // Stream types 6 and 8 get a play delay of 10.
            if (streamType == 6 || streamType == 8) {
                player.setPlayDelayTime(10);
            }

            clearPauseFrame();

            // prepareAsync runs on a computation thread, so currentStream may still hold the old
            // entry for a short time after this method returns.
            rx.schedulers.Schedulers.computation().createWorker().schedule(() -> prepareStream(streamEntity));
        }
    }

    void prepareStream(VideoStreamEntity stream) {
        // Also sets currentStream, which isLiveStream and the resume path read.
        if (player != null) player.prepareAsync();
        currentStream = stream;
    }

    private VideoStreamEntity pickBestStream(LiveChannelStreams streams) {
        // Sorts the list in place by ascending numeric rate and returns the first, e.g. rates
        // "800", "400", "1500" give the "400" entry. If sorting throws, the error is printed and
        // the first element in its current order is returned.
        if (streams == null || streams.getVideo_stream() == null || streams.getVideo_stream().size() == 0) {
            return null;
        } else {
            try {
                Collections.sort(streams.getVideo_stream(), LiveVideoPlayer::compareStreamRate);
            } catch (Throwable t) {
                t.printStackTrace();
            }
            return streams.getVideo_stream().get(0);
        }
    }

    static int compareStreamRate(VideoStreamEntity lhs, VideoStreamEntity rhs) {
        // Rates are strings converted with JsonUtils.toInt before comparing.
        return new Integer(JsonUtils.toInt(lhs.getStream_rate())).compareTo(JsonUtils.toInt(rhs.getStream_rate()));
    }

    public VideoStreamEntity getCurrentStream() {
        return currentStream;
    }

    public LiveChannelStreams getChannelStreams() {
        return channelStreams;
    }

    /**
     * Confirming goes to onResumeConfirmed and cancelling to onResumeCancelled; this dialog fronts
     * every resume path.
     */
    public void showMobileNetDialog() {
        //提示移动网络播放
        DialogFactory.showConfirm(ActivityTracker.getCurrentActivity(),
                ActivityTracker.getContext().getString(R.string.dialog_use_mobile_net_play),
                this::onResumeConfirmed,
                this::onResumeCancelled);
    }

    final void onResumeConfirmed() {
        // Outside Wi-Fi, mobile network and non-full-screen, full screen is left and code 5 is
        // reported. An initialized player, as after a non-live pause, is resumed in place with a
        // "play" report and a new record segment; otherwise the current stream is prepared again
        // with eventType "play", which covers a live pause that released the player.
        if (NetworkState.isWifi() || NetworkState.isMobileNetwork() || !VideoPlayerView.isFullScreen()) {
            ControllerPool.getInstance().stopCurrent();
            if (player != null && player.isInitialized()) {
                if (isPausedByUser()) {
                    rx.android.schedulers.AndroidSchedulers.mainThread().createWorker().schedule(this::showTextureAfterResume);
                }
                DataReporter.send(
                        VideoLoadReporter.buildVideoPlayPair("play", this.title, this.sourceType, this.streamUrl, this.playSeconds, this.sessionId, this.loadDuration, this.resolution, this.streamRate));
                if (!isLiveStream()) startProgressTimer();

                if (!isPlaying()) player.start(0);
                paused = false;
                playRecords.add(new String[]{Integer.toString(player.getCurrentPosition()), ""});
            } else if (currentStream != null) {
                eventType = "play";
                preparePlayer(channelStreams, currentStream);
            }
        } else {
            VideoPlayerView.exitFullScreen();
            loading = false;
            notifyError(5);
            paused = false;
        }
    }

    /**
     * Posted to the main thread from onResumeConfirmed because it changes view visibility.
     */
    final void showTextureAfterResume() {
        if (textureView != null) {
            textureView.setVisibility(View.VISIBLE);
        }
    }

    final void onResumeCancelled() {
        // Leaves full screen first, then ends loading and reports code 6.
        if (VideoPlayerView.isFullScreen()) {
            VideoPlayerView.exitFullScreen();
        }
        loading = false;
        notifyError(6);
    }

    public boolean isPlaying() {
        // The stopped check makes this false right after completion, even while the core still
        // reports playing.
        return player != null && player.isInitialized() && player.isPlaying() && !stopped;
    }

    public void pausePlayback() {
        // Only acts on an initialized player. It saves the position for the channel, reports
        // "pause", stops the heartbeat and closes the open record segment at the current position.
        if (player != null && player.isInitialized()) {
            paused = true;
            PositionRecorder.getInstance().put(channelId, player.getCurrentPosition(), player.getDuration());
            DataReporter.send(
                    VideoLoadReporter.buildVideoPlayPair("pause", this.title, this.sourceType, this.streamUrl, this.playSeconds, this.sessionId, this.loadDuration, this.resolution, this.streamRate));
            cancelProgressTimer();
            // A live stream is not paused in place. The current frame is captured as the cover,
            // the player is stopped and released, and pendingResume is set. Other streams use
            // pause() and keep their position.
            if (isLiveStream()) {
                if (textureView != null) {
                    pauseFrame = new BitmapDrawable(captureFrame());
                    this.textureView.setVisibility(View.GONE);
                }

                if (coverImage != null) {
                    //显示暂停时的画面
                    coverImage.setImageDrawable(pauseFrame);
                    coverImage.setVisibility(View.VISIBLE);
                }

                if (playRecords != null && playRecords.size() > 0) {
                    playRecords.get(playRecords.size() - 1)[1] = Integer.toString(player.getCurrentPosition());
                }
                if (textureView != null) {
                    textureView.stopRender();
                }

                pendingResume = true;

                // Reads channelStreams, so a stream list must have been loaded before a live
                // stream is paused.
                LiveChannelStreams.StreamBySn switchStream = channelStreams.getStream_by_sn();
                if (switchStream != null) {
                    Stats.userStop(switchStream.getLog_id());
                } else {
                    Stats.userStop(LiveCloudConfigFactory.generateSessionId());
                }
                player.stop(0);
                player.release();
            } else {
                player.pause();
                if (playRecords != null && playRecords.size() > 0) {
                    playRecords.get(playRecords.size() - 1)[1] = Integer.toString(player.getCurrentPosition());
                }
            }
        }
    }

    public boolean isPausedByUser() {
        // True after pausePlayback, or after info code 107 turns a pending live pause into a user
        // pause.
        return paused;
    }

    public void setMute(boolean mute) {
        // Without an initialized player nothing changes, the stored muted flag included, which is
        // why onPrepared calls this again with the stored value.
        if (player != null && player.isInitialized()) {
            this.player.setMute(mute);
            if (!mute) {
                this.muted = false;
            } else {
                this.muted = true;
            }
        }
    }

    public boolean isMute() {
        // Reports muted when there is no player.
        return player == null || this.player.isMute();
    }

    public void seekTo(int milliSeconds) {
        // Unless paused, where pausePlayback already closed the segment, the open segment is ended
        // at the current position, then a new one starts at the target; at least one segment must
        // exist. Example: playing at 12000 and seeking to 30000 gives [.., "12000"] and then
        // ["30000", ""]. Loading stays true until info code 104.
        if (player != null && player.isInitialized()) {
            if (!paused) {
                playRecords.get(playRecords.size() - 1)[1] = Integer.toString(player.getCurrentPosition());
            }
            this.player.seekTo(milliSeconds);
            loading = true;
            playRecords.add(new String[]{Integer.toString(milliSeconds), ""});
        }
    }

    public int getCurrentPosition() {
        // Returns -1 when no initialized player exists.
        return player != null && player.isInitialized() ? player.getCurrentPosition() : -1;
    }

    public int getDuration() {
        // Returns -1 when no initialized player exists.
        return player != null && player.isInitialized() ? player.getDuration() : -1;
    }

    public void stopPlayback() {
        // stopRequested filters a stream list still in flight and makes the next preparePlayer
        // skip once. For non-live streams the last segment is closed and the segment list is
        // reported for the channel. The player is muted, stopped and released, and playerReleased
        // lets info code 107 drop the reference; channelStreams must be loaded.
        stopRequested = true;
        paused = false;
        if (player != null) {
            PositionRecorder.getInstance().put(channelId, player.getCurrentPosition(), player.getDuration());
            if (isPlaying() && !playerReleased) {
                //上报停止播放
                DataReporter.send(
                        VideoLoadReporter.buildVideoPlayPair("pause", this.title, this.sourceType, this.streamUrl, this.playSeconds, this.sessionId, this.loadDuration, this.resolution, this.streamRate));
                cancelProgressTimer();
            }
            playSeconds = 0;
            if (!isLiveStream() && playRecords != null && playRecords.size() > 0 && currentStream != null) {
                playRecords.get(playRecords.size() - 1)[1] = Integer.toString(player.getCurrentPosition());
                if (!TextUtils.isEmpty(channelId)) {
                    StatReporter.reportVideoSeq(currentStream.getStream_vbt(), channelId, playRecords);
                }
            }
            if (textureView != null) {
                textureView.stopRender();
            }
            player.setMute(true);
            LiveChannelStreams.StreamBySn switchStream = channelStreams.getStream_by_sn();
            if (switchStream != null) {
                Stats.userStop(switchStream.getLog_id());
            } else {
                Stats.userStop(LiveCloudConfigFactory.generateSessionId());
            }
            player.stop(0);
            player.release();
            // null the field on stop.
            pauseFrame = null;
            loading = false;
            if (textureView != null) {
                textureView.setVisibility(View.GONE);
            }

            playerReleased = true;
        }
    }


    public Bitmap captureFrame() {
        // Returns null when no view is attached or reading the bitmap fails.
        Bitmap myBitmap = null;
        try {
            if (textureView != null) {
                myBitmap = textureView.getBitmap();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return myBitmap;
    }

    public boolean isLoading() {
        // True from a stream request or a seek until info code 104, completion, a stop or a
        // cancel.
        return loading;
    }

    private static class SingletonHolder {
        public static final LiveVideoPlayer instance = new LiveVideoPlayer();
    }

    final void onPrepared() {
        // Runs on the main thread: applies the stored mute state, which the player can only take
        // now that it is initialized, starts at the saved position if any, and opens a record
        // segment.
        if (player != null) {
            setMute(muted);
            try {
                if (seekPosition == -1) {
                    player.start(0);
                } else {
                    // perform seek to when done preparation.
                    player.start(seekPosition);
                    seekPosition = -1;
                }
                playRecords.add(new String[]{Integer.toString(player.getCurrentPosition()), ""});
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    void onPlayCoreInfo(int what, long extra) {
        // Info code 104 shows the texture on the main thread, starts the heartbeat and clears
        // loading, paused and stopped; code 105 stores its extra value for getBufferExtra.
        Logger2.debug("onPlayCoreInfo, what = " + what + ", extra = " + extra);
        // After stopPlayback has released the player, info 107 drops the reference
        // so the stopped instance is never reused. A pending live pause then becomes a user pause,
        // which makes the next resume prepare the stream again.
        if (what == 107) {
            if (playerReleased) {
                //此时player 已经stop, 不可以接着使用。
                player = null;

                // a live stream stopped by pausing counts as paused
                if (pendingResume) {
                    pendingResume = false;
                    paused = true;
                }
                resumeOnActivityShow = false;
                playerReleased = false;
            }
        } else if (what == 104) {
            if (textureView != null) {
                rx.android.schedulers.AndroidSchedulers.mainThread().createWorker().schedule(this::showTextureAfterBuffering);
            }
            startProgressTimer();
            loading = false;
            paused = false;
            stopped = false;
        } else if (what == 105) {
            bufferExtra = extra;
        }
    }


    final void showTextureAfterBuffering() {
        // Posted from info code 104 because views must change on the main thread.
        if (textureView != null) {
            textureView.setVisibility(View.VISIBLE);
        }
    }

    private void onPlayerError(int what, long extra) {
        // Acts only while a player exists. The listed extra codes are checked again 500 ms later
        // on the main thread and are reported only if playback has not resumed; any other code
        // reports code 4 at once.
        if (player != null) {
            switch ((int) extra) {
                // for these errors, report only if playback has not recovered shortly after
                case 1011:
                case 1012:
                case 1013:
                case 1014:
                case 1030:
                    rx.android.schedulers.AndroidSchedulers.mainThread().createWorker().schedule(this::checkIdle, 500L, TimeUnit.MILLISECONDS);
                    break;
                default:
                    notifyError(4);
                    break;
            }
        }
    }

    final void checkIdle() {
        // Reports code 1 only when no stop was requested and the player is still not playing after
        // the delay.
        if (!getInstance().stopRequested && !getInstance().isPlaying()) {
            notifyError(1);
        }
    }

    void onVideoSizeChanged(int width, int height) {
        // Reports eventType, which is "start" after startPlay and "play" after a resume that
        // prepares again, with the frame size and the time since startTime.
        this.resolution = (width + "_" + height);
        this.loadDuration = (int) (System.currentTimeMillis() - this.startTime);
        DataReporter.send(
                VideoLoadReporter.buildVideoPlayPair(this.eventType, this.title, this.sourceType, this.streamUrl, this.playSeconds, this.sessionId, this.loadDuration, this.resolution, this.streamRate));
    }

    final void onPlayCompleted() {
        // Setting stopped first makes isPlaying false, so the stopPlayback call below skips its
        // own "pause" report after this "stop" report.
        stopped = true;
        loading = false;
        //播放完成
        DataReporter.send(
                VideoLoadReporter.buildVideoPlayPair("stop", this.title, this.sourceType, this.streamUrl, this.playSeconds, this.sessionId, this.loadDuration, this.resolution, this.streamRate));
        cancelProgressTimer();
        playSeconds = 0;
        //notify observers
        streamObservable.onCompletion();
        //完成播放逻辑
        stopPlayback();
    }

    void onBufferingChanged(int status, int percent) {
        // Only 0 and 100 percent change loading, and only while playing; values in between are
        // ignored.
        if (percent == 0 && isPlaying()) {
            loading = true;
        } else if (percent == 100 && isPlaying()) {
            loading = false;
        }
    }

    public void addErrorAction(rx.functions.Action1<Integer> errorAction) {
        // An action that ImageUtils.isSame matches against one already stored is not added again.
        boolean hit = false;
        for (rx.functions.Action1<Integer> exists : errorActions) {
            if (ImageUtils.isSame(errorAction, exists)) {
                hit = true;
                break;
            }
        }
        if (!hit) {
            errorActions.add(errorAction);
        }
    }

    public void removeErrorAction(rx.functions.Action1<Integer> errorAction) {
        // Removes only the first match; the loop ends right after removal, as going on iterating a
        // modified ArrayList would throw.
        for (rx.functions.Action1<Integer> exists : errorActions) {
            if (ImageUtils.isSame(errorAction, exists)) {
                errorActions.remove(exists);
                break;
            }
        }
    }

    //错误信息处理, 错误码见 getErrorMessage
    private void notifyError(int errorCode) {
        // Codes are delivered on the main thread, whatever thread the error came from.
        rx.android.schedulers.AndroidSchedulers.mainThread().createWorker().schedule(() -> notifyListeners(errorCode));
    }

    void notifyListeners(int errorCode) {
        // A copy is iterated so actions may add or remove actions during dispatch; an exception in
        // one action stops the ones after it.
        try {
            ArrayList<rx.functions.Action1<Integer>> list = new ArrayList<>();
            list.addAll(errorActions);
            for (rx.functions.Action1<Integer> action : list) {
                action.call(errorCode);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public PlayerEventDispatcher getStatsReporter() {
        // Gives out the dispatcher that gets copies of all player callbacks.
        return streamObservable;
    }

    /**
     * 1 cloud server, 2 invalid data, 3 business server, 4 player kernel,
     * 5 no network, 6 user cancel, others unknown.
     */
    public static String getErrorMessage(int errorCode) {
        // With no network available any code becomes 5, e.g. a code 4 while offline returns the
        // no-network text. The order of the cases does not matter because each one returns.
        try {
            boolean isAvailable = NetworkState.isNetworkAvailable();
            if (!isAvailable) errorCode = 5;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        switch (errorCode) {
            default:
                return ActivityTracker.getContext().getResources().getString(R.string.live_unknown_error);
            case 6:
                return ActivityTracker.getContext().getResources().getString(R.string.live_user_cancel);
            case 5:
                return ActivityTracker.getContext().getResources().getString(R.string.live_no_network_available_error);
            case 2:
                return ActivityTracker.getContext().getResources().getString(R.string.live_invalid_data_error);
            case 1:
                return ActivityTracker.getContext().getResources().getString(R.string.live_cloud_server_error);
            case 4:
                return ActivityTracker.getContext().getResources().getString(R.string.live_player_kernel_error);
            case 3:
                return ActivityTracker.getContext().getResources().getString(R.string.live_business_server_error);
        }
    }

    /**
     * 是否是直播流
     *
     * @return
     */
    private boolean isLiveStream() {
        // Stream types 6, 5, 1 and 8 count as live; with no current stream the result is false.
        boolean isLiveStream = false;
        if (currentStream != null) {
            int streamType = currentStream.getStream_type();
            isLiveStream = streamType == 6 || streamType == 5 || streamType == 1 || streamType == 8;
        }
        return isLiveStream;
    }

    /**
     * 播放中每 5 秒上报一次心跳
     */
    private void startProgressTimer() {
        // Ticks every second on the io scheduler, completes after the first tick seen while not
        // playing, and groups ticks in fives so onProgressTick runs once per five seconds;
        // batches, including the partial one left at completion, are dropped unless still playing.
        cancelProgressTimer();
        progressTimer = rx.Observable.interval(1L,
                TimeUnit.SECONDS,
                rx.schedulers.Schedulers.io())
                .takeUntil(LiveVideoPlayer::isNotPlaying)
                .buffer(5)
                .filter(LiveVideoPlayer::isPlayingNow)
                .subscribe(this::onProgressTick, Throwable::printStackTrace);
    }

    /**
     * Stop condition for the heartbeat; the tick value is ignored.
     */
    private static Boolean isNotPlaying(Long playSeconds) {
        return !getInstance().isPlaying();
    }

    /**
     * Filter for heartbeat batches; the batch contents are ignored.
     */
    static Boolean isPlayingNow(List it) {
        return getInstance().isPlaying();
    }


    void onProgressTick(List it) {
        // Runs on the io thread and adds 5 for each full batch, e.g. 20 seconds of playing give
        // four reports with 5, 10, 15 and 20.
        playSeconds += 5;
        DataReporter.send(
                VideoLoadReporter.buildVideoPlayPair("playing", LiveVideoPlayer.this.title, LiveVideoPlayer.this.sourceType, LiveVideoPlayer.this.streamUrl, LiveVideoPlayer.this.playSeconds, LiveVideoPlayer.this.sessionId, LiveVideoPlayer.this.loadDuration, LiveVideoPlayer.this.resolution, LiveVideoPlayer.this.streamRate));
    }

    private void cancelProgressTimer() {
        // Unsubscribing ends the interval; the field is nulled so a later cancel does nothing.
        if (progressTimer != null) {
            progressTimer.unsubscribe();
            progressTimer = null;
        }
    }

    //记录当前直播播放器，缓冲区域大小
    private long bufferExtra;

    /**
     * Returns the extra value of the last info code 105, or 0 if none arrived.
     */
    public long getBufferExtra() {
        return bufferExtra;
    }
}
