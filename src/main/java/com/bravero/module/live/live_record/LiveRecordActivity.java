package com.bravero.module.live.live_record;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.bravero.account.user.ShareInfo;
import com.bravero.account.user.UserSession;
import com.bravero.base_utilities.ToastUtil;
import com.bravero.common.imsdk.chat.ChatRoomManager;
import com.bravero.common.imsdk.model.ChatUser;
import com.bravero.common.videosdk.camera.LiveApi;
import com.bravero.common.videosdk.camera.LiveCreateException;
import com.bravero.common.videosdk.camera.LiveRecordManager;
import com.bravero.common.videosdk.camera.LiveRoomRegistry;
import com.bravero.common.videosdk.camera.PlayerException;
import com.bravero.common.videosdk.model.LiveCreateResult;
import com.bravero.common.videosdk.model.LiveEndResult;
import com.bravero.common.videosdk.model.LiveInfo;
import com.bravero.common.videosdk.model.LiveShakeVerify;
import com.bravero.common.videosdk.model.LiveTopic;
import com.bravero.common.videosdk.model.LiveTopicResult;
import com.bravero.common.videosdk.videoplayer.BasePanel;
import com.bravero.module.live.R;
import com.bravero.module.live.activity.AddTopicActivity;
import com.bravero.module.live.live_room.LiveRoomActivity;
import com.bravero.module.live.model.LiveDevice;
import com.bravero.module.live.model.LiveInfoNew;
import com.bravero.module.live.video_player.CommentListDecorator;
import com.bravero.module.live.video_player.LiveRecordInfoView;
import com.bravero.module.live.video_player.NetSpeedPanel;
import com.bravero.module.live.video_player.RecordBottomToolsView;
import com.bravero.router.Router;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import common.utils.eventbus.QEventBus;
import common.utils.eventbus.general.GeneralEvents;
import common.utils.model.ModelBase;
import common.utils.net.ApiClientFactory;
import common.utils.utils.dialog.DialogUtils;

