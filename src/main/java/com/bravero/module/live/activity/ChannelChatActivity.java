/*
 * Hosts the chat screen of one live channel: it loads the live's details, joins its chat room,
 * shows the chat feed in a fragment, and lets the user send text or image comments and tap like
 * emojis. The live id read from the intent drives everything; once requestLiveInfo succeeds,
 * onLiveInfoLoaded joins the room, builds the toolbar, places the chat fragment and shows the
 * bottom bar, whose keyboard watcher swaps it for the reply layout. Image comments go from the
 * gallery or camera to a 4:3 crop in a shared temp file, then to a compressed bitmap held in
 * commentImage. uploadCommentImage turns that bitmap into commentImageUrl for sendChatMessage.
 * Chat room callbacks update the online and like counters and float emojis, and onDestroy leaves
 * the room and drops the account listener added in initLayout.
 */
package com.bravero.module.live.activity;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.bravero.account.AccountManager;
import com.bravero.account.user.ShareInfo;
import com.bravero.account.user.UserSession;
import com.bravero.annotation.RouterExport;
import com.bravero.base_utilities.ScreenUtils;
import com.bravero.base_utilities.ToastUtil;
import com.bravero.common.imsdk.room.ChatRoomApi;
import com.bravero.common.imsdk.chat.ChatListener;
import com.bravero.common.imsdk.chat.ChatRoomManager;
import com.bravero.common.imsdk.model.ChatEmoji;
import com.bravero.common.imsdk.model.ChatMsg;
import com.bravero.common.imsdk.model.ChatUser;
import com.bravero.common.imsdk.model.LiveFinish;
import com.bravero.common.imsdk.model.SubtitleItem;
import com.bravero.common.videosdk.model.LiveInfo;
import com.bravero.module.live.LiveApi;
import com.bravero.module.live.LiveRes;
import com.bravero.module.live.live_room.LiveChatFragment;
import com.bravero.module.live.video_player.FavorLayout;
import com.bravero.multipletheme.util.ThemeHelper;
import com.bravero.router.Router;
import com.qihoo.sdk.report.QHStatAgent;

import common.utils.eventbus.QEventBus;
import common.utils.eventbus.general.GeneralEvents;
import common.utils.model.ModelBase;
import common.utils.model.news.ImageURL;
import common.utils.net.ApiClientFactory;
import common.utils.page.AppConfig;
import common.utils.utils.ImageUtils;
import common.utils.utils.report.EventReporter;
import common.utils.widget.CommonReplyLayout;
import common.utils.widget.share.ShareMenu;
import common.utils.widget.slidingactivity.BaseSlidingActivity;

import rx.Subscriber;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

