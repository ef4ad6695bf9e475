/*
 * Hosts one live room screen. It reads the room id from the launching intent and fetches the room
 * info; on success it wires the channel header, chat room, countdown or player, module tabs and
 * comment bar in a fixed order. Chat, channel and share callbacks arrive through the implemented
 * listener interfaces and update the watch and like counters, the follow button and the subtitle
 * list. Comments go out as text, or as a picked or shot photo that is cropped to 4:3 and uploaded
 * first. A one-second timer counts foreground seconds to offer a follow popup, and onDestroy
 * leaves the chat room, releases the shared player and reports total viewing time.
 */
package com.bravero.module.live.live_room;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.bravero.account.AccountManager;
import com.bravero.account.user.ShareInfo;
import com.bravero.account.user.UserSession;
import com.bravero.annotation.RouterExport;
import com.bravero.base_utilities.DateUtils;
import com.bravero.base_utilities.ScreenUtils;
import com.bravero.base_utilities.ToastUtil;
import com.bravero.common.imsdk.room.ChatRoomApi;
import com.bravero.common.imsdk.chat.ChatListener;
import com.bravero.common.imsdk.chat.ChatRoomManager;
import com.bravero.common.imsdk.model.ChatEmoji;
import com.bravero.common.imsdk.model.ChatMsg;
import com.bravero.common.imsdk.model.ChatRoom;
import com.bravero.common.imsdk.model.ChatUser;
import com.bravero.common.imsdk.model.LiveFinish;
import com.bravero.common.imsdk.model.SubtitleItem;
import com.bravero.common.videosdk.camera.LiveRoomNotify;
import com.bravero.common.videosdk.camera.LiveRoomRegistry;
import com.bravero.common.videosdk.model.LiveInfo;
import com.bravero.common.videosdk.videoplayer.GestureController;
import com.bravero.common.videosdk.videoplayer.LiveVideoPlayer;
import com.bravero.common.videosdk.videoplayer.VideoPlayerView;
import com.bravero.log2.Logger2;
import com.bravero.module.live.LiveApi;
import com.bravero.module.live.R;
import com.bravero.module.live.adapter.SubtitleAdapter;
import com.bravero.module.live.video_player.CommentListDecorator;
import com.bravero.module.live.video_player.DanmuDecorator;
import com.bravero.module.live.video_player.FavorLayout;
import com.bravero.module.live.video_player.LiveAnchorInfoPanel;
import com.bravero.module.live.video_player.LiveBottomToolsView;
import com.bravero.module.live.video_player.LiveFavorDecorator;
import com.bravero.module.live.video_player.LivePanelDecorator;
import com.bravero.module.live.video_player.LiveToolbarPanel;
import com.bravero.module.live.video_player.NetSpeedPanel;
import com.bravero.module.live.video_player.NewFollowUserDecorator;
import com.bravero.module.live.video_player.SubtitleRecyclerView;
import com.bravero.router.Router;
import com.bravero.service_interface.IUserConfigService;
import com.bravero.service_interface.IWemediaAuthorityService;
import com.bravero.service_interface.IWemediaChannelService;
import com.qihoo.sdk.report.QHStatAgent;

import common.utils.eventbus.QEventBus;
import common.utils.eventbus.general.GeneralEvents;
import common.utils.model.ModelBase;
import common.utils.model.news.ImageURL;
import common.utils.net.ApiClientFactory;
import common.utils.page.AppConfig;
import common.utils.prefs.AppSettings;
import common.utils.utils.ImageUtils;
import common.utils.utils.report.EventReporter;
import common.utils.utils.stat.StatReporter;
import common.utils.widget.CommonReplyLayout;
import common.utils.widget.GlideControl.GlideImageView;
import common.utils.widget.PagerSlidingTabStrip;
import common.utils.widget.image.AvatarTransform;
import common.utils.widget.image.BorderTransform;
import common.utils.widget.share.BaseDialog;
import common.utils.widget.share.ShareMenu;
import common.utils.widget.slidingactivity.BaseSlidingActivity;
import common.utils.widget.viewpager.CustomViewPager;

import rx.Subscriber;
import rx.Subscription;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

@RouterExport
public class LiveRoomActivity extends BaseSlidingActivity implements AccountManager.AccountListener, ChatListener, LiveRoomNotify, VideoPlayerView.OnPanelShownListener, LivePanelDecorator.PlaybackListener, IWemediaChannelService.ChannelCallback, CommonReplyLayout.ReplyChatListener {

    private static final String TAG = LiveRoomActivity.class.getSimpleName();

    /**
     * Scratch directory for camera shots and the crop output. openGallery and captureImage create
     * it on demand, and cropPath is a fixed file inside it, so each crop overwrites the previous
     * one.
     */
    private static final String captureDir = AppConfig.rootDir + "tmp/";
    private static final String cropPath = captureDir + "crop.jpg";

    FavorLayout favorLayout;

    SubtitleRecyclerView subtitleList;
    ImageView subtitleShow;
    RelativeLayout subtitleLayout;

    /**
     * Stub for the pre-live countdown panel. setupLiveState inflates it once into countDownView,
     * and later loads reuse that view.
     */
    ViewStub subscribeHint;

    View countDownView;
    TextView countDownText;
    View countDownContainer;

    ViewStub introViewStub;
    View introView;

    //emoji layout
    ImageView emojiView1;
    ImageView emojiView2;
    ImageView emojiView3;
    ImageView emojiView4;
    ImageView emojiView5;
    ImageView emojiView6;

    Toolbar toolbar2;
    View toolbarDivider;

    private AlertDialog alertDialog;
    Toolbar toolbar;
    /**
     * Path of the photo the camera app was asked to write. It is set in captureImage and later
     * used to build the crop source URI, to rescan the file and to delete it.
     */
    private String capturePath;
    /**
     * File URI the crop app writes to. onActivityResult opens it to decode the cropped bitmap, so
     * cropImage must set it before the crop result comes back.
     */
    private Uri cropUri;
    /**
     * URL returned by the image upload. It goes into the message ext as "image", and it is reset
     * to an empty string after a successful send or when the preview is removed.
     */
    private String uploadedImageUrl;
    private ModulePagerAdapter modulePagerAdapter;

    /**
     * Room id from the launching intent's "live_id" extra. Every API, chat and registry call in
     * this screen is keyed by it.
     */
    private String liveId;
    /**
     * Users picked through mentionUser. buildMentionIds matches them against the names still
     * present in the input, and handleSendResult empties the list after every send attempt.
     */
    private List<ChatUser> mentionedUsers = new ArrayList<>();

    /**
     * Last room info accepted by handleLiveInfo. It stays null until the first load succeeds,
     * which is why most handlers check it before use.
     */
    LiveInfo liveInfo;
    /**
     * Cropped image waiting to be sent. While it is non-null, sendComment uploads it instead of
     * sending plain text.
     */
    private Bitmap pendingBitmap;
    /**
     * Mirrors the chat layout's location switch. When true, sendMessage adds the last known
     * province to the message ext.
     */
    private boolean isLocationShared;
    /**
     * Built lazily by getShareInfo from the first loaded room info and then reused.
     */
    private ShareInfo shareInfo;
    private boolean isSubtitleShown = false;
    /**
     * Active only while a countdown runs. onPause and onDestroy unsubscribe it, and onResume uses
     * its unsubscribed state to reload info and restart the countdown.
     */
    private Subscription countDownSubscription;
    /**
     * Wall-clock time of the latest onResume, or 0 while paused. The timer counts a second only
     * while it is non-zero, and onPause adds the elapsed span to totalDuration.
     */
    private volatile long resumeTime;
    /**
     * Foreground time in milliseconds, summed over every resume-to-pause span and reported as
     * "duration" in onDestroy.
     */
    private volatile long totalDuration;
    /**
     * Seconds counted by the timer while the screen is in the foreground; at 30 the follow popup
     * may appear.
     */
    private long secondsWatched = 0;
    /**
     * Cleared by lockAutoShow when the viewer interacts during seconds 26 to 29, which keeps the
     * follow popup from appearing at second 30.
     */
    private boolean isAutoShowChat = true;
    /**
     * setupViewPager runs after every successful load (retry, countdown end, reload on resume), so
     * this flag keeps the page-change listener from being added twice.
     */
    private boolean pageListenerAdded = false;
    /**
     * Keeps playVideo from adding a second copy of the control panels on repeated plays.
     */
    private boolean panelsAdded = false;
    private Subscription timerSubscription;
    /**
     * The error and completion callbacks are kept in fields so that releasePlayer can pass the
     * shared player's remove methods the same instances that setupPlayerView added.
     */
    private rx.functions.Action1<Integer> countDownCallback = LiveRoomActivity::showPlayerError;
    private rx.functions.Action0 livingInfoCallback = new LiveEndedAction(this);
    TextView videoTitle;

    CustomViewPager viewPager;
    PagerSlidingTabStrip slidingTabStrip;
    GlideImageView playerHolder;
    VideoPlayerView videoPlayer;
    View subArea;
    TextView watchNumView;
    TextView likeNumView;
    TextView watchAndLikeView;
    ViewGroup videoContainer;
    //bottom_bar
    LinearLayout bottomBar;
    View xplButton;
    //blueV
    GlideImageView userIcon;
    TextView userName;
    TextView subNumView;
    TextView locationView;
    ImageView userReporterIcon;
    ImageView playIcon;
    TextView subscribeButton;
    TextView zanCountView;
    //layout
    View loadingLayout;
    View errorLayout;
    CommonReplyLayout chatLayout;
    View eventCover;
    View inputPanel;

    // 直播间内频道・点击跳转到频道
    void openChannel(){
        // Opens the channel page for the room's channel id. Nothing happens until room info with
        // channel data has loaded.
        if(liveInfo != null && liveInfo.getMedia() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("uid", liveInfo.getMedia().getC_id());
            Router.startActivity(LiveRoomActivity.this, "wemedia", "channel", bundle);
        }
    }

    // 直播间内频道・点击频道名称跳转到频道
    void openChannelFromCover() {
        openChannel();
    }

    // 关注・取消关注
    void toggleSubscribe() {
        // Logged-out users are sent to login. Otherwise the request is the opposite of the cached
        // follow state, so a followed channel leads to subscribeOrBook(false).
        if (liveInfo != null && liveInfo.getMedia() != null) {
            if (UserSession.isLoggedOut()) {
                Router.startActivity(this, "settings", "login", null);
            } else {
                if (liveInfo.getMedia().is_sub()) {
                    subscribeOrBook(false);
                } else {
                    subscribeOrBook(true);
                }
            }
        }
    }

    // 直播间・表情点赞
    void selectEmoji1() {
        // Each handler sends its like type and then calls lockAutoShow, so a tap in seconds 26 to
        // 29 suppresses the follow popup. emojiView3 is wired to selectEmoji4 and emojiView4 to
        // selectEmoji3, so the third icon sends type 4 and the fourth sends type 3.
        selectEmoji(1);
        lockAutoShow();
    }

    void selectEmoji2() {
        selectEmoji(2);
        lockAutoShow();
    }

    void selectEmoji4() {
        selectEmoji(4);
        lockAutoShow();
    }