import rx.Subscription;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Going live with the phone camera (or with a bound camera device): the setup screen (title, topics, location,
 * landscape or portrait, anti-shake, device), a countdown, then the broadcast with its panels, and its end.
 * Route live/live_record; {@link #start} from a topic page; extras mid and sn from the device list.
 */
public class LiveRecordActivity extends RxAppCompatActivity {
    private static final int COUNTDOWN_SECONDS = 3;

    View landScapeArea;
    LiveRecordManager liveStreamer;

    private GLSurfaceView cameraView;
    private View setupArea;
    private View liveArea;
    private ViewGroup panelContainer;
    private EditText titleEdit;
    private TextView topicsText;
    private ViewGroup recommendContainer;
    private CheckBox locationCheck;
    private TextView locationText;
    private View landscapeButton;
    private View portraitButton;
    private View antiShakeButton;
    private TextView deviceText;
    private CheckBox deviceCheck;
    private TextView countdownText;
    private View countdownArea;

    private final List<LiveTopic> topics = new ArrayList<>();
    private List<LiveTopic> recommendTopics = new ArrayList<>();
    private final List<BasePanel> panels = new ArrayList<>();
    private boolean landscape = false;
    private boolean antiShake = false;
    private boolean locationEnabled = false;
    private AMapLocation location;
    private String deviceMid;
    private String deviceSn;
    private List<LiveDevice> devices = new ArrayList<>();
    private LiveCreateResult createResult;
    private Subscription countdown;
    private boolean ended = false;

    public static void start(Context context, String topicId, String topicName) {
        Intent intent = new Intent(context, LiveRecordActivity.class);
        intent.putExtra("topic_id", topicId);
        intent.putExtra("topic_name", topicName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (UserSession.isLoggedOut()) {
            Router.startActivity(this, "settings", "login", null);
            finish();
            return;
        }
        setContentView(R.layout.activity_live_record);
        cameraView = (GLSurfaceView) findViewById(R.id.camera_preview);
        setupArea = findViewById(R.id.setup_area);
        liveArea = findViewById(R.id.live_area);
        panelContainer = (ViewGroup) findViewById(R.id.panel_container);
        landScapeArea = findViewById(R.id.landscape_area);
        titleEdit = (EditText) findViewById(R.id.title_edit);
        topicsText = (TextView) findViewById(R.id.topics_text);
        recommendContainer = (ViewGroup) findViewById(R.id.recommend_topics);
        locationCheck = (CheckBox) findViewById(R.id.location_check);
        locationText = (TextView) findViewById(R.id.location_text);
        landscapeButton = findViewById(R.id.landscape_btn);
        portraitButton = findViewById(R.id.portrait_btn);
        antiShakeButton = findViewById(R.id.anti_shake_btn);
        deviceText = (TextView) findViewById(R.id.device_text);
        deviceCheck = (CheckBox) findViewById(R.id.device_check);
        countdownArea = findViewById(R.id.countdown_area);
        countdownText = (TextView) findViewById(R.id.countdown_text);

        titleEdit.setHint(getString(R.string.live_record_title_hint));
        String topicId = getIntent().getStringExtra("topic_id");
        String topicName = getIntent().getStringExtra("topic_name");
        if (!TextUtils.isEmpty(topicName)) {
            topics.add(new LiveTopic(topicId, topicName));
        }
        String mid = getIntent().getStringExtra("mid");
        if (!TextUtils.isEmpty(mid)) {
            useDevice(mid, getIntent().getStringExtra("sn"));
        }
        QEventBus.getEventBus().register(this);
        initListener();
        initCamera();
        startPreview();
        loadRecommendTopics();
        showTopics();
        showOrientation();
    }

    private void initListener() {
        findViewById(R.id.close_btn).setOnClickListener(CloseClickListener.lambdaFactory$(this));
        findViewById(R.id.switch_camera_btn).setOnClickListener(RecordClickListener.create(this));
        ((CheckBox) findViewById(R.id.light_check)).setOnCheckedChangeListener(CheckedChangeListener.lambdaFactory$(this));
        findViewById(R.id.add_topic_btn).setOnClickListener(ViewClickListener.lambdaFactory$(this));
        findViewById(R.id.clear_topics_btn).setOnClickListener(ClearTopicsClickListener.lambdaFactory$(this));
        locationCheck.setOnCheckedChangeListener(LocationCheckedChangeListener.lambdaFactory$(this));
        landscapeButton.setOnClickListener(LandscapeClickListener.lambdaFactory$(this));
        portraitButton.setOnClickListener(PortraitClickListener.lambdaFactory$(this));
        antiShakeButton.setOnClickListener(AntiShakeClickListener.lambdaFactory$(this));
        findViewById(R.id.device_btn).setOnClickListener(DeviceChooseClickListener.lambdaFactory$(this));
        deviceCheck.setOnCheckedChangeListener(RecordCheckChangeListener.create(this));
        findViewById(R.id.start_live_btn).setOnClickListener(RecordStartLiveClick.create(this));
        findViewById(R.id.countdown_cancel_btn).setOnClickListener(CountdownCancelClickListener.lambdaFactory$(this));
        findViewById(R.id.end_live_btn).setOnClickListener(RecordLiveEndClick.create(this));
    }

    // ---- camera

    void initCamera() {
        liveStreamer = LiveRecordManager.create(cameraView, false);
        liveStreamer.addListener(RecordSdkEventCallback.create(this));
    }

    void startPreview() {
        try {
            liveStreamer.startPreview();
        } catch (PlayerException e) {
            ToastUtil.show(e.getMessage());
        }
    }

    void releaseCamera() {
        if (liveStreamer != null) {
            liveStreamer.removeListener(RecordSdkEventCallback.create(this));
            liveStreamer.release();
        }
    }

    void onCameraSwitchClick(View view) {
        liveStreamer.switchCamera();
    }

    void onLightCheckedChanged(CompoundButton button, boolean checked) {
        liveStreamer.setLightOn(checked);
        button.setChecked(liveStreamer.isLightOn());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cameraView != null) {
            cameraView.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (cameraView != null) {
            cameraView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        QEventBus.getEventBus().unregister(this);
        if (countdown != null) {
            countdown.unsubscribe();
        }
        for (BasePanel panel : panels) {
            panel.detach();
        }
        panels.clear();
        if (createResult != null) {
            ChatRoomManager.endRoomIfUnused(createResult.getGid());
            ChatRoomManager.leaveRoom(createResult.getGid());
        }
        releaseCamera();
        super.onDestroy();
    }

    // ---- title, topics, location, orientation, anti-shake

    void onAddTopicClick(View view) {
        AddTopicActivity.start(this, new ArrayList<>(topics));
    }

    /**
     * A topic chosen on the topic page (or typed there as a new one, id "-1").
     */
    public void onEvent(GeneralEvents.TopicEvent event) {
        addTopic(new LiveTopic(event.id, event.topic));
    }

    private void addTopic(LiveTopic topic) {
        for (LiveTopic each : topics) {
            if (TextUtils.equals(each.getName(), topic.getName())) {
                return;
            }
        }
        topics.add(topic);
        showTopics();
    }

    void onClearTopicsClick(View view) {
        topics.clear();
        showTopics();
    }

    private void showTopics() {
        StringBuilder text = new StringBuilder();
        for (LiveTopic topic : topics) {
            text.append('#').append(topic.getName()).append("# ");
        }
        topicsText.setText(text.toString().trim());
    }

    private void loadRecommendTopics() {
        ApiClientFactory.getApi(com.bravero.common.videosdk.api.LiveApi.class).getHotTopics()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(this.<ModelBase<LiveTopicResult>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(RecordModelCallback.create(this), RecommendTopicsErrorConsumer.lambdaFactory$());
    }

    /**
     * The hot topics offered under the topic line (the top ones first).
     */
    void onRecommendTopicsLoaded(ModelBase result) {
        recommendContainer.removeAllViews();
        if (result == null || result.getErrno() != 0 || result.getData() == null) {
            return;
        }
        LiveTopicResult data = (LiveTopicResult) result.getData();
        recommendTopics = new ArrayList<>();
        if (data.getTop() != null) recommendTopics.addAll(data.getTop());
        if (data.getOther() != null) recommendTopics.addAll(data.getOther());
        for (int i = 0; i < recommendTopics.size(); i++) {
            TextView chip = (TextView) getLayoutInflater().inflate(R.layout.item_live_record_topic, recommendContainer, false);
            chip.setText("#" + recommendTopics.get(i).getName() + "#");
            chip.setOnClickListener(RecordIndexedClick.create(this, i));
            recommendContainer.addView(chip);
        }
    }

    void onRecommendTopicClick(int position, View view) {
        if (position >= 0 && position < recommendTopics.size()) {
            addTopic(recommendTopics.get(position));
        }
    }

    void onLocationCheckedChanged(CompoundButton button, boolean checked) {
        locationEnabled = checked;
        if (checked) {
            common.utils.rx.AccountManager.getInstance().requestLocation(ActionRunner.lambdaFactory$(this));
        } else {
            locationText.setText(R.string.live_record_location_off);
        }
    }

    /**
     * The place now known: shown beside the switch and sent with the new live.
     */
    void refreshLocation() {
        location = common.utils.rx.AccountManager.getInstance().getLastLocation();
        if (locationEnabled) {
            locationText.setText(location != null && !TextUtils.isEmpty(location.getCity())
                    ? location.getCity() : getString(R.string.live_record_location_unknown));
        }
    }

    void onLandscapeClick(View view) {
        landscape = true;
        showOrientation();
    }

    void onPortraitClick(View view) {
        landscape = false;
        showOrientation();
    }

    private void showOrientation() {
        landscapeButton.setSelected(landscape);
        portraitButton.setSelected(!landscape);
    }

    /**
     * Anti-shake needs the server's leave for this user; a second tap turns it off.
     */
    void onAntiShakeClick(View view) {
        if (antiShake) {
            antiShake = false;
            antiShakeButton.setSelected(false);
            return;
        }
        ApiClientFactory.getApi(com.bravero.common.videosdk.api.LiveApi.class)
                .getAntiShakeVerify(UserSession.getCurrentUser().getReal_uid())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(this.<ModelBase<LiveShakeVerify>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(ModelConsumer.lambdaFactory$(this), RecordThrowableCallback.getInstance());
    }

    void onAntiShakeVerified(ModelBase result) {
        if (result != null && result.getErrno() == 0) {
            antiShake = true;
            antiShakeButton.setSelected(true);
        } else {
            ToastUtil.show(result == null ? getString(R.string.live_record_anti_shake_refused) : result.getErrmsg());
        }
    }

    // ---- device

    void onDeviceChooseClick(View view) {
        loadCameraArray();
    }

    /**
     * The bound camera devices, to choose the phone or one of them.
     */
    private void loadCameraArray() {
        ApiClientFactory.getApi(com.bravero.module.live.LiveApi.class).getLiveDevices()
                .map(ModelDataMapper.lambdaFactory$())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(list -> showDeviceChooser((List<LiveDevice>) list), DeviceListErrorConsumer.lambdaFactory$());
    }

    private void showDeviceChooser(List<LiveDevice> list) {
        devices = list == null ? new ArrayList<>() : list;
        String[] items = new String[devices.size() + 1];
        items[0] = getString(R.string.live_record_device_phone);
        for (int i = 0; i < devices.size(); i++) {
            LiveDevice device = devices.get(i);
            items[i + 1] = device.getSn() + (device.getStatus() == 0 ? getString(R.string.live_record_device_offline) : "");
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.live_record_device_choose)
                .setItems(items, RecordDeviceChoiceClick.create(this))
                .setNegativeButton(R.string.dialog_button_cancel, RecordStaticDialogClick.getInstance())
                .show();
    }

    void onDeviceChosen(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which <= 0 || which > devices.size()) {
            usePhone();
            return;
        }
        LiveDevice device = devices.get(which - 1);
        if (device.getStatus() == 0) {
            ToastUtil.show(getString(R.string.live_record_device_is_offline));
        } else if (device.getIs_live() == 1 && !TextUtils.isEmpty(device.getGid())) {
            deviceMid = device.getMid();
            deviceSn = device.getSn();
            ApiClientFactory.getApi(com.bravero.module.live.LiveApi.class).getLiveInfoNew(device.getGid())
                    .map(DeviceLiveInfoDataMapper.lambdaFactory$())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(LiveInfoConsumer.lambdaFactory$(this, device.getGid()), RecordThrowableCallback.getInstance());
        } else {
            useDevice(device.getMid(), device.getSn());
        }
    }

    /**
     * A device still broadcasting must end that live before it takes a new one.
     */
    void onLiveInfoLoaded(String gid, LiveInfoNew info) {
        if (info != null && info.getIs_live() == 1) {
            pendingDeviceGid = gid;
            DialogUtils.showConfirmDialog(this, getString(R.string.live_record_device_is_live),
                    getString(R.string.live_record_device_end), RecordDialogEventCallback.create(this),
                    getString(R.string.dialog_button_cancel), DialogCancelConsumer.lambdaFactory$(this));
        } else {
            useDevice(deviceMid, deviceSn);
        }
    }

    private String pendingDeviceGid;

    void endDeviceLive(DialogInterface dialog) {
        dialog.dismiss();
        final String mid = deviceMid;
        final String sn = deviceSn;
        ApiClientFactory.getApi(com.bravero.common.videosdk.api.LiveApi.class).endLive(pendingDeviceGid, 0, mid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.getErrno() == 0) {
                        useDevice(mid, sn);
                    } else {
                        ToastUtil.show(result.getErrmsg());
                    }
                }, RecordThrowableCallback.getInstance());
    }

    void onDeviceLiveKept(DialogInterface dialog) {
        dialog.dismiss();
        usePhone();
    }

    private void useDevice(String mid, String sn) {
        deviceMid = mid;
        deviceSn = sn;
        deviceText.setText(getString(R.string.live_record_device_template, sn));
        deviceCheck.setVisibility(View.VISIBLE);
        deviceCheck.setChecked(true);
    }

    private void usePhone() {
        deviceMid = null;
        deviceSn = null;
        deviceText.setText(R.string.live_record_device_phone);
        deviceCheck.setVisibility(View.GONE);
    }

    void onDeviceCheckedChanged(CompoundButton button, boolean checked) {
        if (!checked) {
            usePhone();
        }
    }

    // ---- start: countdown, create, push

    void onStartLiveClick(View view) {
        if (TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
            titleEdit.setText(liveStreamer.getDefaultTitle());
        }
        setupArea.setVisibility(View.GONE);
        if (landscape && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            landScapeArea.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.live_record_rotate);
            animation.setAnimationListener(new LandscapeSwitchListener(this));
            landScapeArea.findViewById(R.id.landscape_phone).startAnimation(animation);
        } else {
            startCountdown();
        }
    }

    void startCountdown() {
        countdownArea.setVisibility(View.VISIBLE);
        countdownText.setText(String.valueOf(COUNTDOWN_SECONDS));
        countdown = rx.Observable.interval(1L, TimeUnit.SECONDS)
                .take(COUNTDOWN_SECONDS)
                .map(LongToIntMapper.lambdaFactory$())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(tick -> countdownText.setText(String.valueOf(COUNTDOWN_SECONDS - 1 - (Integer) tick)),
                        RecordThrowableCallback.getInstance(), this::createRecord);
    }

    void onCountdownCancelClick(View view) {
        if (countdown != null) {
            countdown.unsubscribe();
            countdown = null;
        }
        countdownArea.setVisibility(View.GONE);
        setupArea.setVisibility(View.VISIBLE);
    }

    void createRecord() {
        countdownArea.setVisibility(View.GONE);
        LiveApi.createLive(titleEdit.getText().toString().trim(), topics, null, locationEnabled, landscape, antiShake,
                deviceMid, location)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(this.<LiveCreateResult>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(this::processRecordResult, this::onCreateError);
    }

    private void onCreateError(Throwable e) {
        if (e instanceof LiveCreateException) {
            RecordCreateExceptionCallback.create(this).call(e);
        } else {
            ErrorConsumer.lambdaFactory$().call(e);
            ToastUtil.show(getString(R.string.live_record_create_failed));
            setupArea.setVisibility(View.VISIBLE);
        }
    }

    void onLiveCreateException(LiveCreateException e) {
        if (e.errorCode == 16) {
            ToastUtil.show(e.getMessage());
            Router.startActivity(this, "settings", "login", null);
        } else {
            DialogUtils.showAlertDialog(this, e.getMessage(), null);
        }
        setupArea.setVisibility(View.VISIBLE);
    }

    /**
     * The live exists: its room is opened for chat, then the phone pushes, or the chosen device does.
     */
    void processRecordResult(LiveCreateResult result) {
        createResult = result;
        ApiClientFactory.getApi(com.bravero.module.live.LiveApi.class).getLiveInfo(result.getGid())
                .map(RoomLiveInfoDataMapper.lambdaFactory$())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(info -> onRoomLoaded((LiveInfo) info), RecordThrowableCallback.getInstance());
        if (deviceMid != null) {
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.live_record_device_started, deviceSn))
                    .setPositiveButton(R.string.live_record_open_room, RecordDialogClickListener.create(this))
                    .setNegativeButton(R.string.dialog_button_cancel, DialogNegativeClickListener.lambdaFactory$(this))
                    .setCancelable(false)
                    .show();
        } else {
            liveStreamer.startLive(result)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(this.<Void>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(ignored -> {
                    }, RecordThrowableCallback.getInstance(), this::onPushStarted);
        }
    }

    private void onRoomLoaded(LiveInfo info) {
        if (info == null) {
            return;
        }
        ShareInfo shareInfo = new ShareInfo(info.getShare(), info.getGid(), info.getTitle(), info.getSummary(), info.getImage(), null, 1);
        LiveRoomRegistry.registerRoom(info, shareInfo, true, true);
        ChatUser owner = new ChatUser();
        if (info.getMedia() != null) {
            owner.setUser_id(info.getMedia().getC_id());
            owner.setNick_name(info.getMedia().getName());
            owner.setHead_img(info.getMedia().getIcon());
        }
        ChatRoomManager.joinRoom(info.getGid(), info.getTitle(), info.getSummary(), owner, true);
        if (liveStreamer.isLiveStarted() && liveArea.getVisibility() == View.VISIBLE) {
            showLivePanels();
        }
    }

    /**
     * The recorder reports it pushes: the setup goes, the broadcast's panels come.
     */
    void onPushStarted() {
        liveArea.setVisibility(View.VISIBLE);
        if (LiveRoomRegistry.getLiveRoom(createResult.getGid()) != null) {
            showLivePanels();
        }
    }

    private void showLivePanels() {
        if (!panels.isEmpty()) {
            return;
        }
        String gid = createResult.getGid();
        panels.add(new LiveRecordInfoView(gid, liveStreamer, ConfirmExitRunner.lambdaFactory$(this)));
        panels.add(new CommentListDecorator(gid));
        panels.add(new NetSpeedPanel(gid, liveStreamer));
        panels.add(new RecordBottomToolsView(gid, liveStreamer));
        for (BasePanel panel : panels) {
            panel.attachTo(panelContainer);
        }
    }

    void onFinishClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        LiveRoomActivity.start(this, createResult.getGid());
        finish();
    }

    void onDeviceDialogCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    /**
     * Recorder trouble while on air (a lost connection, a changed network): the live ends.
     */
    void onLiveError(LiveCreateException e) {
        if (liveStreamer == null || !liveStreamer.isLiveStarted() || ended) {
            return;
        }
        DialogUtils.showAlertDialog(this, e.getMessage(), this::stopRecord);
    }

    // ---- end

    void onCloseClick(View view) {
        confirmExit();
    }

    void onLiveEndClick(View view) {
        confirmExit();
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    void confirmExit() {
        if (createResult == null || ended) {
            finish();
            return;
        }
        DialogUtils.showConfirmDialog(this, getString(R.string.live_record_end_confirm), getString(R.string.live_record_end),
                ExitConfirmedConsumer.lambdaFactory$(this), getString(R.string.dialog_button_cancel), DialogDismissConsumer.lambdaFactory$());
    }

    void onExitConfirmed(DialogInterface dialog) {
        dialog.dismiss();
        stopRecord();
    }

    void stopRecord() {
        if (ended) {
            return;
        }
        ended = true;
        ProgressDialog progress = ProgressDialog.show(this, null, getString(R.string.live_record_ending));
        LiveApi.endLive(createResult, false, deviceMid)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnEach((rx.functions.Action1<rx.Notification<? super LiveEndResult>>) ProgressDialogConsumer.lambdaFactory$(progress))
                .subscribe(result -> onLiveEnded(), this::onEndError);
    }

    static void dismissOnNotification(ProgressDialog dialog, rx.Notification notification) {
        if (notification.isOnCompleted() || notification.isOnError()) {
            dialog.dismiss();
        }
    }

    private void onEndError(Throwable e) {
        printError(e);
        onLiveEnded();
    }

    private void onLiveEnded() {
        for (BasePanel panel : panels) {
            panel.detach();
        }
        panels.clear();
        releaseCamera();
        liveStreamer = null;
        new AlertDialog.Builder(this)
                .setMessage(R.string.live_record_ended)
                .setPositiveButton(R.string.dialog_button_confirm, DialogClickListener.lambdaFactory$(this))
                .setNegativeButton(R.string.live_record_open_room, (dialog, which) -> onFinishClick(dialog, which))
                .setCancelable(false)
                .show();
    }

    void onLiveEndedDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    static void onCloseDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    static void printError(Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * Only the end of the animation does anything. Start and repeat are no-ops, so a repeating
     * animation triggers the switch once per end, not once per cycle.
     */
    static class LandscapeSwitchListener implements Animation.AnimationListener {
        final LiveRecordActivity activity;

        LandscapeSwitchListener(LiveRecordActivity liveRecordActivity) {
            this.activity = liveRecordActivity;
        }

        @Override // android.view.animation.Animation.AnimationListener
        public void onAnimationEnd(Animation animation) {
            // After a 500 ms delay, switch to landscape and restart the camera on the main thread
            rx.Observable.just((Object) null).delay(500L, TimeUnit.MILLISECONDS).compose(this.activity.bindUntilEvent(com.trello.rxlifecycle.android.ActivityEvent.DESTROY)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(AnimationFinishConsumer.lambdaFactory$(this));
        }

        @Override // android.view.animation.Animation.AnimationListener
        public void onAnimationRepeat(Animation animation) {
        }

        @Override // android.view.animation.Animation.AnimationListener
        public void onAnimationStart(Animation animation) {
        }

        /**
         * Runs when the delayed emission arrives. The emitted value is ignored.
         */
        final void onLandscapeShown(Object obj) {
            this.activity.landScapeArea.setVisibility(View.GONE);
            this.activity.startCountdown();
            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // isFrontCamera() is read before releaseCamera() and switchCamera() is applied only after startPreview(). A null
            // liveStreamer leaves the flag false, so switchCamera() is skipped.
            boolean isFrontCamera = false;
            if (this.activity.liveStreamer != null) {
                isFrontCamera = this.activity.liveStreamer.isFrontCamera();
            }
            this.activity.releaseCamera();
            this.activity.initCamera();
            this.activity.startPreview();
            if (isFrontCamera) {
                this.activity.liveStreamer.switchCamera();
            }
        }
    }
}