@RouterExport
public class ChannelChatActivity extends BaseSlidingActivity implements AccountManager.AccountListener, ChatListener,
        CommonReplyLayout.ReplyChatListener {

    /**
     * Scratch folder under the app root; the gallery and camera paths both create it on demand
     * before launching their pickers.
     */
    private static final String TEMP_DIR = AppConfig.rootDir + "tmp/";
    /**
     * Fixed crop output path, so each crop overwrites the previous one; deleteTempFiles removes it
     * once the cropped bitmap has been decoded.
     */
    private static final String CROP_PATH = TEMP_DIR + "crop.jpg";

    TextView titleView;
    Toolbar toolbar;
    TextView onlineCountView;
    View bottomBar;
    TextView likeCountView;
    View loadingView;
    View errorView;
    CommonReplyLayout replyLayout;
    View eventCoverView;
    View inputPanel;
    View xplButton;
    FavorLayout favorLayout;
    ImageView likeCountTriangle;
    ImageView emojiButton1;
    ImageView emojiButton2;
    ImageView emojiButton3;
    ImageView emojiButton4;
    ImageView emojiButton5;
    ImageView emojiButton6;

    /**
     * Intent extra "live_id"; it keys the info request, the chat room join and leave, likes,
     * messages and the chat fragment's arguments.
     */
    private String liveId;
    private String liveTitle;
    /**
     * Null until the first successful load; setupToolbar and shareLive check it, while
     * initChatRoom and the toolbar menu assume it is set.
     */
    private LiveInfo liveInfo;

    /**
     * Starts true and is only read by updateBottomBar, where it decides whether the bottom bar and
     * keyboard watcher are set up.
     */
    private boolean bottomBarVisible = true;

    /**
     * A cropped, compressed bitmap waiting to be uploaded; non-null makes sendComment take the
     * upload route, and it is cleared once an upload URL arrives or the user removes the image.
     */
    private Bitmap commentImage;
    /**
     * URL returned by the image upload, sent as the "image" field of the message ext; it stays
     * empty for text-only messages and is reset after a send reports 0.
     */
    private String commentImageUrl;

    /**
     * Follows the reply layout's location toggle; when true, sendChatMessage adds the last known
     * province to the message ext.
     */
    private boolean locationEnabled = true;

    /**
     * File chosen by captureImage for the camera to write to; onActivityResult reads it for
     * request 8, and deleteTempFiles removes it afterwards.
     */
    private String captureImagePath;
    /**
     * Set by cropImage and read back in onActivityResult, where the cropped bitmap is decoded from
     * this Uri rather than from the result intent.
     */
    private Uri cropUri;

    /**
     * Extra keys for the system crop intent built in cropImage.
     */
    private final String cropAction = "com.android.camera.action.CROP";
    private final String cropKey = "crop";
    private final String scaleKey = "scale";
    private final String trueValue = "true";
    private final String aspectXKey = "aspectX";
    private final String aspectYKey = "aspectY";
    private final String outputXKey = "outputX";
    private final String outputYKey = "outputY";
    private final String returnDataKey = "return-data";
    private final String jpgSuffix = ".jpg";
    private final String outputFormatKey = "outputFormat";
    private final String noFaceDetectionKey = "noFaceDetection";
    /**
     * 4:3 crop box scaled to 800 by 600 output; both pairs are passed only for crop type 9.
     */
    private final int aspectX = 4;
    private final int aspectY = 3;
    private final int outputWidth = 800;
    private final int outputHeight = 600;

    /**
     * Reads the intent extras before anything uses liveId, and registers for account events;
     * onDestroy removes the same listener.
     */
    @Override
    protected void initLayout() {
        setContentView(LiveRes.layout.activity_channel_chat);

        readIntentExtras();

        AccountManager.addListener(this);
    }

    /**
     * Binds every view and its click handler; the like counter behaves like the first emoji
     * button.
     */
    @Override
    protected void initViews() {
        titleView = (TextView)findViewById(LiveRes.id.channel_chat_title);
        toolbar = (Toolbar)findViewById(LiveRes.id.channel_chat_toolbar);
        onlineCountView = (TextView)findViewById(LiveRes.id.channel_chat_online);
        bottomBar = findViewById(LiveRes.id.bottomBar);
        likeCountView = (TextView)findViewById(LiveRes.id.zan_count);
        loadingView = findViewById(LiveRes.id.loading_layout);
        errorView = findViewById(LiveRes.id.error_layout);
        replyLayout = (CommonReplyLayout)findViewById(LiveRes.id.chat_layout);
        eventCoverView = findViewById(LiveRes.id.event_cover);
        inputPanel = findViewById(LiveRes.id.input_panel);
        xplButton = findViewById(LiveRes.id.xpl_btn);
        favorLayout = (FavorLayout)findViewById(LiveRes.id.favor_layout);
        likeCountTriangle = (ImageView)findViewById(LiveRes.id.zan_count_triangle);
        emojiButton1 = (ImageView)findViewById(LiveRes.id.iv_emoji1);
        emojiButton2 = (ImageView)findViewById(LiveRes.id.iv_emoji2);
        emojiButton3 = (ImageView)findViewById(LiveRes.id.iv_emoji3);
        emojiButton4 = (ImageView)findViewById(LiveRes.id.iv_emoji4);
        emojiButton5 = (ImageView)findViewById(LiveRes.id.iv_emoji5);
        emojiButton6 = (ImageView)findViewById(LiveRes.id.iv_emoji6);

        xplButton.setOnClickListener(this::onXplButtonClick);

        likeCountView.setOnClickListener(this::onLikeCountClick);
        emojiButton1.setOnClickListener(this::onEmojiButton1Click);
        emojiButton2.setOnClickListener(this::onEmojiButton2Click);
        emojiButton3.setOnClickListener(this::onEmojiButton3Click);
        emojiButton4.setOnClickListener(this::onEmojiButton4Click);
        emojiButton5.setOnClickListener(this::onEmojiButton5Click);
        emojiButton6.setOnClickListener(this::onEmojiButton6Click);

        findViewById(LiveRes.id.share_btn).setOnClickListener(this::onShareButtonClick);
    }

    final void onXplButtonClick(View v) {
        showCommentInput();
    }

    final void onLikeCountClick(View v) {
        selectEmoji(1);
    }

    final void onEmojiButton1Click(View v) {
        selectEmoji(1);
    }

    final void onEmojiButton2Click(View v) {
        selectEmoji(2);
    }

    /**
     * Buttons three and four send emoji types 4 and 3 respectively, matching the branches in
     * selectEmoji.
     */
    final void onEmojiButton3Click(View v) {
        selectEmoji(4);
    }

    final void onEmojiButton4Click(View v) {
        selectEmoji(3);
    }

    final void onEmojiButton5Click(View v) {
        selectEmoji(5);
    }

    final void onEmojiButton6Click(View v) {
        selectEmoji(6);
    }

    void onShareButtonClick(View v) {
        shareLive();
    }

    /**
     * A missing intent finishes the activity; when the intent has no extras, liveId and liveTitle
     * are simply left null.
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            liveId = getIntent().getStringExtra("live_id");
            liveTitle = getIntent().getStringExtra("title");
        } else {
            finish();
        }
    }

    /**
     * The room owner is built from the live's media info, and the hoster flag comes from the live
     * itself; the subscription registers this activity for all ChatListener callbacks below.
     */
    private void initChatRoom() {
        ChatUser owner = new ChatUser();
        owner.setUser_id(liveInfo.getMedia().getC_id());
        owner.setNick_name(liveInfo.getMedia().getName());
        owner.setHead_img(liveInfo.getMedia().getIcon());
        ChatRoomManager.joinRoom(liveId, liveInfo.getTitle(), liveInfo.getSummary(), owner, liveInfo.is_hoster());
        ChatRoomManager.subscribeWithOptions(liveId, this, true, true);
    }

    /**
     * Runs only once live info exists; the visible title is the intent's title, and the toolbar's
     * own title is blanked so only titleView shows it.
     */
    private void setupToolbar() {
        if (liveInfo != null) {
            titleView.setText(liveTitle);

            toolbar.setNavigationIcon(ThemeHelper.resolveAttr(this, LiveRes.attr.MultiThemeToolbarNavIcon));
            toolbar.setTitle("");
            // Installing the toolbar as the action bar is what lets onCreateOptionsMenu place the
            // more button on it.
            setSupportActionBar(toolbar);

            toolbar.setOnMenuItemClickListener(this::onToolbarMenuClick);
            toolbar.setNavigationOnClickListener(this::onBackClick);
        }
    }

    /**
     * The more item opens the same share dialog as shareLive; returning false leaves the event
     * unconsumed.
     */
    private boolean onToolbarMenuClick(MenuItem item) {
        int i = item.getItemId();
        if (i == LiveRes.id.menu_more) {
            ShareInfo shareInfo = new ShareInfo(liveInfo.getShare(), liveInfo.getId(), liveInfo.getTitle(),
                    liveInfo.getSummary(), liveInfo.getImage(), null, 1);
            new ShareMenu.Builder(this, shareInfo).build().showDialog();
        }
        return false;
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * Each call replaces whatever fragment sits in the container with a new LiveChatFragment that
     * receives the live id in its arguments.
     */
    public void showChatFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        LiveChatFragment fragment = new LiveChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("live_id", liveId);
        fragment.setArguments(bundle);
        fragmentTransaction.replace(LiveRes.id.chat_fragment_container, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Inflates the shared more menu and replaces its icon with the black variant when the item
     * exists.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(LiveRes.menu.menu_news_detail_more, menu);
        super.onCreateOptionsMenu(menu);
        MenuItem item = menu.findItem(LiveRes.id.menu_more);
        if (item != null) {
            item.setIcon(LiveRes.drawable.ic_menu_more_black);
        }
        return true;
    }

    /**
     * Clears the selection on all six buttons, then selects the one whose emoji type matches; an
     * unknown type leaves all unselected but is still sent. For example, type 4 selects
     * emojiButton3.
     */
    private void selectEmoji(int emojiType) {
        emojiButton1.setSelected(false);
        emojiButton2.setSelected(false);
        emojiButton3.setSelected(false);
        emojiButton4.setSelected(false);
        emojiButton5.setSelected(false);
        emojiButton6.setSelected(false);
        if (1 == emojiType) {
            emojiButton1.setSelected(true);
        } else if (2 == emojiType) {
            emojiButton2.setSelected(true);
        } else if (4 == emojiType) {
            emojiButton3.setSelected(true);
        } else if (3 == emojiType) {
            emojiButton4.setSelected(true);
        } else if (5 == emojiType) {
            emojiButton5.setSelected(true);
        } else if (6 == emojiType) {
            emojiButton6.setSelected(true);
        }

        // Sends the like for this live with the chosen emoji type, then reports a click event.
        ChatRoomApi.clickLike(liveId, emojiType, 2);
        EventReporter.reportEvent(this, "Click_LiveHalfScreen_Like");
    }

    /**
     * Does nothing until live info has loaded, because the share data comes from liveInfo.
     */
    void shareLive() {
        if (liveInfo != null) {
            ShareInfo shareInfo = new ShareInfo(liveInfo.getShare(), liveInfo.getId(), liveInfo.getTitle(),
                    liveInfo.getSummary(), liveInfo.getImage(), null, 1);
            new ShareMenu.Builder(this, shareInfo).build().showDialog();
        }
    }

    /**
     * Starts the info request and shows the loading view; the error view doubles as a retry
     * button.
     */
    @Override
    protected void initData() {
        super.initData();

        requestLiveInfo();

        replyLayout.setOnChatListener(this);

        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        errorView.setOnClickListener(this::onRetryClick);
    }

    private void onRetryClick(View v) {
        requestLiveInfo();
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    /**
     * The request runs on the IO scheduler and its result is delivered on the main thread. The
     * lifecycle binding drops the subscription on DESTROY, so neither callback touches views after
     * the activity is gone.
     */
    private void requestLiveInfo() {
        ApiClientFactory.getApi(LiveApi.class)
                .getLiveInfo(liveId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle.android.ActivityEvent.DESTROY))
                .subscribe(this::onLiveInfoLoaded, this::onLoadError);
    }

    /**
     * The loading view is hidden on every response. Only errno 0 is treated as success, and the
     * steps then run in an order where liveInfo is assigned before initChatRoom and setupToolbar
     * read it; any other errno shows the retry view.
     */
    private void onLiveInfoLoaded(ModelBase it) {
        loadingView.setVisibility(View.GONE);
        if (it.getErrno() == 0) {
            liveInfo = (LiveInfo) it.getData();
            initChatRoom();
            setupToolbar();
            showChatFragment();
            updateBottomBar();
            // Counts one page view tagged with the live id and title.
            QHStatAgent.onEvent(this, "zhibojian_pv", "liveID_" + liveId + "_标题_" + liveInfo.getTitle(), 1);
        } else {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Network or parsing failures end the same way as a nonzero errno: the spinner is hidden and
     * the retry view is shown.
     */
    private void onLoadError(Throwable e) {
        e.printStackTrace();
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * The keyboard watcher is attached only when the bottom bar is shown, since it is the watcher
     * that brings the bar back after typing.
     */
    private void updateBottomBar() {
        if (bottomBarVisible) {
            bottomBar.setVisibility(View.VISIBLE);
            setupKeyboardListener();
        } else {
            bottomBar.setVisibility(View.GONE);
        }


        // Floating emojis rise in an area 180 dp tall, with each item 25 by 25 dp.
        favorLayout.setContainerSize(0, ScreenUtils.dpToPx(180.0F));
        favorLayout.setItemSize(ScreenUtils.dpToPx(25.0F), ScreenUtils.dpToPx(25.0F));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventReporter.reportEvent(this, "View_LiveHalfScreen");
    }

    @Override
    public void onCommentSent(String content) {
        sendComment();
    }

    @Override
    public void onPhotoClick() {
        pickImageFromGallery();
    }

    @Override
    public void onCameraClick() {
        captureImage();
    }

    @Override
    public void onImageDeleted() {
        // Forgets both the pending bitmap and any uploaded URL, so the next send is text only.
        commentImage = null;
        commentImageUrl = "";
    }

    @Override
    public void onLocationToggled(boolean show) {
        locationEnabled = show;
    }

    @Override
    public void onMessage(ChatMsg chatMsg) {

    }

    /**
     * Emoji events whose mid equals ChatRoomManager.appVersion, the same value this screen sends
     * as "uuid", are not animated. A non-empty like count is shown but never hidden here;
     * onOnlineUpdate handles hiding.
     */
    @Override
    public void onEmoji(ChatEmoji chatEmoji) {
        if (!ChatRoomManager.appVersion.equals(chatEmoji.getMid())) {
            favorLayout.addEmoji(chatEmoji.getEmoji_type());
        }
        if (!TextUtils.isEmpty(chatEmoji.getLike_num())) {
            likeCountView.setVisibility(View.VISIBLE);
            likeCountTriangle.setVisibility(View.VISIBLE);
            likeCountView.setText(chatEmoji.getLike_num());
        }
    }

    /**
     * The count string is shown as received; an empty one hides the online view.
     */
    @Override
    public void onUserEnter(String num, ChatUser user) {
        if (TextUtils.isEmpty(num)) {
            onlineCountView.setVisibility(View.GONE);
        } else {
            onlineCountView.setVisibility(View.VISIBLE);
            onlineCountView.setText(num);
        }
    }

    @Override
    public void onUserLeave(String num, ChatUser user) {

    }

    @Override
    public void onReceiverIds(List<Integer> list) {

    }

    @Override
    public void onSubtitle(SubtitleItem subtitle) {

    }

    @Override
    public void onFansUpdate(String fans) {

    }

    @Override
    public void onMemberRemoved(String receive_id) {

    }

    @Override
    public void onLogin(String onlineNum, String likeNum) {

    }

    @Override
    public void onLogin2(int type) {

    }

    @Override
    public void onLogout(int type) {

    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onRegister2(int type) {

    }

    @Override
    public void onPasswordChange(int type) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onPhoneChange(int type) {

    }

    /**
     * The like counter and its triangle are shown or hidden together, based on whether likeNum is
     * empty; onlineNum and users are ignored here.
     */
    @Override
    public void onOnlineUpdate(String onlineNum, String likeNum, List<ChatUser> users) {
        if (!TextUtils.isEmpty(likeNum)) {
            likeCountView.setText(likeNum);
            likeCountView.setVisibility(View.VISIBLE);
            likeCountTriangle.setVisibility(View.VISIBLE);
        } else {
            likeCountView.setVisibility(View.GONE);
            likeCountTriangle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLiveFinish(LiveFinish liveFinish) {

    }

    /**
     * Clicks on the dim cover close the keyboard. The global layout listener runs on every layout
     * pass of the window and never removes itself.
     */
    private void setupKeyboardListener() {
        View decorView = getWindow().getDecorView();
        eventCoverView.setOnClickListener(this::onEventCoverClick);
        inputPanel.setOnClickListener(ChannelChatActivity::onEmptyClick);
        decorView.getViewTreeObserver()
                .addOnGlobalLayoutListener(() -> onKeyboardVisibilityChanged(decorView));
    }

    private void onEventCoverClick(View v) {
        hideKeyboard();
    }

    // Swallows clicks on the input panel.
    private static void onEmptyClick(View v) {

    }

    /**
     * Treats the soft keyboard as open when the visible frame is under 80% of the decor height.
     * For example, a 1000 px frame in a 1920 px decor gives 0.52, so it counts as open, while 1800
     * px gives 0.94, so it counts as closed.
     */
    private void onKeyboardVisibilityChanged(View decorView) {
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        int displayHight = rect.bottom - rect.top;
        int hight = decorView.getHeight();

        boolean visible;
        if ((double) displayHight / hight < 0.8) {
            visible = true;
        } else {
            visible = false;
        }

        // Layout passes repeat, so the cover's visibility acts as the current state: each branch
        // runs only on a real change and posts one ShowStateEvent per transition.
        if (visible) {
            if (eventCoverView.getVisibility() == View.GONE) {
                replyLayout.setVisibility(View.VISIBLE);
                replyLayout.requestInputFocus();
                eventCoverView.setVisibility(View.VISIBLE);
                eventCoverView.setEnabled(true);
                QEventBus.getEventBus().post(new GeneralEvents.ShowStateEvent(true));
            }
        } else {
            // On close, the reply layout gives way to the bottom bar again, reversing
            // showCommentInput.
            if (eventCoverView.getVisibility() == View.VISIBLE) {
                replyLayout.setVisibility(View.GONE);
                bottomBar.setVisibility(View.VISIBLE);
                eventCoverView.setVisibility(View.GONE);
                eventCoverView.setEnabled(false);
                QEventBus.getEventBus().post(new GeneralEvents.ShowStateEvent(false));
            }
        }
    }

    /**
     * Launches an image picker under request code 7; creating the temp folder first ensures the
     * later crop output has somewhere to go. If no app can handle the intent, a toast is shown
     * instead.
     */
    private void pickImageFromGallery() {
        File path = new File(TEMP_DIR);
        if (!path.exists()) {
            path.mkdirs();
        }

        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.putExtra("pick_type", 7);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            startActivityForResult(intent, 7);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show("没有可以使用的相册");
        }
    }

    /**
     * Asks the camera to write into a fresh file in the temp folder under request code 8,
     * remembering its path in captureImagePath for onActivityResult.
     */
    private void captureImage() {
        File path = new File(TEMP_DIR);
        if (!path.exists()) {
            path.mkdirs();
        }

        captureImagePath = createImageFile(path);
        File file = new File(captureImagePath);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("pick_type", 8);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));

        try {
            startActivityForResult(intent, 8);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show("没有可以使用的照相机");
        }
    }

    /**
     * Builds an IMG_TEXT timestamp name with a .jpg suffix. If that file exists, it tries -1
     * through -99 and takes the first free one; for example, with <stamp>.jpg and <stamp>-1.jpg
     * taken, it returns <stamp>-2.jpg.
     */
    private String createImageFile(File directory) {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("'IMG_TEXT'_yyyyMMdd_HHmmss");
        String temporaryFileName = directory + "/" + format.format(date);
        File checkFile = new File(temporaryFileName + this.jpgSuffix);
        if (checkFile.exists()) {
            for (int n = 1; n < 100; n++) {
                File checkFile1 = new File(temporaryFileName + "-" + n + this.jpgSuffix);
                if (!checkFile1.exists()) {
                    temporaryFileName = temporaryFileName + "-" + n;
                    break;
                }
            }
        }

        return temporaryFileName + this.jpgSuffix;
    }

    /**
     * Logged-out users are sent to the login screen. A send needs text or an image; with both
     * absent, only a toast is shown.
     */
    public void sendComment() {
        if (UserSession.isLoggedOut()) {
            Router.startActivity(this, "settings", "login", null);
        } else {
            String content = replyLayout.getContent();
            if (TextUtils.isEmpty(content) && commentImage == null) {
                ToastUtil.show("评论内容不能为空");
            } else {
                hideKeyboard();
                replyLayout.setSending(true);
                // Text-only comments go out directly as type 1, while image comments first go
                // through uploadCommentImage, which sends once the URL is back.
                if (commentImage == null) {
                    sendChatMessage(replyLayout.getContent(), 1);
                } else {
                    uploadCommentImage(commentImage);
                }
            }
        }
    }

    /**
     * Logged-out users are sent to the login screen here too. The ext JSON carries uuid, image URL
     * and, when allowed and known, the province. A JSON failure is printed, and the message is
     * still sent with whatever fields were added before it.
     */
    private void sendChatMessage(String content, int type) {
        if (UserSession.isLoggedOut()) {
            Router.startActivity(this, "settings", "login", null);
        } else {
            JSONObject ext = new JSONObject();
            try {
                ext.put("uuid", ChatRoomManager.appVersion);
                ext.put("image", commentImageUrl);
                if (locationEnabled) {
                    AMapLocation location = common.utils.rx.AccountManager.getInstance().getLastLocation();
                    if (location != null) {
                        ext.put("location", location.getProvince());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The callback receives an Integer result from the send; deleteCommentImage moves
            // handling of it to the main thread.
            ChatRoomApi.sendMessage(
                    liveId, content, type, "", ext.toString(),
                    this::deleteCommentImage
            );
        }
    }

    /**
     * Wraps the send result in an Observable, so that handling happens on the main thread and is
     * dropped once the activity is destroyed.
     */
    private void deleteCommentImage(Integer o) {
        rx.Observable.just(o)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle.android.ActivityEvent.DESTROY))
                .subscribe(this::onDeleteImageResult);
    }

    /**
     * The sending state always ends here. Only a result of 0 clears the text, the preview and both
     * image fields, so after any other result the comment stays in place to resend.
     */
    private void onDeleteImageResult(Integer it) {
        replyLayout.setSending(false);
        hideKeyboard();
        if (it == 0) {
            commentImageUrl = "";
            commentImage = null;
            replyLayout.clearInput();
            replyLayout.hideImage();
        }
    }

    /**
     * The bitmap is sent as Base64 on the IO scheduler, and the result is handled on the main
     * thread; both failure paths restore the keyboard and clear the sending state.
     */
    private void uploadCommentImage(Bitmap photo) {
        String data = ImageUtils.toBase64(photo);
        ApiClientFactory.getApiService()
                .uploadImage(data)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ModelBase<ImageURL>>() {
                    @Override
                    public void onCompleted() { }

                    @Override
                    public void onError(Throwable e) {
                            ToastUtil.show(LiveRes.string.comment_image_error);
                            showKeyboard();
                            replyLayout.setSending(false);
                    }

                    @Override
                    public void onNext(ModelBase<ImageURL> modelBase) {
                        // Clearing commentImage before sending keeps the bitmap from being
                        // uploaded again. Without typed text, a fixed placeholder is sent as type
                        // 7; with text, the text is sent as type 2.
                        commentImageUrl = modelBase.getData().getImgurl();
                        if (!TextUtils.isEmpty(commentImageUrl)) {
                            commentImage = null;
                            if (TextUtils.isEmpty(replyLayout.getContent())) {
                                sendChatMessage("[图片]", 7);
                            } else {
                                sendChatMessage(replyLayout.getContent(), 2);
                            }
                        } else {
                            ToastUtil.show(LiveRes.string.comment_image_error);
                            showKeyboard();
                            replyLayout.setSending(false);
                        }
                    }
                });
    }

    /**
     * A null Uri does nothing. Only type 9 launches the crop, under request code 10, asking for a
     * JPEG written to CROP_PATH rather than returned in the intent.
     */
    private void cropImage(Uri uri, int type) {
        if (uri != null) {
            Intent intent = new Intent(cropAction);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra(cropKey, trueValue);
            intent.putExtra(scaleKey, true);
            intent.putExtra(noFaceDetectionKey, true);
            intent.putExtra(outputFormatKey, Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra(returnDataKey, false);

            cropUri = Uri.parse("file:///" + CROP_PATH);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);

            switch (type) {
                case 9:
                    intent.putExtra(aspectXKey, aspectX);
                    intent.putExtra(aspectYKey, aspectY);
                    intent.putExtra(outputXKey, outputWidth);
                    intent.putExtra(outputYKey, outputHeight);
                    startActivityForResult(intent, 10);
                    break;
            }
        }
    }

    /**
     * Removes the crop output and, if a camera file was chosen, the captured photo; both are
     * scratch copies in the temp folder.
     */
    private void deleteTempFiles() {
        File file = new File(CROP_PATH);
        if (file.exists()) {
            file.delete();
        }

        if (captureImagePath != null) {
            File file1 = new File(captureImagePath);
            if (file1.exists()) {
                file1.delete();
            }
        }
    }

    /**
     * Passes the captured file to the media scanner as a JPEG.
     */
    private void scanMediaFile() {
        String[] path = {captureImagePath};
        String[] mimeType = {"image/jpeg"};
        MediaScannerConnection.scanFile(this, path, mimeType, null);
    }

    /**
     * Requests 7 and 8 both lead to the crop, and the crop's result arrives as request 10. Other
     * request codes fall to the default branch, which also passes them to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any cancellation returns here. For the picker, camera and crop requests, it first waits
        // 300 ms and then toggles the keyboard back on.
        if (resultCode == RESULT_CANCELED) {
            if (requestCode == 8
                    || requestCode == 7
                    || requestCode == 10) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        showKeyboard();
                    }
                }, 300);
            }
            return;
        }

        if (resultCode == RESULT_CANCELED) {
            if (captureImagePath != null) {
                File file = new File(captureImagePath);
                if (file.exists()) {
                    scanMediaFile();
                }
            }

            return;
        }

        // Gallery results carry the image Uri in the intent, while camera results use the file
        // chosen beforehand; a missing source leaves uri null, and cropImage then does nothing.
        Uri uri = null;

        switch (requestCode) {
            case 7:
                if (data != null) {
                    uri = data.getData();
                }
                break;
            case 8:
                if (!TextUtils.isEmpty(captureImagePath)) {
                    uri = Uri.fromFile(new File(captureImagePath));
                }
                break;
        }

        switch (requestCode) {
            case 7:
            case 8:
                cropImage(uri, 9);
                break;
            default:
                if (data != null) {

                    Bitmap photo = null;
                    // The cropped image is read from cropUri, because the crop intent asked not to
                    // return data. A failed open or decode leaves photo null, which skips
                    // everything below.
                    try (InputStream in = getContentResolver().openInputStream(cropUri)) {
                        photo = BitmapFactory.decodeStream(in);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (photo != null) {
                        // Only a crop result is compressed, kept for sending and previewed in the
                        // reply layout, and the keyboard comes back 300 ms later.
                        if (requestCode == 10) {
                            commentImage = ImageUtils.compress(photo);
                            replyLayout.setImage(commentImage);

                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                showKeyboard();}
                            }, 300);
                        }
                        // Once decoding succeeds, the crop file and the camera file are no longer
                        // needed.
                        deleteTempFiles();
                    }

                }
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Swaps the bottom bar for the reply layout and toggles the keyboard on; the layout watcher
     * later shows the cover and reverses the swap when the keyboard closes.
     */
    public void showCommentInput() {
        bottomBar.setVisibility(View.GONE);
        replyLayout.setVisibility(View.VISIBLE);
        showKeyboard();
    }

    /**
     * Looks at the top task in the running list; when it has at most one running activity, the
     * main screen is opened through Router before the normal back handling finishes this one.
     */
    @Override
    public void onBackPressed() {
        ActivityManager manager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> appTask = manager.getRunningTasks(10);
        if(appTask != null && appTask.size() > 0){
            ActivityManager.RunningTaskInfo cinfo = appTask.get(0);
            if(cinfo.numRunning <= 1){
                Router.startMainActivity(this);
            }
        }
        super.onBackPressed();
    }

    /**
     * Leaves the chat room joined in initChatRoom and removes the account listener registered in
     * initLayout.
     */
    @Override
    public void onDestroy() {
        ChatRoomManager.leaveRoom(liveId);
        super.onDestroy();
        AccountManager.removeListener(this);
    }

    /**
     * toggleSoftInput flips the keyboard's state, so this opens it only when it is currently
     * closed.
     */
    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * With nothing focused, the reply input is focused first so there is a view whose window token
     * can close the keyboard; otherwise the decor view's token is used.
     */
    private void hideKeyboard() {
        if (getCurrentFocus() == null) {
            replyLayout.requestInputFocus();
        }

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        imm.hideSoftInputFromWindow(focus != null ? focus.getWindowToken()
                        : getWindow().getDecorView().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