    void selectEmoji3() {
        selectEmoji(3);
        lockAutoShow();
    }

    void selectEmoji5() {
        selectEmoji(5);
        lockAutoShow();
    }

    void selectEmoji6() {
        selectEmoji(6);
        lockAutoShow();
    }

    /**
     * Clears every icon, then highlights the one for the type. The chain mirrors the click wiring,
     * so type 4 selects emojiView3 and type 3 selects emojiView4. Any other value leaves all icons
     * cleared but still sends the like and the report.
     */
    private void selectEmoji(int emojiType) {
        emojiView1.setSelected(false);
        emojiView2.setSelected(false);
        emojiView3.setSelected(false);
        emojiView4.setSelected(false);
        emojiView5.setSelected(false);
        emojiView6.setSelected(false);
        if (1 == emojiType) {
            emojiView1.setSelected(true);
        } else if (2 == emojiType) {
            emojiView2.setSelected(true);
        } else if (4 == emojiType) {
            emojiView3.setSelected(true);
        } else if (3 == emojiType) {
            emojiView4.setSelected(true);
        } else if (5 == emojiType) {
            emojiView5.setSelected(true);
        } else if (6 == emojiType) {
            emojiView6.setSelected(true);
        }

        ChatRoomApi.clickLike(liveId, emojiType, 2);

        //reporter 直播间・点赞
        EventReporter.reportEvent(this, "Click_LiveHalfScreen_Like");
    }

    // 直播间・分享
    void showShareDialog(){
        // Does nothing until room info has loaded, because getShareInfo returns null before that.
        if(getShareInfo() != null) {
            new ShareMenu.Builder(this, getShareInfo()).build().showDialog();
        }
    }

    /**
     * Builds the share data once from the loaded room info and caches it, so later reloads of room
     * info return the cached object unchanged. Returns null while liveInfo is null.
     */
    private ShareInfo getShareInfo() {
        ShareInfo info = null;
        if (liveInfo != null) {
            if (shareInfo == null) {
                shareInfo = new ShareInfo(
                        liveInfo.getShare(),
                        liveInfo.getGid(),
                        liveInfo.getTitle(),
                        liveInfo.getSummary(),
                        liveInfo.getImage(), null, 1);
            }
            info = shareInfo;
        }
        return info;
    }

    /**
     * Launches the room with gid as the "live_id" extra that initViews reads.
     */
    public static void start(Context context, String gid) {
        Intent intent = new Intent(context, LiveRoomActivity.class);
        intent.putExtra("live_id", gid);
        context.startActivity(intent);
    }

