/*
 * Shows the top status overlay of a live recording: title, elapsed time, a blinking recording
 * marker, a network warning, and watch and like counts. setPanelView binds the views, registers
 * with the room registry and the chat room, and starts a one-second timer that reads the
 * recorder's upload speed and updates the time and icons on the main thread; onHidden unregisters
 * both listeners. Chat and registry callbacks update cached counts and recompute the count area's
 * visibility, which the lock state overrides. Tapping the title opens an input dialog whose
 * confirmed text is sent to the server and, on success, written into the room info and broadcast
 * through the registry.
 */
package com.bravero.module.live.video_player;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravero.base_utilities.DateUtils;
import com.bravero.base_utilities.ToastUtil;
import com.bravero.common.imsdk.chat.ChatListener;
import com.bravero.common.imsdk.chat.ChatRoomManager;
import com.bravero.common.imsdk.model.ChatEmoji;
import com.bravero.common.imsdk.model.ChatMsg;
import com.bravero.common.imsdk.model.ChatUser;
import com.bravero.common.imsdk.model.LiveFinish;
import com.bravero.common.imsdk.model.SubtitleItem;
import com.bravero.common.videosdk.api.LiveApi;
import com.bravero.common.videosdk.camera.LiveRecordManager;
import com.bravero.common.videosdk.camera.LiveRoomNotify;
import com.bravero.common.videosdk.camera.LiveRoomRegistry;
import com.bravero.common.videosdk.videoplayer.BasePanel;
import com.bravero.module.live.LiveRes;

import common.utils.model.ModelBase;
import common.utils.net.ApiClientFactory;
import common.utils.utils.ImageUtils;
import common.utils.utils.dialog.DialogUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as its own click, chat and room listener, so this one instance is registered in
 * setPanelView and must be removed from both chat and registry in onHidden.
 */
public class LiveRecordInfoView extends BasePanel implements View.OnClickListener, ChatListener, LiveRoomNotify {

    ImageView closeButton;
    TextView titleText;

    TextView watchNumText;
    TextView likeNumText;
    TextView watchAndLikeText;

    TextView timeText;
    /**
     * 录制图标
     */
    View recordingNote;
    /**
     * 联网状态
     */
    View netErrorIcon;

    /**
     * 观看人数与点赞数区域
     */
    View subArea;


    /**
     * Mirrors the room's lock state as delivered through onLockChanged; while true, every count
     * callback keeps the count area hidden.
     */
    boolean locked = false;
    View leftLayout;
    private String roomId;
    private LiveRecordManager liveRecordManager;
    /**
     * 直播开始时间
     */
    private long startTime;
    /**
     * Run when the close button is tapped, before the registry is told to exit full screen.
     */
    private rx.functions.Action0 backAction;
    /**
     * 开始计时后的前几秒内不显示网络错误图标
     */
    private boolean speedGood = true;

    /**
     * Nothing is bound here; views, subscriptions and the timer are set up once setPanelView
     * receives the inflated layout.
     */
    public LiveRecordInfoView(String roomId, LiveRecordManager liveRecordManager, rx.functions.Action0 backAction) {
        this.roomId = roomId;
        this.liveRecordManager = liveRecordManager;
        this.backAction = backAction;
    }

    @Override
    public int getLayoutId() {
        return LiveRes.layout.recording_info;
    }

    @Override
    public void setPanelView(final ViewGroup decoratorView) {
        super.setPanelView(decoratorView);
        closeButton = (ImageView) decoratorView.findViewById(LiveRes.id.close_live);
        titleText = (TextView) decoratorView.findViewById(LiveRes.id.live_title);
        timeText = (TextView) decoratorView.findViewById(LiveRes.id.time_text);
        recordingNote = decoratorView.findViewById(LiveRes.id.recording_note);
        leftLayout = decoratorView.findViewById(LiveRes.id.left_layout);
        netErrorIcon = decoratorView.findViewById(LiveRes.id.net_error_iv);
        subArea = decoratorView.findViewById(LiveRes.id.sub_area);
        watchNumText = (TextView) decoratorView.findViewById(LiveRes.id.watch_num);
        likeNumText = (TextView) decoratorView.findViewById(LiveRes.id.like_num);
        watchAndLikeText = (TextView) decoratorView.findViewById(LiveRes.id.watch_and_like);
        // Listeners are registered after all views are looked up, since their callbacks write to
        // these views.
        LiveRoomRegistry.addNotify(roomId, this);
        ChatRoomManager.subscribe(roomId, this);
        // The count area starts hidden until a count callback supplies a watch or like number.
        subArea.setVisibility(View.GONE);

        closeButton.setOnClickListener(this);
        titleText.setOnClickListener(this);

        // The title is copied from the room's live info only when the registry holds one;
        // otherwise the layout's own text stays.
        if (LiveRoomRegistry.getLiveRoom(roomId).getLiveInfo() != null) {
            titleText.setText(LiveRoomRegistry.getLiveRoom(roomId).getLiveInfo().getTitle());
        }

        // Elapsed time shown by the timer is measured from this moment.
        startTime = System.currentTimeMillis();
        startTimer();
    }