    /**
     * Binds every view and click handler, reads the room id, registers the account, event-bus and
     * channel listeners that onDestroy removes, and starts the foreground-seconds timer. Room data
     * is not loaded here; initData does that.
     */
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_live_room);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        videoTitle = (TextView) findViewById(R.id.video_title);
        watchAndLikeView = (TextView) findViewById(R.id.watch_and_like);
        viewPager = (CustomViewPager) findViewById(R.id.viewpager);
        slidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.sliding_tab_layout);
        playerHolder = (GlideImageView) findViewById(R.id.player_holder);
        videoPlayer = (VideoPlayerView) findViewById(R.id.video_player);
        subArea = findViewById(R.id.sub_area);
        watchNumView = (TextView) findViewById(R.id.watch_num);
        likeNumView = (TextView) findViewById(R.id.like_num);
        videoContainer = (ViewGroup) findViewById(R.id.video_container);
        bottomBar = (LinearLayout) findViewById(R.id.bottomBar);
        xplButton = findViewById(R.id.xpl_btn);
        userIcon = (GlideImageView) findViewById(R.id.user_icon);
        userName = (TextView) findViewById(R.id.user_name);
        subNumView = (TextView) findViewById(R.id.sub_num);
        locationView = (TextView) findViewById(R.id.live_location);
        userReporterIcon = (ImageView) findViewById(R.id.user_reporter_icon);
        playIcon = (ImageView) findViewById(R.id.iv_play_icon);
        subscribeButton = (TextView) findViewById(R.id.subscribe_btn);
        zanCountView = (TextView) findViewById(R.id.zan_count);
        loadingLayout = findViewById(R.id.loading_layout);
        errorLayout = findViewById(R.id.error_layout);
        chatLayout = (CommonReplyLayout) findViewById(R.id.chat_layout);
        eventCover = findViewById(R.id.event_cover);
        inputPanel = findViewById(R.id.input_panel);
        favorLayout = (FavorLayout) findViewById(R.id.favor_layout);
        subtitleList = (SubtitleRecyclerView) findViewById(R.id.subtitle_recyleview);
        subtitleShow = (ImageView) findViewById(R.id.subtitle_show);
        subtitleLayout = (RelativeLayout) findViewById(R.id.subtitle_layout);
        introViewStub = (ViewStub) findViewById(R.id.intro_view_stub);
        emojiView1 = (ImageView) findViewById(R.id.iv_emoji1);
        emojiView2 = (ImageView) findViewById(R.id.iv_emoji2);
        emojiView3 = (ImageView) findViewById(R.id.iv_emoji3);
        emojiView4 = (ImageView) findViewById(R.id.iv_emoji4);
        emojiView5 = (ImageView) findViewById(R.id.iv_emoji5);
        emojiView6 = (ImageView) findViewById(R.id.iv_emoji6);
        toolbar2 = (Toolbar) findViewById(R.id.toolbar2);

        toolbar2.setTitle("");
        setSupportActionBar(toolbar2);
        toolbar2.setNavigationOnClickListener(v->{
            onBackPressed();
        });
        toolbarDivider = findViewById(R.id.toolbar_divider);
        userIcon.setOnClickListener(v -> openChannel());
        userName.setOnClickListener(v -> openChannelFromCover());
        subscribeButton.setOnClickListener(v -> toggleSubscribe());
        emojiView1.setOnClickListener(v -> selectEmoji1());
        emojiView2.setOnClickListener(v -> selectEmoji2());
        emojiView3.setOnClickListener(v -> selectEmoji4());
        emojiView4.setOnClickListener(v -> selectEmoji3());
        emojiView5.setOnClickListener(v -> selectEmoji5());
        emojiView6.setOnClickListener(v -> selectEmoji6());
        findViewById(R.id.share_btn).setOnClickListener(v -> showShareDialog());
        xplButton.setOnClickListener(this::onClickXplBtn);

        // finish() does not return, so the setup below still runs in the no-intent case.
        if (getIntent() != null) {
            liveId = getIntent().getStringExtra("live_id");
        } else { // 跳转到直播间必须携带liveId,没有直接结束
            finish();
        }

        AccountManager.addListener(this);
        QEventBus.getEventBus().register(this);
        Router.getService("wemedia", "channel", IWemediaChannelService.class).addListener(this);
        //reporter 直播间直播次数
        Map<String, String> params = new HashMap<>();
        params.put("live_type", "0");
        params.put("gid", liveId);
        StatReporter.reportActionWithParams("live_room", params);
        // The first emoji starts out highlighted as the default choice.
        emojiView1.setSelected(true);
        subscribeHint = (ViewStub) findViewById(R.id.layout_live_twenty_four_unlive);

        subtitleAdapter = new SubtitleAdapter();
        layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps the newest subtitle lines at the bottom of the list.
        layoutManager.setStackFromEnd(true);
        subtitleList.setLayoutManager(layoutManager);
        subtitleList.setAdapter(subtitleAdapter);

        subtitleShow.setOnClickListener(this::onSubtitleToggle);

        // Ticks once a second on the main thread until DESTROY. A tick counts only while
        // resumeTime is non-zero, that is, between onResume and onPause. On the 30th counted
        // second the popup appears if isAutoShowChat is still true and the follow button shows the
        // unfollowed label. The timer is then cancelled either way, so the popup is offered at
        // most once per screen.
        timerSubscription = rx.Observable.interval(1L, TimeUnit.SECONDS, rx.android.schedulers.AndroidSchedulers.mainThread()).compose(this.bindUntilEvent(com.trello.rxlifecycle.android.ActivityEvent.DESTROY)).map(tick -> tick.intValue()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable n) {
            }

            @Override
            public void onNext(Integer i) {
                if (resumeTime != 0) {
                    ++secondsWatched;
                    if (secondsWatched == 30) {
                        if (isAutoShowChat) {
                            String subBtn = subscribeButton.getText().toString();
                            if (!TextUtils.isEmpty(subBtn) && subBtn.equals("+关注")) {
                                showSubscribeDialog();
                            }
                        }
                        cancelTimer();
                    }
                }
            }
        });
    }

    // 字幕・打开关闭字幕
    void onSubtitleToggle(View v) {
        // Flips isSubtitleShown, swaps the toggle icon and applies the new height by reassigning
        // the layout params. Only opening is reported as an event.
        ViewGroup.LayoutParams lp = subtitleLayout.getLayoutParams();
        if (!isSubtitleShown) {
            isSubtitleShown = true;
            // Subtitles take the full height. Closing them returns the
            // layout to 46 dp.
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            subtitleShow.setImageResource(R.drawable.icon_zimu_close);
            EventReporter.reportEvent(this, "Click_LiveHalfScreen_Caption");
        } else {
            isSubtitleShown = false;
            lp.height = ScreenUtils.dpToPx(46.0F);
            subtitleShow.setImageResource(R.drawable.icon_zimu_open);
        }
        subtitleLayout.setLayoutParams(lp);
    }

    @Override
    public View getContentRootView() {
        return findViewById(R.id.root);
    }

    /**
     * Starts the first room load and shows the loading layout with toolbar2 until a result
     * arrives; handleLiveInfo or handleLoadError hides the loading layout again. Tapping the error
     * layout repeats the same load with the same loading state.
     */
    @Override
    protected void initData() {
        super.initData();
        loadLiveInfo();
        isLocationShared = chatLayout.getLocationState();
        chatLayout.setOnChatListener(this);
        loadingLayout.setVisibility(View.VISIBLE);
        showToolbar();
        errorLayout.setVisibility(View.GONE);
        errorLayout.setOnClickListener(v -> {
            loadLiveInfo();
            loadingLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            showToolbar();
        });
    }

    /**
     * Fetches room info on an IO thread and delivers it on the main thread; the DESTROY binding
     * drops a result that arrives after the screen is gone. Called on the first load, on retry
     * taps, when a countdown ends or fails, on returning to an upcoming room, and from
     * LiveEndedAction's cover tap.
     */
    void loadLiveInfo() {
        ApiClientFactory.getApi(LiveApi.class).getLiveInfo(liveId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(com.trello.rxlifecycle.android.ActivityEvent.DESTROY))
                .subscribe(this::handleLiveInfo, this::handleLoadError);
    }

    /**
     * A result counts as valid only with errno 0, non-null data, non-null channel data and a
     * non-empty gid. The setup order matters: bindChannelInfo registers the room before setupChat
     * reads its chat flag from LiveRoomRegistry, and setupLiveState inflates the countdown view
     * before setupPlayerView may hide it. Errno 40001 shows the removed-room page; any other
     * failure shows the retry layout.
     */
    void handleLiveInfo(ModelBase it) { // 把获取到的服务器数据放入
        loadingLayout.setVisibility(View.GONE);
        hideToolbar();

        if (it.getErrno() == 0 && it.getData() != null && ((LiveInfo) it.getData()).getMedia() != null
                && !TextUtils.isEmpty(((LiveInfo) it.getData()).getGid())) {
            liveInfo = (LiveInfo) it.getData();
            bindChannelInfo();
            initImChat();
            setupLiveState();
            bindBackButton();
            setupPlayerView();
            bindChannelView();
            setupTabs();
            setupViewPager();
            setupChat();
            QHStatAgent.onEvent(this, "zhibojian_pv", "liveID_" + liveId + "_标题_" + liveInfo.getTitle(), 1);
        } else if (it.getErrno() == 40001){
            showNetError(); // 该错误表示直播间已被删除
        } else {
            errorLayout.setVisibility(View.VISIBLE);
            showToolbar();
        }
    }

    /**
     * Network or parsing failures end up here. The stack trace is printed and the retry layout is
     * shown with toolbar2.
     */
    void handleLoadError(Throwable t) {
        t.printStackTrace();
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        showToolbar();
    }

    // 注册直播间信息
    private void bindChannelInfo() {
        // Chat is enabled when any module has type "chat", and forced off when the current user is
        // the speaker. For example, modules [host, chat] give isChat true for a plain viewer but
        // false for the speaker. The flag is stored with the room in LiveRoomRegistry, where
        // setupChat and onDestroy read it.
        if (liveInfo != null) {

            // 从模块列表中判断是否有聊天
            boolean isChat = false;
            if (liveInfo.getModules().size() > 0) {
                for (LiveInfo.Module module : liveInfo.getModules()) {
                    if ("chat".equals(module.type)) {
                        isChat = true;
                    }
                }
            }

            // 主讲人不开启聊天
            if (liveInfo != null && liveInfo.is_speaker()) {
                isChat = false;
            }

            LiveRoomRegistry.registerRoom(liveInfo, getShareInfo(), isChat, false);
        }
    }

    // 加入聊天室并监听消息
    private void initImChat() {
        // Joins the chat room with the channel as owner and subscribes this activity for chat
        // callbacks. onDestroy unsubscribes and leaves only when the registered room has chat
        // enabled.
        if (liveInfo != null) {
            ChatUser owner = new ChatUser();
            owner.setUser_id(liveInfo.getMedia().getC_id());
            owner.setNick_name(liveInfo.getMedia().getName());
            owner.setHead_img(liveInfo.getMedia().getIcon());
            ChatRoomManager.joinRoom(liveId, liveInfo.getTitle(), liveInfo.getSummary(), owner, liveInfo.is_hoster());
            ChatRoomManager.subscribeWithOptions(liveId, this, true, true);
        }
    }

    // 把直播间名字显示到最上面
    private void bindBackButton() {
        if (liveInfo != null) {
            videoTitle.setText(liveInfo.getTitle());
            toolbar.setNavigationIcon(R.drawable.ic_actionbar_white_back);
            toolbar.setNavigationOnClickListener(v -> {
                onBackPressed();
            });
        }
    }

    // 未到直播时间时显示倒计时
    private void setupLiveState() {
        // Acts only when is_live is "0". With count_down at 0 or below it just toasts the server
        // message. With a positive count_down it shows the countdown panel, resets the player,
        // starts a countdown whose end triggers loadLiveInfo, and sets the booking button from
        // is_book ("1" is booked, anything else unbooked).
        if (String.valueOf(0).equals(liveInfo.getIs_live())) {
            if (liveInfo.getCount_down() <= 0) ToastUtil.show(liveInfo.getMsg());
            else {
                // 还没开始直播，展示倒计时
                if (countDownView == null) {
                    // A ViewStub can inflate only once, so reloads reuse the view kept in
                    // countDownView.
                    countDownView = subscribeHint.inflate();
                }
                videoPlayer.reset();
                toolbar.setVisibility(View.VISIBLE);
                videoTitle.setVisibility(View.VISIBLE);
                ((TextView) countDownView.findViewById(R.id.tv_live_date)).setText(getString(R.string.live_date_template, DateUtils.formatRelative(liveInfo.getStart_time(), liveInfo.getNow_time())));
                countDownContainer = countDownView.findViewById(R.id.container_count_down);
                countDownText = (TextView) countDownView.findViewById(R.id.tv_count_down);
                // A missing or unreadable font asset only leaves the default typeface in place.
                try {
                    countDownText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/digital.ttf"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startCountDown(liveInfo.getCount_down(), this::loadLiveInfo, this::updateCountDown);
                Button actionView = (Button) countDownView.findViewById(R.id.btn_action);
                if ("1".equals(liveInfo.getIs_book())) {
                    actionView.setText(getString(R.string.booked));
                    actionView.setBackgroundResource(R.drawable.btn_gray_bg);
                } else {
                    actionView.setText(getString(R.string.book_live));
                    actionView.setBackgroundResource(R.drawable.btn_blue_bg);
                }
                actionView.setOnClickListener(v -> showBookNotifyDialog(actionView, v));
            }
        }
    }

    /**
     * Booking goes ahead only when the settings service exists and reports notifications enabled;
     * on success toggleBookState flips the button. Otherwise a dialog, built once and then reused,
     * offers the settings screen or dismissal. With no service, nothing happens.
     */
    void showBookNotifyDialog(Button actionView, View v) {
        IUserConfigService service = Router.getService("settings", "config", IUserConfigService.class);
        if (service != null) {
            if (service.isEnabled()) {
                requestBook(() -> toggleBookState(actionView));
            } else {
                if (alertDialog == null) {
                    alertDialog = new AlertDialog.Builder(this)
                            .setMessage("请开启消息通知功能")
                            .setCancelable(false)
                            .setPositiveButton("去开启", (dialog, which) -> openSettings(dialog, which))
                            .setNegativeButton("取消", (dialog, which) -> dismissDialog(dialog, which))
                            .create();
                }
                alertDialog.show();
            }
        }
    }

    /**
     * Flips is_book between "0" and "1" and redraws the button. Any other value stays as it is and
     * renders as unbooked.
     */
    private void toggleBookState(Button actionView) {
        if ("0".equals(liveInfo.getIs_book())) {
            liveInfo.setIs_book("1");
        } else if ("1".equals(liveInfo.getIs_book())) {
            liveInfo.setIs_book("0");
        }
        if ("1".equals(liveInfo.getIs_book())) {
            actionView.setText(getString(R.string.booked));
            actionView.setBackgroundResource(R.drawable.btn_gray_bg);
        } else {
            actionView.setText(getString(R.string.book_live));
            actionView.setBackgroundResource(R.drawable.btn_blue_bg);
        }
    }

    private void openSettings(DialogInterface dialogInterface, int i) {
        Router.startActivity(LiveRoomActivity.this, "settings", "setting", null);
    }

    private void dismissDialog(DialogInterface dialogInterface, int i) {
        if (alertDialog != null)
            alertDialog.dismiss();

    }

    /**
     * Logged-out users go to login. The status sent is the target state: a current "0" sends "1",
     * a current "1" sends "0", and any other value sends an empty string. The callback runs only
     * after the server accepts the change.
     */
    private void requestBook(rx.functions.Action0 callback) {
        if (UserSession.isLoggedOut()) {
            Router.startActivity(this, "settings", "login", null);
        } else {
            String status = "";
            if ("0".equals(liveInfo.getIs_book())) {
                status = "1";
            } else if ("1".equals(liveInfo.getIs_book())) {
                status = "0";
            }
            ApiClientFactory.getApi(LiveApi.class).reserveLive(liveId, "", status)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(it -> handleBookResult(callback, it), LiveRoomActivity::handleBookError);
        }
    }

    /**
     * The callback flips the local state first, so the toast below reflects the new state: after
     * booking, is_book reads "1" and the success text shows. The BookEvent carries the new value
     * to event-bus subscribers. Failures show the server message, or a generic text when that
     * message is empty.
     */
    void handleBookResult(rx.functions.Action0 callback, ModelBase it) {
        if (it.getErrno() == 0) {
            callback.call();
            if ("0".equals(liveInfo.getIs_book())) {
                ToastUtil.show(R.string.book_cancel);
            } else if ("1".equals(liveInfo.getIs_book())) {
                ToastUtil.show(R.string.book_success);
            }
            QEventBus.getEventBus().post(new GeneralEvents.BookEvent(liveId, liveInfo.getIs_book()));
        } else {
            if (TextUtils.isEmpty(it.getErrmsg())) {
                ToastUtil.show(R.string.book_failed);
            } else {
                ToastUtil.show(it.getErrmsg());
            }
        }
    }

    /**
     * A network failure while booking only toasts; the local booking state is left untouched.
     */
    static void handleBookError(Throwable t) {
        t.printStackTrace();
        ToastUtil.show(R.string.net_error);
    }

    /**
     * Emits showtime+1 ticks, one per second starting at once, mapped to the remaining count. For
     * showtime 3, interval is 4 and ticks 0 to 3 become 4, 3, 2, 1. Completion and errors both
     * call the reload action, so room info is fetched again when the countdown ends. The
     * subscription is kept so onPause can stop it.
     */
    private void startCountDown(int showtime, rx.functions.Action0 actionForGetLivingInfo, rx.functions.Action1<Long> actionForCountDown) {
        int interval = showtime + 1;
        countDownSubscription = rx.Observable.interval(0L, 1L, TimeUnit.SECONDS).take(interval).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).map(it -> countDownRemaining(interval, it)).doOnCompleted(actionForGetLivingInfo).subscribe(actionForCountDown, error -> onCountDownError(actionForGetLivingInfo, error));
    }

    /**
     * Remaining count for tick it. It stays between 1 and interval because take limits the stream
     * to interval ticks.
     */
    static Long countDownRemaining(int interval, Long it) {
        return interval - it;
    }

    private static void onCountDownError(rx.functions.Action0 actionForGetLivingInfo, Throwable error) {
        actionForGetLivingInfo.call();
    }

    /**
     * The digital container appears only in the last 15 minutes (count 900 or less) and is hidden
     * before that; visibility is set only when it changes. The text shows count - 1 seconds, so
     * count 900 displays 899, and the final count of 1 leaves the previous text in place.
     */
    void updateCountDown(long count) {
        if (count <= 15 * 60) {
            if (countDownContainer.getVisibility() != View.VISIBLE) {
                countDownContainer.setVisibility(View.VISIBLE);
            }
        } else {
            if (countDownContainer.getVisibility() != View.GONE) {
                countDownContainer.setVisibility(View.GONE);
            }
        }
        if (count - 1 > 0)
            countDownText.setText(DateUtils.formatDuration((int) (count - 1)));
    }

    /**
     * Reads the chat flag saved by bindChannelInfo. With chat, the comment bar and the
     * floating-like layer show, keyboard tracking starts, and the first-visit intro appears while
     * its setting is still on. Without chat, both the bar and the layer are hidden. The like
     * layer's sizes are set in either case.
     */
    private void setupChat() {
        if (LiveRoomRegistry.getLiveRoom(liveId) != null && LiveRoomRegistry.getLiveRoom(liveId).isChat()) {
            bottomBar.setVisibility(View.VISIBLE);
            favorLayout.setVisibility(View.VISIBLE);
            setupKeyboardListener();
            if (AppSettings.isIntroLiveRoomEmoji()) {
                showChatIntro();
            }
        } else {
            bottomBar.setVisibility(View.GONE);
            favorLayout.setVisibility(View.GONE);
        }

        favorLayout.setContainerSize(0, ScreenUtils.dpToPx(180.0F));
        favorLayout.setItemSize(ScreenUtils.dpToPx(25.0F), ScreenUtils.dpToPx(25.0F));
    }

    /**
     * Fills the channel header from room info. The follow button's text, background and text color
     * all follow is_sub, and the button is clickable only while the channel is unfollowed. An auth
     * type that fails to parse falls back to 0 before the badge is set. The location row shows
     * only for a non-empty POI name.
     */
    private void bindChannelView() {
        if (liveInfo != null && liveInfo.getMedia() != null) {
            // 绑定频道头像和名称
            userIcon.loadImage(liveInfo.getMedia().getIcon(), this::loadChannelIcon);
            userName.setText(liveInfo.getMedia().getName());
            showFansCount(liveInfo.getMedia().getFans());
            // 按关注状态设置按钮，按认证类型显示认证图标
            subscribeButton.setText(liveInfo.getMedia().is_sub() ? R.string.channel_booked : R.string.channel_unbook);
            subscribeButton.setBackgroundResource(liveInfo.getMedia().is_sub() ? R.drawable.background_wemedia_subscribed_btn : R.drawable.background_wemedia_subscribe_btn);
            subscribeButton.setTextColor(liveInfo.getMedia().is_sub() ? getResources().getColor(R.color.color5) : getResources().getColor(R.color.white));
            IWemediaAuthorityService service = Router.getService("wemedia", "auth", IWemediaAuthorityService.class);
            if (service != null) {
                int type = 0;
                try {
                    type = Integer.valueOf(liveInfo.getMedia().getAuth_type());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                service.setAuthorityIcon(userReporterIcon, type);
            }
            // 只有在未关注的时候允许对按钮进行点击处理
            if (liveInfo.getMedia().is_sub()) {
                subscribeButton.setClickable(false);
            } else {
                subscribeButton.setClickable(true);
            }

            // 显示位置
            if (liveInfo.getPoi_name() != null && !TextUtils.isEmpty(liveInfo.getPoi_name())) {
                locationView.setVisibility(View.VISIBLE);
                locationView.setText(liveInfo.getPoi_name());
            } else {
                locationView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Popup avatar: center-cropped, drawn through the avatar transform, with the default
     * placeholder.
     */
    private void loadSubscribeIcon(com.bumptech.glide.DrawableRequestBuilder builder, ImageView imageView) {
        builder.centerCrop().bitmapTransform(new com.bumptech.glide.load.Transformation[]{new AvatarTransform(this)})
                .placeholder(R.drawable.zb_xq_zw_touxiang)
                .into(imageView);
    }

    /**
     * Header icon: fitted, with a 1 dp border in color6, and the same placeholder as the popup
     * avatar.
     */
    private void loadChannelIcon(com.bumptech.glide.DrawableRequestBuilder builder, ImageView imageView) {
        builder.fitCenter().bitmapTransform(new com.bumptech.glide.load.Transformation[]{new BorderTransform(this, getResources().getColor(R.color.color6), ScreenUtils.dpToPx(1.0F))})
                .placeholder(R.drawable.zb_xq_zw_touxiang)
                .into(imageView);
    }

    /**
     * An empty count renders as 0 fans in the template.
     */
    private void showFansCount(String subNum) {
        if (TextUtils.isEmpty(subNum)) {
            subNumView.setText(getString(R.string.fans_template, String.valueOf(0)));
        } else {
            subNumView.setText(getString(R.string.fans_template, subNum));
        }
    }

    /**
     * Tab strip styling only. It runs on every successful load, so the same values are simply
     * applied again.
     */
    private void setupTabs() {
        slidingTabStrip.setIndicatorHeight(ScreenUtils.dpToPx(2.0F));
        slidingTabStrip.setIndicatorColor(getResources().getColor(R.color.color1));
        slidingTabStrip.setTabPaddingLeftRight(6);
        slidingTabStrip.setTextSize(15);
        slidingTabStrip.setTextColor(getResources().getColor(R.color.color4));
        slidingTabStrip.setSelectedTabTextColor(getResources().getColor(R.color.color1));
        slidingTabStrip.setSelectedTabTextSize(15);
        slidingTabStrip.setUnderlineColor(getResources().getColor(R.color.color1));
        slidingTabStrip.setUnderlineHeight(0);
        slidingTabStrip.setDividerColor(0);
        slidingTabStrip.setFullIndicatorWidth(false);
    }

    /**
     * Builds one tab per module whose type has a fragment factory, skipping unknown types; for
     * modules [chat, foo, text] the tabs are chat and text. Every load replaces the adapter with a
     * fresh one. The tab strip hides when there is exactly one tab, and the offscreen limit equals
     * the tab count so every tab stays alive.
     */
    private void setupViewPager() {
        modulePagerAdapter = new ModulePagerAdapter(getSupportFragmentManager());
        List<ModuleTab> list = new ArrayList<>();
        for (LiveInfo.Module module : liveInfo.getModules()) {
            if (modulePagerAdapter.getPageFragment.get(module.type) != null) {
                list.add(new ModuleTab(module.name, module.type, modulePagerAdapter.getPageFragment.get(module.type)));
            }
        }
        modulePagerAdapter.tabs = list.toArray(new ModuleTab[list.size()]);
        slidingTabStrip.setVisibility(modulePagerAdapter.tabs.length == 1 ? View.GONE : View.VISIBLE);
        viewPager.setAdapter(modulePagerAdapter);
        viewPager.setOffscreenPageLimit(modulePagerAdapter.tabs.length);
        if (!pageListenerAdded) {
        pageListenerAdded = true;
        viewPager.addPageChangeListener(new CustomViewPager.PageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Hides the keyboard, tells each fragment whether it is now hidden, then reports the
            // selected tab. The listener reads the modulePagerAdapter field, so after a reload it
            // works on the newest adapter.
            @Override
            public void onPageSelected(int position) {
                hideInputMethod();
                if (modulePagerAdapter != null) {
                    for (int i = 0; i < modulePagerAdapter.getCount(); i++) {
                        if (i != position) {
                            modulePagerAdapter.getItem(i).onHiddenChanged(true);
                        } else {
                            modulePagerAdapter.getItem(i).onHiddenChanged(false);
                        }
                    }
                }
                if (modulePagerAdapter != null && modulePagerAdapter.tabs != null
                        && modulePagerAdapter.tabs.length > 0 && modulePagerAdapter.tabs[position] != null) {
                    QHStatAgent.onEvent(LiveRoomActivity.this, "zhibojian_module",
                            "liveID_" + liveId + "_标题_" + liveInfo.getTitle() + "_模块_"
                                    + modulePagerAdapter.tabs[position].title, 1);
                    Map<String, String> params = new HashMap<>();
                    params.put("gid", liveId);
                    params.put("tab_name", modulePagerAdapter.tabs[position].title.toString());
                    StatReporter.reportActionWithParams("live_room_tab_click", params);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        }
        slidingTabStrip.setViewPager(viewPager);
    }

    /**
     * Maps module types to fragment factories and creates each tab's fragment lazily on its first
     * getItem, caching it by position. Arguments always include live_id. The chat tab also gets
     * the share info and hoster flag, the text tab gets the share info and a transcript URL, and
     * the four listing types get live_type.
     */
    class ModulePagerAdapter extends FragmentStatePagerAdapter {

        /**
         * setupViewPager fills this before the adapter is attached; getCount and getItem assume it
         * is non-null.
         */
        private ModuleTab[] tabs = null;
        private Fragment[] fragments = null;

        ModulePagerAdapter(FragmentManager fm) {
            super(fm);
            getPageFragment.put("host", HostFragmentCreator.getInstance());
            getPageFragment.put("chat", BkSupplier.getInstance());
            getPageFragment.put("onlive", CzSupplier.getInstance());
            getPageFragment.put("program", ProgramFragmentCreator.getInstance());
            getPageFragment.put("relatevideo", CzSupplierTwo.getInstance());
            getPageFragment.put("replay", CzSupplierThree.getInstance());
            getPageFragment.put("hotchannel", CzSupplierFour.getInstance());
            getPageFragment.put("text", this::getNewsDetailFragment);
        }

        /**
         * Although this field is declared below the constructor, Java runs its initializer before
         * the constructor body, so the puts there see an existing map.
         */
        final HashMap<String, rx.functions.Func0<Fragment>> getPageFragment = new HashMap<>();

        final Fragment getNewsDetailFragment() {
            return Router.getFragment(LiveRoomActivity.this, "info", "news_detail_fragment", null);
        }

        @Override
        public int getCount() {
            return tabs.length;
        }

        @Override
        public Fragment getItem(int position) {
            try {
                // The cache array is sized on first use from the tab count at that moment.
                if (fragments == null) {
                    fragments = new Fragment[tabs.length];
                }
                if (fragments[position] == null) {
                    fragments[position] = tabs[position].creator.call();
                    Bundle bundle = new Bundle();
                    bundle.putString("live_id", liveId);
                    String type = tabs[position].type;
                    if (!TextUtils.isEmpty(type)) {
                        if (type.equals("chat")) {
                            bundle.putParcelable("share_info", getShareInfo());
                            bundle.putBoolean("is_hoster", liveInfo.is_hoster());
                        } else if (type.equals("text")) {
                            bundle.putParcelable("share_info", getShareInfo());
                            // The base URL's trailing slash is dropped before the path is
                            // appended, so bases with and without a trailing "/" both end up with
                            // a single separator.
                            String zmUrl = ApiClientFactory.getBaseUrl(1);
                            if (zmUrl.endsWith("/")) zmUrl = zmUrl.substring(0, zmUrl.length() - 1);
                            zmUrl += "/living/trans?protocol=1&gid=" + liveId;
                            bundle.putString("url", zmUrl);
                        } else if (type.equals("onlive") || type.equals("relatevideo")
                                || type.equals("replay") || type.equals("hotchannel")) {
                            bundle.putString("live_type", type);
                        }
                    }
                    fragments[position].setArguments(bundle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return fragments[position];
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs[position].title;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }

    /**
     * Title, module type and fragment factory for one tab.
     */
    private class ModuleTab {
        CharSequence title;
        String type;
        rx.functions.Func0<Fragment> creator;

        ModuleTab(CharSequence title, String type, rx.functions.Func0<Fragment> creator) {
            this.title = title;
            this.type = type;
            this.creator = creator;
        }
    }

    /**
     * Reports the half-screen view and starts with the viewer and like area hidden.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventReporter.reportEvent(this, "View_LiveHalfScreen");
        hideGiftAnimation();
    }

    // 播放器・切换播放或者暂停
    @Override
    public void onPlaybackToggle() {
        // Pauses the shared player when it is playing; otherwise restarts playback with the room
        // video's id and source type.
        if (LiveVideoPlayer.getInstance().isPlaying()) {
            LiveVideoPlayer.getInstance().pausePlayback();
        } else {
            playVideo(liveInfo.getVideo().video_id, liveInfo.getVideo().video_source_type);
        }
    }

    // 直播间・发送评论
    @Override
    public void onCommentSent(String input) {
        sendComment();
    }

    // 直播间・选择图片
    @Override
    public void onPhotoClick() {
        openGallery();
    }

    // 直播间・拍摄图片
    @Override
    public void onCameraClick() {
        captureImage();
    }

    // 直播间・移除图片
    @Override
    public void onImageDeleted() {
        // Drops both the pending bitmap and any uploaded URL, so the next send is text-only.
        pendingBitmap = null;
        uploadedImageUrl = "";
    }

    // 直播间・显示当前位置
    @Override
    public void onLocationToggled(boolean locationShared) {
        this.isLocationShared = locationShared;
    }

    @Override
    public void onMessage(ChatMsg chatMsg) {

    }

    // 直播间・点赞展示飞行飘过类型表情
    @Override
    public void onEmoji(ChatEmoji chatEmoji) {
        // Adds a floating emoji unless the event's mid equals this client's appVersion, which is
        // also the uuid placed in outgoing message ext. The like count is shown only when it is
        // non-empty and not "0", and this handler never hides it. The summary area and the joining
        // text are then recomputed from both counters.
        if (favorLayout != null && likeNumView != null) {
            if (!ChatRoomManager.appVersion.equals(chatEmoji.getMid())) {
                favorLayout.addEmoji(chatEmoji.getEmoji_type());
            }
            if (!TextUtils.isEmpty(chatEmoji.getLike_num()) && !"0".equals(chatEmoji.getLike_num())) {
                likeNumView.setVisibility(View.VISIBLE);
                likeNumView.setText(chatEmoji.getLike_num());
            }

            // 只有当观看人数和点赞人数的布局均为隐藏时即二者无内容，才在最终进行隐藏
            if (subArea != null) {
                if (likeNumView.getVisibility() == View.GONE && watchNumView.getVisibility() == View.GONE) {
                    subArea.setVisibility(View.GONE);
                } else {
                    subArea.setVisibility(View.VISIBLE);
                }
                // 观看人数和点赞人数都显示时才显示二者之间的连接文字
                if (likeNumView.getVisibility() == View.VISIBLE && watchNumView.getVisibility() == View.VISIBLE) {
                    watchAndLikeView.setVisibility(View.VISIBLE);
                } else {
                    watchAndLikeView.setVisibility(View.GONE);
                }
            }
        }
    }

    // 直播间・用户进入
    @Override
    public void onUserEnter(String onlineNum, ChatUser chatUser) {
        // Updates only the watch counter; an empty onlineNum hides it. The summary area hides only
        // when both counters are hidden, and the joining text shows only when both are visible.
        // For example, watch shown and like hidden leaves the area visible and the joining text
        // hidden.
        if (watchNumView != null && likeNumView != null && subArea != null) {
            if (!TextUtils.isEmpty(onlineNum)) {
                watchNumView.setVisibility(View.VISIBLE);
                watchNumView.setText(onlineNum);
            } else {
                watchNumView.setVisibility(View.GONE);
            }
            // 只有当观看人数和点赞人数的布局均为隐藏时即二者无内容，才在最终进行隐藏
            if (likeNumView.getVisibility() == View.GONE && watchNumView.getVisibility() == View.GONE) {
                subArea.setVisibility(View.GONE);
            } else {
                subArea.setVisibility(View.VISIBLE);
            }
            // 观看人数和点赞人数都显示时才显示二者之间的连接文字
            if (likeNumView.getVisibility() == View.VISIBLE && watchNumView.getVisibility() == View.VISIBLE) {
                watchAndLikeView.setVisibility(View.VISIBLE);
            } else {
                watchAndLikeView.setVisibility(View.GONE);
            }
        }
    }

    // 直播间・用户离开
    @Override
    public void onUserLeave(String onlineNum, ChatUser chatUser) {
    }

    @Override
    public void onReceiverIds(List<Integer> list) {

    }

    @Override
    public void onSubtitle(SubtitleItem item) {
        // Posted to the UI thread before the adapter and list are touched. Each caption is
        // appended, and the list scrolls to the newest item.
        runOnUiThread(() -> {
            subtitleAdapter.addTitle(item.getCaption());
            subtitleList.scheduleScroll(subtitleAdapter.getItemCount() - 1, 0);
        });
    }

    @Override
    public void onFansUpdate(String fansNum) {
        // An empty count is ignored, so the last shown value stays.
        if (!TextUtils.isEmpty(fansNum)) {
            showFansCount(fansNum);
        }
    }

    @Override
    public void onMemberRemoved(String uid) {

    }

    @Override
    public void onLogin(String onlineNum, String likeNum) {

    }

    @Override
    public void onLogin2(int code) {
        // The login and start callbacks both rejoin the chat room for this room id.
        ChatRoomApi.joinRoom(liveId);
    }

    @Override
    public void onLogout(int errorCode) {

    }

    @Override
    public void onStart2() {
        ChatRoomApi.joinRoom(liveId);
    }

    @Override
    public void onSuccess() {
    }

    // 用户・分享成功时候的回调接口
    @Override
    public void onRegister2(int code) {
        // Posts a type-10 message with empty content to the room, then reports a share with status
        // 1. The gid is added to the report only when liveId is set.
        ChatRoomApi.sendMessage(liveId, "", 10, "", "", null);
        Map<String, String> params = new HashMap<>();
        params.put("status", "1");
        if (liveId != null) {
            params.put("gid", liveId);
        }
        StatReporter.reportActionWithParams("live_share", params);
    }

    // 用户・分享失败
    @Override
    public void onPasswordChange(int errorCode) {
        // Failed and cancelled shares both report status 0.
        Map<String, String> params = new HashMap<>();
        params.put("status", "0");
        if (liveId != null) {
            params.put("gid", liveId);
        }
        StatReporter.reportActionWithParams("live_share", params);
    }

    // 用户・分享取消
    @Override
    public void onFinish() {
        Map<String, String> params = new HashMap<>();
        params.put("status", "0");
        if (liveId != null) {
            params.put("gid", liveId);
        }
        StatReporter.reportActionWithParams("live_share", params);
    }

    @Override
    public void onPhoneChange(int errorCode) {

    }

    // 直播间・更新在线人数和点赞数
    @Override
    public void onOnlineUpdate(String userNum, String zanNum, List<ChatUser> list) {
        // Unlike onEmoji, this sets both counters on every call, hiding the like counter for an
        // empty or "0" value. For an empty userNum and a zanNum of "5", the watch counter hides,
        // the like counter shows 5, the area stays visible and the joining text hides.
        if (watchNumView != null && likeNumView != null) {
            if (!TextUtils.isEmpty(userNum)) {
                watchNumView.setVisibility(View.VISIBLE);
                watchNumView.setText(userNum);
            } else {
                watchNumView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(zanNum) && !zanNum.equals("0")) {
                likeNumView.setVisibility(View.VISIBLE);
                likeNumView.setText(zanNum);
            } else {
                likeNumView.setVisibility(View.GONE);
            }
            // 只有当观看人数和点赞人数的布局均为隐藏时即二者无内容，才在最终进行隐藏
            if (subArea != null) {
                if (likeNumView.getVisibility() == View.GONE && watchNumView.getVisibility() == View.GONE) {
                    subArea.setVisibility(View.GONE);
                } else {
                    subArea.setVisibility(View.VISIBLE);
                }
            }
            // 观看人数和点赞人数都显示时才显示二者之间的连接文字
            if (likeNumView.getVisibility() == View.VISIBLE && watchNumView.getVisibility() == View.VISIBLE) {
                watchAndLikeView.setVisibility(View.VISIBLE);
            } else {
                watchAndLikeView.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onLiveFinish(LiveFinish liveFinish) {

    }

    @Override
    public void onLockChanged(boolean isLocked) {

    }

    @Override
    public void onShowChanged(boolean isShow) {

    }

    @Override
    public void onExitFullScreen(boolean isOnline) {

    }

    @Override
    public void onUserExitFullScreen(String userId, boolean isSubscribed) {
        // Acts only when the button exists and the user id is non-empty; updateFollowState then
        // ignores ids other than this room's channel.
        if (subscribeButton != null && !TextUtils.isEmpty(userId)) {
            updateFollowState(userId, isSubscribed);
        }
    }

    @Override
    public void onTitleChanged(String title) {

    }

    @Override
    public void onSubscriptionChanged(String cId, boolean subscriptionCompleted) {
        // Only completed subscriptions are applied, and they are applied as followed.
        if (subscriptionCompleted && !TextUtils.isEmpty(cId)) {
            updateFollowState(cId, true);
        }
    }

    @Override
    public void onBlockChanged(String uid, boolean isSub) {
        // A block event with isSub true is applied as unfollowed.
        if (isSub && !TextUtils.isEmpty(uid)) {
            updateFollowState(uid, false);
        }
    }

    // 更新关注按钮状态
    private void updateFollowState(String uId, boolean isSub) {
        // Ignores changes for any channel other than this room's. Followed sets the followed label
        // and makes the button unclickable; unfollowed restores the follow label and clickability.
        // The cached is_sub is updated too, so toggleSubscribe and the popup see the new state.
        if (liveInfo == null || liveInfo.getMedia() == null || !uId.equals(liveInfo.getMedia().getC_id())) {
            return;
        }
        if (isSub) {
            subscribeButton.setText("已关注");
            subscribeButton.setBackgroundResource(R.drawable.background_wemedia_subscribed_btn);
            subscribeButton.setTextColor(getResources().getColor(R.color.color5));
            if (liveInfo.getMedia() != null) {
                liveInfo.getMedia().setIs_sub(true);
            }
            subscribeButton.setClickable(false);
        } else {
            subscribeButton.setText("+关注");
            subscribeButton.setBackgroundResource(R.drawable.background_wemedia_subscribe_btn);
            subscribeButton.setTextColor(getResources().getColor(R.color.white));
            if (liveInfo.getMedia() != null) {
                liveInfo.getMedia().setIs_sub(false);
                subscribeButton.setClickable(true);
            }
        }
    }

    // 根据直播状态不同显示不用的视频播放器以及播放状态监听
    private void setupPlayerView() {
        // Picks one of three states from is_live and count_down. "0" with a positive countdown
        // hides the play icon. "0" with no countdown shows the play icon, and a cover tap reloads
        // room info. Any other is_live value attaches the shared player: completion runs
        // LiveEndedAction on the main thread, errors run showPlayerError, and playback starts at
        // once.
        playerHolder.setImageUrl(liveInfo.getImage(), null);
        if (String.valueOf(0).equals(liveInfo.getIs_live()) && liveInfo.getCount_down() > 0) {
            playIcon.setVisibility(View.GONE);
        } else if (String.valueOf(0).equals(liveInfo.getIs_live()) && liveInfo.getCount_down() <= 0) {
            playIcon.setVisibility(View.VISIBLE);
            if (countDownView != null) {
                countDownView.setVisibility(View.GONE);
            }
            playerHolder.setOnClickListener(this::onRetryClick);
        } else {
            if (countDownView != null) {
                countDownView.setVisibility(View.GONE);
            }
            LiveVideoPlayer.getInstance().getStatsReporter().addCompletionAction(livingInfoCallback, rx.android.schedulers.AndroidSchedulers.mainThread());
            LiveVideoPlayer.getInstance().addErrorAction(countDownCallback);
            LiveVideoPlayer.getInstance().attachView(videoContainer);
            LiveVideoPlayer.getInstance().setLiveInfo(liveInfo);
            videoPlayer.setOnPanelShownListener(this);
            videoPlayer.setOnNotificationListener(this::handlePlayerNotification);
            videoPlayer.setTopPanelEnabled(false);
            videoPlayer.setBottomPanelEnabled(false);

            //加载后立即播放
            playVideo(liveInfo.getGid(), liveInfo.getVideo().video_source_type);
            playerHolder.setOnClickListener(this::onPlayClick);
        }
    }

    /**
     * A cover tap on a room that has not started reloads the info and lets setupPlayerView choose
     * the state again.
     */
    private void onRetryClick(View v) {
        loadLiveInfo();
    }

    /**
     * Restarts playback on the shared player and shows the current cover image as the placeholder
     * while it starts.
     */
    private void onPlayClick(View v) {
        LiveVideoPlayer.getInstance().startPlay(this, liveInfo.getGid(), liveInfo.getVideo().video_source_type);
        if (videoPlayer != null) {
            videoPlayer.setPlaceHolderDrawable(playerHolder.getDrawable());
            videoPlayer.showPlaceHolder();
        }
    }

    /**
     * Leaves full screen first, then toasts the player's message for errorCode.
     */
    static void showPlayerError(Integer errorCode) {
        if (VideoPlayerView.isFullScreen()) {
            VideoPlayerView.exitFullScreen();
        }
        ToastUtil.show(LiveVideoPlayer.getErrorMessage(errorCode));
    }

    /**
     * The control and toolbar panels are added on the first call only. Later calls just restart
     * playback and reset the placeholder to the room image.
     */
    private void playVideo(String id, String type) {
        if (!panelsAdded) {
            panelsAdded = true;
            videoPlayer.addPanel(new LivePanelDecorator(videoPlayer, this));
            videoPlayer.addPanel(new LiveToolbarPanel(liveInfo, this::onBackPressed));
        }

        // load the video
        LiveVideoPlayer.getInstance().startPlay(this, id, type);
        videoPlayer.setPlaceHolderUrl(liveInfo.getImage());
        videoPlayer.showPlaceHolder();
    }

    // 下方BlueV添加关注
    private void subscribeOrBook(boolean subscribe) {
        // true follows the channel and false unfollows; both requests go through the chat room
        // API, and the result is handled on the main thread.
        if (!UserSession.isLoggedOut()) {
            if (subscribe) {
                subscribeToChat();
            } else {
                unsubscribeFromChat();
            }
        } else {
            Router.startActivity(this, "settings", "login", null);
        }
    }

    private void subscribeToChat() { // 房间内成员订阅，通知下面按钮变化
        ChatRoomApi.subscribe(liveId, liveInfo.getMedia().getC_id(), this::subscribeWithSequence);
    }

    /**
     * The result is re-emitted on the main thread because onSubscribeResult changes views.
     */
    private void subscribeWithSequence(Integer sequence) {
        rx.Observable.just(sequence).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onSubscribeResult);
    }

    /**
     * 0 means success: the cached is_sub turns true, and the button switches to the followed look
     * and becomes unclickable. Any other code only toasts a failure.
     */
    private void onSubscribeResult(Integer sequence) { // 直播间内频道订阅，通知下面按钮变化
        if (sequence == 0) {
            ToastUtil.show("关注成功!");
            liveInfo.getMedia().setIs_sub(true);
            subscribeButton.setText(R.string.channel_booked);
            subscribeButton.setBackgroundResource(R.drawable.background_wemedia_subscribed_btn);
            subscribeButton.setTextColor(getResources().getColor(R.color.color5));
            subscribeButton.setClickable(false);
        } else {
            ToastUtil.show("关注失败");
        }
    }

    private void unsubscribeFromChat() { // 房间内成员取消订阅，通知下面按钮变化
        // Unfollowing needs a joined chat room with member data; without it no request is sent and
        // nothing is shown.
        ChatRoom chatRoom = ChatRoomManager.getRoom(liveId);
        if (chatRoom != null && chatRoom.getMember() != null) {
            ChatRoomApi.unsubscribe(liveId, liveInfo.getMedia().getC_id(), this::subscribeSequence);
        }
    }

    private void subscribeSequence(Integer sequence) {
        rx.Observable.just(sequence).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::unsubscribeSuccess);
    }

    /**
     * Counterpart of onSubscribeResult for unfollowing: code 0 clears is_sub and makes the button
     * clickable again.
     */
    private void unsubscribeSuccess(Integer sequence) { // 房间内成员取消关注，通知下面按钮变化
        if (sequence == 0) {
            ToastUtil.show("取消关注成功!");
            liveInfo.getMedia().setIs_sub(false);
            subscribeButton.setText(R.string.channel_unbook);
            subscribeButton.setBackgroundResource(R.drawable.background_wemedia_subscribe_btn);
            subscribeButton.setTextColor(getResources().getColor(R.color.white));
            subscribeButton.setClickable(true);
        } else {
            ToastUtil.show("取消关注失败");
        }
    }

    /**
     * On entering full screen, the room decorators are attached and gestures are enabled for this
     * room. On leaving, a locked room is unlocked and the unlock is broadcast before the exit
     * notice, then the gesture globals are cleared.
     */
    private void handlePlayerNotification(VideoPlayerView.PlayerNotification notification, VideoPlayerView bindingView) {
        switch (notification) {
            case OnEnterFullScreen:
                attachPlayerDecorators(bindingView);
                GestureController.slideEnabled = true;
                GestureController.currentVideoId = liveId;
                break;
            case OnExitFullScreen:
                if (!TextUtils.isEmpty(liveId)) {
                    boolean isLock = LiveRoomRegistry.getLiveRoom(liveId).isLock();
                    if (isLock) {
                        LiveRoomRegistry.getLiveRoom(liveId).setLock(false);
                        LiveRoomRegistry.notifyLockChanged(liveId, false);
                    }
                }
                LiveRoomRegistry.notifyExitFullScreen(liveId, true);
                GestureController.slideEnabled = false;
                GestureController.currentVideoId = null;
                break;
            default:
                break;
        }
    }

    // 进入全屏后把直播间的各个装饰加入到播放器中
    private void attachPlayerDecorators(VideoPlayerView bindingView) {
        // Decorators are added only when both the live-room registry and the chat manager know
        // this room. Otherwise only a log line is written, and the full-screen view gets no room
        // panels.
        if (!TextUtils.isEmpty(liveId) && LiveRoomRegistry.getLiveRoom(liveId) != null && ChatRoomManager.getRoom(liveId) != null) {
            bindingView.addPanel(new LiveFavorDecorator(liveId));
            bindingView.addPanel(new CommentListDecorator(liveId));
            bindingView.addPanel(new DanmuDecorator(liveId));
            bindingView.addPanel(new LiveAnchorInfoPanel(liveId));
            bindingView.addPanel(new NetSpeedPanel(liveId, null));
            bindingView.addPanel(new NewFollowUserDecorator(liveId));
            bindingView.addPanel(new LiveBottomToolsView(liveId));
            EventReporter.reportEvent(bindingView.getContext(), "View_LiveFull");
        } else {
            Logger2.logWithTag(TAG, "LiveRoomManager or ChatRoomManager init failed!");
        }
    }

    // 监听键盘展开事件
    private void setupKeyboardListener() {
        // A tap on the cover hides the keyboard. Taps on the input panel go to an empty handler,
        // so the panel consumes them. The global-layout listener then tracks the keyboard through
        // onKeyboardLayout.
        View root = getWindow().getDecorView();
        eventCover.setOnClickListener(this::onBackClick);
        inputPanel.setOnClickListener(LiveRoomActivity::onEmptyClick);
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> onKeyboardLayout(root));
    }

    private void onBackClick(View v) {
        hideInputMethod();
    }

    private static void onEmptyClick(View view) {
    }

    /**
     * rootInvisibleHeight holds the visible frame height and heightDifference the root's full
     * height; a ratio under 0.8 counts as the keyboard being open. For a 2000 px root and a 1400
     * px visible frame the ratio is 0.7, so the keyboard is open. The eventCover visibility check
     * makes each branch act only on a change, so ShowStateEvent is posted once per open or close.
     */
    private void onKeyboardLayout(View root) { // 监听键盘输入
        Rect rect = new Rect();
        root.getWindowVisibleDisplayFrame(rect);
        int rootInvisibleHeight = rect.bottom - rect.top;
        int heightDifference = root.getHeight();
        boolean isOpened = false;
        if ((double) rootInvisibleHeight / heightDifference < 0.8) {
            isOpened = true;
        }
        if (isOpened) {
            if (eventCover.getVisibility() == View.GONE) {
                chatLayout.setVisibility(View.VISIBLE);
                chatLayout.requestInputFocus();
                eventCover.setVisibility(View.VISIBLE);
                eventCover.setEnabled(true);
                QEventBus.getEventBus().post(new GeneralEvents.ShowStateEvent(true));
            }
        } else {
            if (eventCover.getVisibility() == View.VISIBLE) {
                chatLayout.setVisibility(View.GONE);
                bottomBar.setVisibility(View.VISIBLE);
                eventCover.setVisibility(View.GONE);
                eventCover.setEnabled(false);
                QEventBus.getEventBus().post(new GeneralEvents.ShowStateEvent(false));
            }
        }
    }

    /**
     * Locks the player while the picker is in front, and onActivityResult unlocks it. If no picker
     * app exists, the player is unlocked at once and a toast is shown.
     */
    private void openGallery() {
        File dir = new File(captureDir);
        if (!dir.exists()) {
            // The tmp directory under AppConfig.rootDir is created on demand before any file is
            // written into it.
            dir.mkdirs();
        }
        Intent intent = new Intent("android.intent.action.PICK", null);
        intent.putExtra("pick_type", 7);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            videoPlayer.setPlayerLocked(true);
            startActivityForResult(intent, PICK_PHOTO_REQUEST);
        } catch (ActivityNotFoundException ex) {
            videoPlayer.setPlayerLocked(false);
            ToastUtil.show("没有可以使用的相册");
        }
    }

    /**
     * Asks the camera app to write to a fresh file under captureDir; the path is kept in
     * capturePath for the crop and cleanup steps.
     */
    private void captureImage() {
        File dir = new File(captureDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        capturePath = buildCaptureName(dir);
        File capturePathFile = new File(capturePath);
        Intent it = new Intent("android.media.action.IMAGE_CAPTURE");
        it.putExtra("pick_type", 8);
        it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(capturePathFile));
        try {
            videoPlayer.setPlayerLocked(true);
            startActivityForResult(it, TAKE_PHOTO_REQUEST);
        } catch (ActivityNotFoundException ex) {
            videoPlayer.setPlayerLocked(false);
            ToastUtil.show("没有可以使用的照相机");
        }
    }

    /**
     * Names the file from the current time with a literal IMG_TEXT prefix. If name.jpg exists,
     * suffixes -1 to -99 are tried in turn: with name.jpg and name-1.jpg present, the result is
     * name-2.jpg. If all 99 exist, the plain name.jpg is returned.
     */
    private String buildCaptureName(File dir) {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("'IMG_TEXT'_yyyyMMdd_HHmmss");
        String name = dir + "/" + format.format(date);
        File f = new File(name + ".jpg");
        if (f.exists()) {
            for (int i = 1; i < 100; i++) {
                f = new File(name + "-" + i + ".jpg");
                if (!f.exists()) {
                    name += "-" + i;
                    break;
                }
            }
        }
        return name + ".jpg";
    }

    /**
     * Needs a logged-in user and either text or a pending image; with neither, a toast is shown.
     * The layout enters its sending state before the request, and handleSendResult or the upload
     * error paths leave it. Text alone goes out as type 1; with an image, the upload runs first.
     */
    public void sendComment() {
        if (UserSession.isLoggedOut()) {
            Router.startActivity(this, "settings", "login", null);
        } else {
            final String inputText = chatLayout.getContent();
            if (TextUtils.isEmpty(inputText) && pendingBitmap == null) {
                ToastUtil.show("评论内容不能为空");
            } else {
                hideInputMethod();

                chatLayout.setSending(true);
                if (pendingBitmap == null) {
                    sendMessage(chatLayout.getContent(), 1);
                } else {
                    sendImageMessage(pendingBitmap);
                }
            }
        }
    }

    /**
     * Needs both an id and a nick name. A name already mentioned in the input is not appended or
     * remembered again, but focus and the keyboard still come up.
     */
    public void mentionUser(ChatUser user) {
        if (user != null && !TextUtils.isEmpty(user.getUser_id()) && !TextUtils.isEmpty(user.getNick_name())) {
            List<String> inputTexts = chatLayout.input.getMentionedNames(true);
            if (!inputTexts.contains(user.getNick_name())) {
                mentionedUsers.add(user);
                chatLayout.input.append(getString(R.string.mention_template, user.getNick_name()));
            }
            chatLayout.input.requestFocus();
            showInputMethod();
        }
    }

    /**
     * For each mentioned name still present in the input, takes the first remembered user with
     * that nick and joins their ids with commas. With names [A, B] and remembered users A(11),
     * B(22), C(33), the result is "11,22"; C is left out because its name is no longer in the
     * text.
     */
    private String buildMentionIds() {
        StringBuilder stringBuilder = new StringBuilder();
        List<String> inputTexts = chatLayout.input.getMentionedNames(true);
        if (inputTexts != null && inputTexts.size() > 0) {
            int size = inputTexts.size();
            for (int i = 0; i < size; i++) {
                if (!TextUtils.isEmpty(inputTexts.get(i))) {
                    for (int j = 0; j < mentionedUsers.size(); j++) {
                        if (inputTexts.get(i).equals(mentionedUsers.get(j).getNick_name())) {
                            if (stringBuilder.length() > 0)
                                stringBuilder.append(",");
                            stringBuilder.append(mentionedUsers.get(j).getUser_id());
                            break;
                        }
                    }
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Builds the ext JSON with the uuid, the uploaded image URL (empty for text) and, when
     * location sharing is on and a fix exists, the province. A JSON failure is only printed, and
     * whatever was already put is still sent. The send result comes back through subscribeSuccess.
     */
    private void sendMessage(String content, int type) {
        if (UserSession.isLoggedOut()) {
            Router.startActivity(this, "settings", "login", null);
        } else {
            JSONObject ext = new JSONObject();
            try {
                ext.put("uuid", ChatRoomManager.appVersion);
                ext.put("image", uploadedImageUrl);
                if (isLocationShared) {
                    AMapLocation location = common.utils.rx.AccountManager.getInstance().getLastLocation();
                    if (location != null) {
                        ext.put("location", location.getProvince());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ChatRoomApi.sendMessage(liveId, content, type, buildMentionIds(), ext.toString(), this::subscribeSuccess);
        }
    }

    /**
     * Moves the send result to the main thread, dropping it after DESTROY, before any view is
     * updated.
     */
    private void subscribeSuccess(Integer result) {
        rx.Observable.just(result).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).compose(this.bindUntilEvent(com.trello.rxlifecycle.android.ActivityEvent.DESTROY)).subscribe(this::handleSendResult);
    }

    /**
     * Every result clears the mentions, ends the sending state and hides the keyboard. Only code 0
     * clears the image and input, so a failed message stays in the box for another try.
     */
    private void handleSendResult(Integer code) {
        mentionedUsers.clear();
        chatLayout.setSending(false);
        hideInputMethod();
        if (code == 0) {
            uploadedImageUrl = "";
            pendingBitmap = null;
            chatLayout.hideImage();
            chatLayout.clearInput();
        }
    }

    /**
     * Encodes and uploads the bitmap, then sends the message with the returned URL: type 7 when
     * there is no text, type 2 with text. An upload error or an empty URL keeps the image, reopens
     * the keyboard and ends the sending state.
     */
    private void sendImageMessage(Bitmap pendingBitmap) {
        String img = ImageUtils.encodeForUpload(pendingBitmap);
        ApiClientFactory.getApiService().uploadImage(img).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<ModelBase<ImageURL>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable error) {
                ToastUtil.show(R.string.comment_image_error);
                showInputMethod();
                chatLayout.setSending(false);
            }

            @Override
            public void onNext(ModelBase<ImageURL> it) {
                uploadedImageUrl = it.getData().getImgurl();
                if (!TextUtils.isEmpty(uploadedImageUrl)) {
                    LiveRoomActivity.this.pendingBitmap = null;
                    if (TextUtils.isEmpty(chatLayout.getContent())) {
                        sendMessage("", 7);
                    } else {
                        sendMessage(chatLayout.getContent(), 2);
                    }
                } else {
                    ToastUtil.show(R.string.comment_image_error);
                    showInputMethod();
                    chatLayout.setSending(false);
                }
            }
        });
    }

    /**
     * Starts the system crop action only for CROP_FROM_FILE_REQUEST, asking for a 4:3 aspect and
     * 800x600 JPEG output written to cropPath. Because return-data is false, the result is read
     * from cropUri rather than from the intent. A null source URI, such as a pick with no data,
     * stops here.
     */
    private void cropImage(Uri orgUri, int requestType) {
        if (orgUri == null) return;
        String CROP_ACTION = "com.android.camera.action.CROP";
        String CROP = "crop";
        String SCALE = "scale";
        String TRUE_STRING = "true";
        String ASPECT_X = "aspectX";
        String ASPECT_Y = "aspectY";
        String OUTPUT_X = "outputX";
        String OUTPUT_Y = "outputY";
        String RETURN_DATA = "return-data";
        String OUTPUT_FORMAT = "outputFormat";
        String NO_FACE_DETEC = "noFaceDetection";
        int CHANNEL_ICON_ASPECTX = 4;
        int CHANNEL_ICON_ASPECTY = 3;
        int CHANNEL_ICON_OUTPUTX = 800;
        int CHANNEL_ICON_OUTPUTY = 600;
        Intent intent = new Intent(CROP_ACTION);
        intent.setDataAndType(orgUri, "image/*");
        intent.putExtra(CROP, TRUE_STRING);
        intent.putExtra(SCALE, true);
        intent.putExtra(NO_FACE_DETEC, true);
        intent.putExtra(OUTPUT_FORMAT, Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(RETURN_DATA, false);
        cropUri = Uri.parse("file:///" + cropPath);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        switch (requestType) {
            case CROP_FROM_FILE_REQUEST: {
                intent.putExtra(ASPECT_X, CHANNEL_ICON_ASPECTX);
                intent.putExtra(ASPECT_Y, CHANNEL_ICON_ASPECTY);
                intent.putExtra(OUTPUT_X, CHANNEL_ICON_OUTPUTX);
                intent.putExtra(OUTPUT_Y, CHANNEL_ICON_OUTPUTY);
                videoPlayer.setPlayerLocked(true);
                startActivityForResult(intent, CROP_FROM_FILE_RESULT);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Removes the crop output and the camera file once the cropped bitmap has been decoded.
     */
    private void deleteCaptureFiles() {
        File cropfile = new File(cropPath);
        if (cropfile.exists()) {
            cropfile.delete();
        }
        if (capturePath != null) {
            File capturefile = new File(capturePath);
            if (capturefile.exists()) {
                capturefile.delete();
            }
        }
    }

    /**
     * Asks the media scanner to index the camera file at capturePath as a JPEG.
     */
    private void scanCapturedFile() {
        //通知系统更新文件索引
        String[] pathss = new String[]{capturePath};
        String[] types = new String[]{"image/jpeg"};
        MediaScannerConnection.scanFile(LiveRoomActivity.this, pathss, types, null);
    }

    /**
     * Every result unlocks the player. A cancelled pick, camera or crop reopens the keyboard after
     * 300 ms. A picked or shot photo goes to cropImage. The crop result is decoded from cropUri,
     * kept as pendingBitmap and shown in the input, the keyboard returns after the same delay, and
     * the temporary files are deleted.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_CANCELED) {
            videoPlayer.setPlayerLocked(false);
            if (requestCode == TAKE_PHOTO_REQUEST || requestCode == PICK_PHOTO_REQUEST || requestCode == CROP_FROM_FILE_RESULT) {
                Handler hh = new Handler();
                hh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showInputMethod();
                    }
                }, 300);
            }
        } else {
            videoPlayer.setPlayerLocked(false);
            if (resultCode == RESULT_CANCELED) {
                if (capturePath != null) {
                    File capturePathFile = new File(capturePath);
                    if (capturePathFile.exists()) {
                        scanCapturedFile();
                    }
                }
            } else {
                Uri origUri = null;
                switch (requestCode) {
                    case PICK_PHOTO_REQUEST:
                        if (data != null) {
                            origUri = data.getData();
                        }
                        break;
                    case TAKE_PHOTO_REQUEST:
                        if (!TextUtils.isEmpty(capturePath)) {
                            origUri = Uri.fromFile(new File(capturePath));
                        }
                        break;
                    default:
                        break;
                }

                switch (requestCode) {
                    case PICK_PHOTO_REQUEST:
                    case TAKE_PHOTO_REQUEST:
                        cropImage(origUri, CROP_FROM_FILE_REQUEST);
                        break;
                    default:
                        if (data != null) {
                            Bitmap bitmap = null;
                            // try-with-resources closes the stream. A failed open or decode leaves
                            // bitmap null, which skips the preview and the file cleanup.
                            try (InputStream cropStream = getContentResolver().openInputStream(cropUri)) {
                                bitmap = BitmapFactory.decodeStream(cropStream);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (bitmap != null) {
                                if (requestCode == CROP_FROM_FILE_RESULT) {
                                    pendingBitmap = ImageUtils.prepareForPreview(bitmap);
                                    chatLayout.setImage(pendingBitmap);
                                    Handler hh = new Handler();
                                    hh.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showInputMethod();
                                        }
                                    }, 300);
                                }
                                deleteCaptureFiles();
                            }
                        }
                        super.onActivityResult(requestCode, resultCode, data);
                        break;
                }
            }
        }
    }

    /**
     * Swaps the bottom bar for the chat input and raises the keyboard. Like an emoji tap, it can
     * also suppress the follow popup.
     */
    public void onClickXplBtn(View view) {
        bottomBar.setVisibility(View.GONE);
        chatLayout.setVisibility(View.VISIBLE);
        showInputMethod();
        lockAutoShow();
    }

    /**
     * Only interaction at secondsWatched 26 to 29 counts: a tap at 27 cancels the popup due at 30,
     * while a tap at 10 or 31 changes nothing.
     */
    private void lockAutoShow() {
        if (secondsWatched > 25 && secondsWatched < 30) {
            isAutoShowChat = false;
        }
    }

    /**
     * Stops both the embedded player and any full-screen binding view, then detaches the error and
     * completion callbacks that setupPlayerView registered on the shared player.
     */
    private void releasePlayer() {
        if (videoPlayer != null)
            videoPlayer.stop();
        try {
            if (VideoPlayerView.getBindingView() != null)
                VideoPlayerView.getBindingView().stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LiveVideoPlayer.getInstance().removeErrorAction(countDownCallback);
        LiveVideoPlayer.getInstance().getStatsReporter().removeCompletionAction(livingInfoCallback);
    }

    /**
     * Mutes the shared player for this screen, then starts the main screen when the top task has
     * at most one running activity, before the normal back handling runs.
     */
    @Override
    public void onBackPressed() {
        LiveVideoPlayer.getInstance().muteForActivity(this);
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(10);
        if (tasks != null && tasks.size() > 0) {
            ActivityManager.RunningTaskInfo cinfo = tasks.get(0);
            if (cinfo.numRunning <= 1) {
                Router.startMainActivity(this);
            }
        }
        super.onBackPressed();
    }

    /**
     * resumeTime is set only when it is zero, so a repeated resume without a pause keeps the
     * earlier start. If onPause stopped a countdown and the room is still upcoming, the info is
     * reloaded so a fresh countdown starts from the server's value.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (resumeTime == 0)
            this.resumeTime = System.currentTimeMillis();
        if (countDownSubscription != null && countDownSubscription.isUnsubscribed() && liveInfo != null
                && String.valueOf(0).equals(liveInfo.getIs_live()) && liveInfo.getCount_down() > 0) {
            loadLiveInfo();
        }
    }

    /**
     * Stops the countdown and clears the subtitles, then adds this foreground span to
     * totalDuration. Resetting resumeTime to 0 also stops the watch timer from counting.
     */
    @Override
    protected void onPause() {
        if (countDownSubscription != null && !countDownSubscription.isUnsubscribed()) {
            countDownSubscription.unsubscribe();
        }
        if (subtitleList != null) {
            subtitleList.clearMessages();
        }
        this.totalDuration += System.currentTimeMillis() - resumeTime;
        this.resumeTime = 0L;
        super.onPause();
    }

    /**
     * Chat cleanup runs only for rooms registered with chat, and it reads the registry before
     * removeRoom at the end drops the entry. The duration report sends totalDuration in
     * milliseconds, plus the first module's type as init_module.
     */
    @Override
    public void onDestroy() {
        if (LiveRoomRegistry.getLiveRoom(liveId) != null && LiveRoomRegistry.getLiveRoom(liveId).isChat()) {
            ChatRoomManager.endRoomIfUnused(liveId);
            ChatRoomManager.unsubscribe(liveId, this);
            ChatRoomManager.leaveRoom(liveId);
        }

        if (countDownSubscription != null && !countDownSubscription.isUnsubscribed()) {
            countDownSubscription.unsubscribe();
        }

        if (subtitleList != null) {
            subtitleList.clearMessages();
        }

        releasePlayer();

        AccountManager.removeListener(this);
        Router.getService("wemedia", "channel", IWemediaChannelService.class).removeListener(this);
        QEventBus.getEventBus().unregister(this);
        Map<String, String> params = new HashMap<>();
        if (liveId != null) {
            params.put("gid", liveId);
        }
        if (liveInfo != null && liveInfo.getModules() != null && liveInfo.getModules().size() > 0) {
            LiveInfo.Module module = liveInfo.getModules().get(0);
            if (module != null) {
                params.put("init_module", module.type);
            }
        }
        params.put("duration", "" + totalDuration);
        StatReporter.reportActionWithParams("live_duration", params);

        LiveRoomRegistry.removeRoom(liveId);
        super.onDestroy();
    }

    /**
     * toggleSoftInput flips the keyboard's state rather than forcing it open.
     */
    private void showInputMethod() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * A focused view is needed for its window token, so the chat input is focused first when
     * nothing has focus. Failures are only printed.
     */
    private void hideInputMethod() {
        if (getCurrentFocus() == null) {
            chatLayout.requestInputFocus();
        }
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    SubtitleAdapter subtitleAdapter;
    LinearLayoutManager layoutManager;

    /**
     * Request codes for the photo flow. CROP_FROM_FILE_REQUEST only selects the crop setup inside
     * cropImage, while CROP_FROM_FILE_RESULT is the code the crop activity returns with.
     */
    static final int PICK_PHOTO_REQUEST = 7;
    static final int TAKE_PHOTO_REQUEST = 8;
    static final int CROP_FROM_FILE_REQUEST = 9;
    static final int CROP_FROM_FILE_RESULT = 10;

    // 首次进入聊天引导
    public void showChatIntro() {
        // Inflates the intro stub on first use and shows the existing view afterwards. A tap hides
        // it, and the setting is turned off so setupChat does not show it again.
        if (introView == null) {
            introView = introViewStub.inflate();
        } else {
            introView.setVisibility(View.VISIBLE);
        }
        introView.setOnClickListener(this::onSubtitleClose);
        AppSettings.setIntroLiveRoomEmoji(false);
    }

    private void onSubtitleClose(View view) {
        introView.setVisibility(View.GONE);
    }

    /**
     * Runs when the player panel shows. The summary area fades in only if a counter is visible,
     * and otherwise stays hidden.
     */
    private void showChatGuide() {
        if (likeNumView.getVisibility() == View.GONE && watchNumView.getVisibility() == View.GONE) {
            subArea.setVisibility(View.GONE);
        } else {
            subArea.setVisibility(View.VISIBLE);
            subArea.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_fade_in));
        }
    }

    /**
     * Hides the summary area with a fade-out; used when the player panel hides and at creation.
     */
    private void hideGiftAnimation() {
        subArea.setVisibility(View.GONE);
        subArea.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_fade_out));
    }

    @Override
    public void onPanelHidden() {
        hideGiftAnimation();
    }

    @Override
    public void onPanelShown() {
        showChatGuide();
    }

    private void showToolbar() {
        toolbar2.setVisibility(View.VISIBLE);
        toolbarDivider.setVisibility(View.VISIBLE);
    }

    private void hideToolbar() {
        toolbar2.setVisibility(View.GONE);
        toolbarDivider.setVisibility(View.GONE);
    }

    /**
     * Shows the error layout with the removed-content text and image, and disables it so a tap no
     * longer retries the load.
     */
    public void showNetError() {
        // 目前的假设是因为信息被删除而引起的
        errorLayout.setVisibility(View.VISIBLE);
        showToolbar();
        TextView error_text = (TextView)errorLayout.findViewById(R.id.net_error_text);
        error_text.setText(R.string.placeholder_news_has_removed);
        ImageView error_iv = (ImageView)errorLayout.findViewById(R.id.net_error_iv);
        error_iv.setImageResource(R.drawable.placeholder_no_article);
        errorLayout.setEnabled(false);
    }

    private BaseDialog subscribePopup = null;

    /**
     * Builds the popup on first use and fills it with the channel avatar, auth badge, name and
     * summary, using a hint text when the summary is empty. A tap on the outer area dismisses it,
     * the inner content swallows taps, and the button continues through onLoginSubscribe.
     */
    private void showSubscribeDialog() {
        if (liveInfo != null && liveInfo.getMedia() != null) {
            View mContentView = null;
            if (subscribePopup == null) {
                LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                mContentView = inflater.inflate(R.layout.intro_view_live_room_subscribe, null);
                subscribePopup = new BaseDialog(this, mContentView);
            }
            View mainview = mContentView.findViewById(R.id.mainview);
            mainview.setOnClickListener(this::onSubscribePopupClose);
            View content = mContentView.findViewById(R.id.content);
            content.setOnClickListener(LiveRoomActivity::onNoClick);
            GlideImageView column_icon = (GlideImageView)mContentView.findViewById(R.id.column_icon);
            ImageView iv_auth_icon = (ImageView)mContentView.findViewById(R.id.iv_auth_icon);
            TextView column_sub_name = (TextView)mContentView.findViewById(R.id.column_sub_name);
            TextView column_sub_subscribtion = (TextView)mContentView.findViewById(R.id.column_sub_subscribtion);
            Button column_sub_btn = (Button)mContentView.findViewById(R.id.column_sub_btn);
            column_icon.loadImage(liveInfo.getMedia().getIcon(), this::loadSubscribeIcon);
            IWemediaAuthorityService service = Router.getService("wemedia", "auth", IWemediaAuthorityService.class);
            if (service != null) {
                int type = 0;
                try {
                    type = Integer.valueOf(liveInfo.getMedia().getAuth_type());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                service.setAuthorityIcon(iv_auth_icon, type);
            }
            column_sub_name.setText(liveInfo.getMedia().getName());
            column_sub_subscribtion.setText(TextUtils.isEmpty(liveInfo.getMedia().getSummary())? getString(R.string.null_signature_hint) : liveInfo.getMedia().getSummary());
            column_sub_btn.setOnClickListener(this::onLoginSubscribe);
            subscribePopup.setGravity(Gravity.CENTER);
            subscribePopup.setCanceledOnTouchOutside(true);
            subscribePopup.show();
            subscribePopup.setFullWidth(false);
            subscribePopup.setOnDismissListener(LiveRoomActivity::noop);
        }
    }

    static void noop(DialogInterface dialog) {
    }

    void onSubscribePopupClose(View v) {
        subscribePopup.dismiss();
    }

    static void onNoClick(View v) {}

    /**
     * Logged-out users go to login with the popup still open. Otherwise the follow state toggles
     * and the popup closes.
     */
    void onLoginSubscribe(View v) {
        if (UserSession.isLoggedOut()) {
            Router.startActivity(this, "settings", "login", null);
        } else {
            toggleSubscribe();
            subscribePopup.dismiss();
        }
    }

    /**
     * Stops the per-second timer. It is called after second 30, so the popup is offered only once.
     */
    private void cancelTimer() {
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
        }
    }
}