    @Override
    public void onShown() {
        super.onShown();
    }

    @Override
    public void onHidden() {
        // Removing both listeners stops count and lock updates; the timer is bound to the
        // activity's destroy event instead.
        ChatRoomManager.unsubscribe(roomId, this);
        LiveRoomRegistry.removeNotify(roomId, this);
        super.onHidden();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == LiveRes.id.close_live) {
            // The back action runs first, then registry listeners are told full screen was exited
            // with the flag true.
            backAction.call();
            LiveRoomRegistry.notifyExitFullScreen(roomId, true);
        } else if (id == LiveRes.id.live_title) {
            showTitleEditDialog(readTitle());
        }
    }

    private String readTitle() {
        String value;
        try {
            // If reading the displayed text throws, the recorder's default title is used, or an
            // empty string when no recorder was given.
            value = titleText.getText().toString();
        } catch (Throwable ignored) {
            value = liveRecordManager == null ? "" : liveRecordManager.getDefaultTitle();
        }
        return value;
    }

    private void showTitleEditDialog(String currentValue) {
        // Three callbacks: confirm submits the title, the second action only dismisses, and
        // cancelling requests landscape orientation.
        DialogUtils.showInputDialog(getContext(), "修改直播标题", currentValue, new rx.functions.Action2<DialogInterface, CharSequence>() {
            @Override
            public void call(DialogInterface dialog, CharSequence content) {
                onTitleDialogConfirm(dialog, content);
            }
        }, new rx.functions.Action2<DialogInterface, CharSequence>() {
            @Override
            public void call(DialogInterface dialog, CharSequence charSequence) {
                dismissDialog(dialog, charSequence);
            }
        }, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                lockLandscape(dialog);
            }
        });
    }

    final void onTitleDialogConfirm(DialogInterface dialog, CharSequence s) {
        // The text is converted as is, so whitespace-only input passes the emptiness check in
        // submitTitle.
        String title = s.toString();
        submitTitle(dialog, title);
    }

    private static void dismissDialog(DialogInterface dialog, CharSequence charSequence) {
        dialog.dismiss();
    }

    private void lockLandscape(DialogInterface dialog) {
        Activity activity = ImageUtils.getActivity(getContext());
        // getActivity must resolve the context to an activity, as the result is used without a
        // null check.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    private void submitTitle(DialogInterface dialog, final String title) {
        // An empty title shows a toast and leaves the dialog open so the user can retry.
        if (TextUtils.isEmpty(title)) {
            ToastUtil.show("直播标题不能为空");
        } else {
            LiveApi api = ApiClientFactory.getApi(LiveApi.class);
            // The request runs on the io scheduler and its result is delivered on the main thread,
            // where the views may be touched.
            api.changeLiveTitle(roomId, title).subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.functions.Action1<ModelBase>() {
                                @Override
                                public void call(ModelBase data) {
                                    onTitleSaved(title, data);
                                }
                            },
                            new rx.functions.Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    logTitleError(throwable);
                                }
                            });
            // The dialog closes as soon as the request is sent, without waiting for the answer; a
            // failure only surfaces as a toast.
            dialog.dismiss();
        }
    }

    private void onTitleSaved(String title, ModelBase it) {
        // On success the label, the cached live info and other registry listeners all receive the
        // new title.
        titleText.setText(title);
        if (LiveRoomRegistry.getLiveRoom(roomId).getLiveInfo() != null) {
            LiveRoomRegistry.getLiveRoom(roomId).getLiveInfo().setTitle(title);
        }
        LiveRoomRegistry.notifyTitleChanged(roomId, title);
    }

    private static void logTitleError(Throwable throwable) {
        throwable.printStackTrace();
        ToastUtil.show("修改直播标题失败，请稍后重试。");
    }

    /**
     * 直播时间开始计数
     */
    private void startTimer() {
        // 初始时间
        timeText.setText(DateUtils.formatDuration(0));
        // 开始动画
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        // Fades the recording marker in and out, 400 ms each way, repeating until cleared in
        // updateTimeAndSpeed.
        animation.setDuration(400);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        final Animation fAnim = animation;
        // interval emits 0, 1, 2 and so on one second apart, starting one second after
        // subscription; bindUntilEvent ends the stream when the activity is destroyed, which
        // requires the context to be an RxAppCompatActivity.
        rx.Observable.interval(1L, TimeUnit.SECONDS)
                .compose(((com.trello.rxlifecycle.components.support.RxAppCompatActivity) getContext()).bindUntilEvent(com.trello.rxlifecycle.android.ActivityEvent.DESTROY))
                .filter(new rx.functions.Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long aLong) {
                        // This filter never drops a tick; it only updates speedGood from the tick
                        // index.
                        return updateSpeedState(aLong);
                    }})
                .filter(new rx.functions.Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long aLong) {
                        return hasTimeText(aLong);
                    }})
                .flatMap(new rx.functions.Func1<Long, rx.Observable<Long>>() {
                    @Override
                    public rx.Observable<Long> call(Long aLong) {
                        // Each tick is replaced by the recorder's current upload speed, read
                        // before observeOn hands the value to the main thread.
                        return fetchSpeed(aLong);
                    }})
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Long>() {
                    @Override
                    public void call(Long speed) {
                        updateTimeAndSpeed(fAnim, speed);
                    }}, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An error ends the subscription, after which the time and icons stop
                        // updating.
                        throwable.printStackTrace();
                    }});
    }

    private Boolean updateSpeedState(Long aLong) {
        // Ticks 0 to 3, the first four seconds, leave speedGood true so the network icon is not
        // touched; from tick 4 on it is false.
        speedGood = aLong <= 3;
        return true;
    }

    private Boolean hasTimeText(Long aLong) {
        return timeText != null;
    }

    private rx.Observable<Long> fetchSpeed(Long aLong) {
        return createSpeedObservable();
    }

    void updateTimeAndSpeed(Animation animation, Long speed) {
        long now = System.currentTimeMillis();
        // Whole seconds since startTime, truncated; for example 125400 ms elapsed gives 125.
        int olddt = (int) ((now - startTime) / 1000);
        if (timeText != null) {
            timeText.setText(DateUtils.formatDuration(olddt));
            if (speed != null) {
                // A speed above 16 selects and blinks the recording marker; the animation is
                // started or cleared only when the selection flips, so a running blink is not
                // restarted every second.
                boolean selected = speed > 16;
                boolean oldSelected = recordingNote.isSelected();
                if (selected != oldSelected) {
                    recordingNote.setSelected(selected);
                    if (selected) {
                        recordingNote.startAnimation(animation);
                    } else {
                        recordingNote.clearAnimation();
                    }
                }
                // After the grace period a speed of 0 or less shows the network error icon and any
                // positive speed hides it; during it the icon keeps its current state.
                if (!speedGood) {
                    if (speed <= 0) {
                        netErrorIcon.setVisibility(View.VISIBLE);
                    } else {
                        netErrorIcon.setVisibility(View.GONE);
                    }
                }
            }
        }
    }


    private rx.Observable<Long> createSpeedObservable() {
        // Defaults to 0 without a recorder, which after the grace period shows the network error
        // icon.
        long speed = 0;
        if (liveRecordManager != null) {
            speed = liveRecordManager.getUploadSpeed();
        }
        return rx.Observable.just(speed);
    }

    @Override
    public void onMessage(ChatMsg message) {

    }

    @Override
    public void onEmoji(ChatEmoji emoji) {
        // Like counts that are empty or "0" are ignored, leaving the previous like label and
        // cached likeNum unchanged.
        if (likeNumText != null && !TextUtils.isEmpty(emoji.getLike_num()) && !"0".equals(emoji.getLike_num())) {
            likeNumText.setVisibility(View.VISIBLE);
            likeNumText.setText(emoji.getLike_num());
            likeNum = emoji.getLike_num();
        }
        // Recompute the count area: hidden when neither count is shown or the view is locked,
        // otherwise shown, with watchAndLikeText visible only when both counts are.
        if (watchNumText != null && likeNumText != null && subArea != null) {
            if (watchNumText.getVisibility() == View.GONE && likeNumText.getVisibility() == View.GONE) {
                subArea.setVisibility(View.GONE);
            } else {
                if (locked) {
                    subArea.setVisibility(View.GONE);
                } else {
                    subArea.setVisibility(View.VISIBLE);
                }
                if (watchNumText.getVisibility() == View.VISIBLE && likeNumText.getVisibility() == View.VISIBLE) {
                    watchAndLikeText.setVisibility(View.VISIBLE);
                } else {
                    watchAndLikeText.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onUserEnter(String onlineNum, ChatUser user) {
        // An empty online count keeps the previous watch label; otherwise it is shown and cached
        // for onLockChanged.
        if (watchNumText != null && !TextUtils.isEmpty(onlineNum)) {
            watchNumText.setVisibility(View.VISIBLE);
            watchNumText.setText(String.valueOf(onlineNum));
            watchNum = onlineNum;
        }
        if (watchNumText != null && likeNumText != null && subArea != null) {
            if (watchNumText.getVisibility() == View.GONE && likeNumText.getVisibility() == View.GONE) {
                subArea.setVisibility(View.GONE);
            } else {
                if (locked) {
                    subArea.setVisibility(View.GONE);
                } else {
                    subArea.setVisibility(View.VISIBLE);
                }
                if (watchNumText.getVisibility() == View.VISIBLE && likeNumText.getVisibility() == View.VISIBLE) {
                    watchAndLikeText.setVisibility(View.VISIBLE);
                } else {
                    watchAndLikeText.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onUserLeave(String onlineNum, ChatUser user) {
        // A leave carries the new online count too, so it is handled exactly like an enter.
        onUserEnter(onlineNum, user);
    }

    @Override
    public void onReceiverIds(List<Integer> reveivers) {

    }

    @Override
    public void onSubtitle(SubtitleItem subtitle) {

    }

    @Override
    public void onMemberRemoved(String memberId) {
    }

    /**
     * Last shown counts, kept so onLockChanged can decide whether to reveal the count area on
     * unlock; null until a count arrives.
     */
    private String watchNum;
    private String likeNum;

    @Override
    public void onFansUpdate(String fansNum) {

    }

    @Override
    public void onLogin(String onlineNum, String likeNum) {

    }

    @Override
    public void onOnlineUpdate(String onlineNum, String likeNum, List<ChatUser> users) {
        // While locked, incoming counts are neither shown nor cached; only the count area is
        // hidden.
        if (locked){
            subArea.setVisibility(View.GONE);
        }else {
            if (watchNumText != null) {
                if (!TextUtils.isEmpty(onlineNum)) {
                    watchNumText.setVisibility(View.VISIBLE);
                    watchNumText.setText(String.valueOf(onlineNum));
                    watchNum = onlineNum;
                }
            } else {
                watchNumText.setVisibility(View.GONE);
            }
            if (likeNumText != null) {
                // Unlike onEmoji, an empty or "0" like count here hides the like label, while the
                // cached likeNum keeps its old value.
                if (!TextUtils.isEmpty(likeNum) && !"0".equals(likeNum)) {
                    likeNumText.setVisibility(View.VISIBLE);
                    likeNumText.setText(likeNum);
                    this.likeNum = likeNum;
                } else {
                    likeNumText.setVisibility(View.GONE);
                }
            }
            if (watchNumText != null && likeNumText != null && subArea != null) {
                if (watchNumText.getVisibility() == View.GONE && likeNumText.getVisibility() == View.GONE) {
                    subArea.setVisibility(View.GONE);
                } else {
                    if(locked){
                        subArea.setVisibility(View.GONE);
                    }else {
                        subArea.setVisibility(View.VISIBLE);
                    }
                    if (watchNumText.getVisibility() == View.VISIBLE && likeNumText.getVisibility() == View.VISIBLE) {
                        watchAndLikeText.setVisibility(View.VISIBLE);
                    } else {
                        watchAndLikeText.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onLiveFinish(LiveFinish liveFinish) {

    }

    @Override
    public void onLockChanged(boolean isLock) {
        // Locking uses INVISIBLE so the left layout and count area keep their space; unlocking
        // shows the count area if either cached count is non-empty, e.g. watchNum "12" with
        // likeNum null shows it.
        this.locked = isLock;
        if (isLock) {
            leftLayout.setVisibility(View.INVISIBLE);
            subArea.setVisibility(View.INVISIBLE);
        } else {
            leftLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(likeNum) && TextUtils.isEmpty(watchNum)) {
                subArea.setVisibility(View.GONE);
            } else {
                subArea.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onTitleChanged(String title) {

    }

    @Override
    public void onShowChanged(boolean isShow) {

    }

    @Override
    public void onExitFullScreen(boolean isExitFullScreen) {

    }

    @Override
    public void onUserExitFullScreen(String uid, boolean isFollow) {

    }
}
