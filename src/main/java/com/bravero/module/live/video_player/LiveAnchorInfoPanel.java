/*
 * Drives the anchor header shown over the live video player: avatar, name, fan count, title,
 * follow and close buttons, and the watch and like counters. setPanelView binds the views,
 * registers the panel with LiveRoomRegistry and ChatRoomManager for roomId and fills it from the
 * room's LiveInfo, and onHidden removes both registrations. Chat and room callbacks then update
 * the counters, lock state, title and follow state. Clicks start follow or unfollow requests, the
 * title editor, the anchor dialog or leaving full screen. The locked flag and the cached counter
 * texts are shared by these callbacks and decide when the counter area may show.
 */
package com.bravero.module.live.video_player;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravero.account.user.UserSession;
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
import com.bravero.common.videosdk.api.LiveApi;
import com.bravero.common.videosdk.camera.LiveRoomNotify;
import com.bravero.common.videosdk.camera.LiveRoomRegistry;
import com.bravero.common.videosdk.model.LiveInfo;
import com.bravero.common.videosdk.videoplayer.BasePanel;
import com.bravero.common.videosdk.videoplayer.GestureController;
import com.bravero.common.videosdk.videoplayer.VideoPlayerView;
import com.bravero.module.live.R;
import com.bravero.router.Router;
import com.bravero.service_interface.IWemediaAuthorityService;

import common.utils.model.ModelBase;
import common.utils.net.ApiClientFactory;
import common.utils.utils.ImageUtils;
import common.utils.utils.dialog.DialogUtils;
import common.utils.widget.GlideControl.GlideImageView;
import common.utils.widget.image.BorderTransform;

import java.util.List;

/**
 * 直播间主播信息
 */
public class LiveAnchorInfoPanel extends BasePanel implements View.OnClickListener, ChatListener,
        LiveRoomNotify {

    /** 直播标题文本view */
    TextView titleTextView;

    /** 直播标题文本编辑图标view */
    ImageView titleEditIconView;

    /** 用户头像view */
    GlideImageView userAvatarView;

    /** 关注按钮view */
    Button subscribeButton;

    /** 关闭直播按钮view */
    ImageView closeButton;

    /** 用户昵称view */
    TextView userNameView;

    /** 粉丝总数view */
    TextView subscribeNumView;

    /** 观看人数view */
    TextView watchNumView;

    /** 点赞人数view */
    TextView likeNumView;

    /** 认证标识view */
    ImageView authIconView;

    /** 当前所在整个view view*/
    View mainView;

    /** "个人信息"区域view */
    View userAreaView;

    /** 观看和点赞view */
    View subAreaView;

    /** 观看和点赞View */
    TextView watchAndLikeView;

    /** 点赞数 */
    private String likeNumText;

    /** 观看数 */
    private String watchNumText;

    /** 锁定UI */
    private boolean locked = false;

    /** 直播室 */
    private String roomId;

    /**
     * @param roomId 直播室id
     */
    public LiveAnchorInfoPanel(String roomId) {
        // Only stores the id; nothing is looked up or registered until setPanelView runs.
        this.roomId = roomId;
    }

    @Override
    public int getLayoutId() {
        // Every view id looked up in setPanelView must exist in this layout, because each
        // looked-up view is used without a null check there.
        return R.layout.player_viewerinfo;
    }

    @Override
    public void onShown() {
        super.onShown();
    }

    @Override
    public void setPanelView(ViewGroup controllerView) {
        super.setPanelView(controllerView);

        userAvatarView = controllerView.findViewById(R.id.user_img);
        subscribeButton = controllerView.findViewById(R.id.subscribe_btn);
        closeButton = controllerView.findViewById(R.id.close_live);
        userNameView = controllerView.findViewById(R.id.user_name);
        subscribeNumView = controllerView.findViewById(R.id.subscribe_num);
        watchNumView = controllerView.findViewById(R.id.watch_num);
        likeNumView = controllerView.findViewById(R.id.like_num);
        authIconView = controllerView.findViewById(R.id.report_auth);
        mainView = controllerView.findViewById(R.id.mainview);
        userAreaView = controllerView.findViewById(R.id.user_area);
        subAreaView = controllerView.findViewById(R.id.sub_area);
        titleTextView = controllerView.findViewById(R.id.title_text);
        watchAndLikeView = controllerView.findViewById(R.id.watch_and_like);
        titleEditIconView = controllerView.findViewById(R.id.title_edit_img);
        /* 监听直播室 */
        LiveRoomRegistry.addNotify(roomId, this);
        // Both registrations are undone in onHidden, so each setPanelView call must be matched by
        // one onHidden call.
        ChatRoomManager.subscribe(roomId, this);
        /* 点击事件 */
        closeButton.setOnClickListener(this);
        userAvatarView.setOnClickListener(this);
        titleTextView.setOnClickListener(this);
        titleEditIconView.setOnClickListener(this);
        userNameView.setOnClickListener(this);
        // The counter area starts hidden; the chat callbacks reveal it once a watch or like count
        // arrives.
        subAreaView.setVisibility(View.GONE);
        subscribeNumView.setOnClickListener(this);
        subscribeButton.setOnClickListener(this);
        // room comes from the chat manager and may be null, while info is read from the live
        // registry, which must already hold roomId when the panel is bound.
        ChatRoom room = ChatRoomManager.getRoom(roomId);
        LiveInfo info = LiveRoomRegistry.getLiveRoom(roomId).getLiveInfo();
        /* 关注按钮状态 */
        if (room == null || room.isOwnerSelf()) {
            subscribeButton.setVisibility(View.GONE);
        } else {
            subscribeButton.setVisibility(View.VISIBLE);
            // With no chat room, or when the viewer is the anchor, the button stays hidden;
            // otherwise its text, background and colour follow is_sub, and the followed branch
            // also ends hidden.
            if (info.getMedia().is_sub()) {
                subscribeButton.setText(R.string.channel_booked);
                subscribeButton.setBackgroundResource(R.drawable.live_anchorinfo_button_bg2);
                subscribeButton.setTextColor(getContext().getResources().getColor(R.color.color4));
                subscribeButton.setVisibility(View.GONE);
            } else {
                subscribeButton.setText(R.string.channel_unbook);
                subscribeButton.setBackgroundResource(R.drawable.live_anchorinfo_button_bg);
                subscribeButton.setTextColor(getContext().getResources().getColor(R.color.white));
                subscribeButton.setVisibility(View.VISIBLE);
            }
        }
        /* 个人信息 */
        userNameView.setText(info.getMedia().getName());
        titleTextView.setText(info.getTitle());
        /* 粉丝 */
        if (TextUtils.isEmpty(info.getMedia().getFans())) {
            // A null or empty fan count is shown as 0 in the fans template.
            subscribeNumView.setText(subscribeNumView.getContext().getString(R.string.fans_template, String.valueOf(0)));
        } else {
            subscribeNumView.setText(subscribeNumView.getContext().getString(R.string.fans_template, info.getMedia().getFans()));
        }
        /* 用户头像 */
        userAvatarView.loadImage(info.getMedia().getIcon(), AvatarLoadCallback.create(this));
        /* 认证标识 */
        int authType = 0;
        // auth_type arrives as text; a null or non-numeric value throws inside the try and leaves
        // authType at 0, which is still passed on to the authority service.
        try {
            authType = Integer.valueOf(info.getMedia().getAuth_type());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The wemedia auth service is fetched through Router on every bind and receives the icon
        // view and the parsed authType.
        IWemediaAuthorityService wemediaAuthorityService =
                Router.getService("wemedia", "auth", IWemediaAuthorityService.class);
        wemediaAuthorityService.setAuthorityIcon(authIconView, authType);
        /* 强制更新区域状态 */
        userAreaView.invalidate();
        // Only the anchor sees the edit icon; onClick also checks isOwnerSelf before opening the
        // editor, so a viewer tapping the title gets nothing.
        if (LiveRoomRegistry.getLiveRoom(roomId).isOwnerSelf()) {
            titleEditIconView.setVisibility(View.VISIBLE);
        } else {
            titleEditIconView.setVisibility(View.GONE);
        }
    }

    /**
     * Called back from AvatarLoadCallback with Glide's prepared request; it adds the app
     * placeholder and a 1dp border in color6, then loads into the given view.
     */
    void loadAvatar(com.bumptech.glide.DrawableRequestBuilder glideRequest, ImageView imageView) {
        glideRequest.placeholder(ImageUtils.getPlaceholder(getContext())).bitmapTransform(new com.bumptech.glide.load.Transformation[]{
                new BorderTransform(userAvatarView.getContext(),
                        userAvatarView.getResources().getColor(R.color.color6), ScreenUtils.dpToPx(1.0F))})
                .into(imageView);
    }

    @Override
    public void onHidden() {
        // Both listeners are removed before the base class hides the panel, matching the
        // registrations made in setPanelView.
        ChatRoomManager.unsubscribe(roomId, this);
        LiveRoomRegistry.removeNotify(roomId, this);
        super.onHidden();
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.subscribe_btn) {
            /* 关注和取消关注 */
            boolean bookStatus = !LiveRoomRegistry.getLiveRoom(roomId).getLiveInfo().getMedia().is_sub();
            // bookStatus is the inverse of the stored is_sub, e.g. is_sub false gives true, and
            // toggleSubscribe then requests a follow.
            toggleSubscribe(bookStatus);
        } else if (id == R.id.subscribe_num || id == R.id.user_name || id == R.id.user_img) {
            /* 主播信息 */
            new AnchorInfoDialog(getContext(), LiveRoomRegistry.getLiveRoom(roomId).getLiveInfo(), roomId).createDialog();
        } else if (id == R.id.close_live) {
            // A locked room is unlocked and listeners are notified before full screen is left, so
            // they see the room as unlocked.
            if (!TextUtils.isEmpty(roomId) && LiveRoomRegistry.getLiveRoom(roomId).isLock()) {
                LiveRoomRegistry.getLiveRoom(roomId).setLock(false);
                LiveRoomRegistry.notifyLockChanged(roomId, false);
            }
            // Full screen is left on every close click, whether or not the room was locked.
            VideoPlayerView.exitFullScreen();
        } else if (id == R.id.title_text || id == R.id.title_edit_img) {
            // 主播修改直播标题
            if (LiveRoomRegistry.getLiveRoom(roomId).isOwnerSelf()) {
                // The dialog is seeded with the title view's current text, not with the value in
                // LiveInfo.
                showTitleEditDialog(getTitleText());
            }
        }
    }


    //region title edit

    /**
     * 获取直播标题
     */
    private String getTitleText() {
        return titleTextView.getText().toString();
    }

    /**
     * 显示修改标题输入弹框
     */
    private void showTitleEditDialog(String title) {
        // Confirm submits the text, the cancel button only dismisses, and cancelling the dialog,
        // e.g. with back, asks the panel to set the activity back to landscape.
        DialogUtils.showInputDialog(getContext(), "修改直播标题", title,
                TitleInputConfirmAction.create(this), TitleInputCancelAction.getInstance(), LoginDialogCancelListener.create(this));
    }

    /**
     * @param dialog    弹层
     * @param titleText 直播标题
     */
    final void onTitleInputConfirmed(DialogInterface dialog, CharSequence titleText) {
        submitTitle(dialog, titleText.toString());
    }

    /**
     * 关闭标题修改弹框
     */
    static void dismissTitleInput(DialogInterface dialog, CharSequence titleText) {
        // titleText is unused; the signature matches the two-argument action the dialog calls
        // back.
        dialog.dismiss();
    }

    /**
     * 取消标题输入时切回横屏
     */
    void setLandscapeOrientation(DialogInterface dialog) {
        // The hosting activity is found from the panel's context through ImageUtils.getActivity
        // and forced to landscape.
        ImageUtils.getActivity(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * 修改直播标题
     *
     * @param dialog    弹层
     * @param titleText 直播标题
     */
    private void submitTitle(DialogInterface dialog, String titleText) {
        // Empty input keeps the dialog open with a toast and sends nothing, because the return
        // comes before the dismiss below.
        if (TextUtils.isEmpty(titleText)) {
            ToastUtil.show("直播标题不能为空");
            return;
        }

        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // the success action may touch views.
        ApiClientFactory.getApi(LiveApi.class).changeLiveTitle(roomId, titleText)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(TitleUpdateResultAction.create(this, titleText), ErrorConsumer.getInstance());
        // The dialog closes as soon as the request is started, before any result arrives.
        dialog.dismiss();
    }

    /**
     * 修改标题成功处理，更新data和view
     */
    void onTitleUpdated(String titleText, ModelBase model) {
        // The view, the cached LiveInfo and the other registry listeners are updated, in that
        // order, with the submitted text rather than a value from the response; model is not read.
        titleTextView.setText(titleText);
        LiveRoomRegistry.getLiveRoom(roomId).getLiveInfo().setTitle(titleText);
        LiveRoomRegistry.notifyTitleChanged(roomId, titleText);
    }

    /**
     * 错误处理
     */
    static void onTitleUpdateFailed(Throwable e) {
        // Static, so it holds no panel reference; it only logs the error and shows a toast.
        e.printStackTrace();
        ToastUtil.show("修改直播标题失败，请稍后重试。");
    }

    //endregion

    @Override
    public void onMessage(ChatMsg chatMsg) {

    }

    @Override
    public void onEmoji(ChatEmoji chatEmoji) {
        // While locked, like events are dropped and the area stays hidden; nothing is cached, so
        // onLockChanged decides visibility later from texts saved before the lock.
        if (locked) {
            subAreaView.setVisibility(View.GONE);
            return;
        }

        // An empty or "0" like count leaves the like view as it was rather than hiding it, unlike
        // onOnlineUpdate.
        if (likeNumView != null && !TextUtils.isEmpty(chatEmoji.getLike_num()) && !"0".equals(chatEmoji.getLike_num())) {
            likeNumView.setVisibility(View.VISIBLE);
            likeNumView.setText(chatEmoji.getLike_num());
            likeNumText = chatEmoji.getLike_num();
        }

        // Shared visibility rule: the area is hidden when both counters are gone, otherwise shown,
        // and the combined watch-and-like view is visible only when both counters are.
        if (watchNumView != null && likeNumView != null && subAreaView != null) {
            if (watchNumView.getVisibility() == View.GONE && likeNumView.getVisibility() == View.GONE) {
                subAreaView.setVisibility(View.GONE);
            } else {
                if (locked) {
                    subAreaView.setVisibility(View.GONE);
                } else {
                    subAreaView.setVisibility(View.VISIBLE);
                }

                if (watchNumView.getVisibility() == View.VISIBLE && likeNumView.getVisibility() == View.VISIBLE) {
                    watchAndLikeView.setVisibility(View.VISIBLE);
                } else {
                    watchAndLikeView.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public void onUserEnter(String onlineNum, ChatUser chatUserModel) {
        if (locked) {
            subAreaView.setVisibility(View.GONE);
            return;
        }

        // An empty onlineNum keeps the previous watch count and its cached text.
        if (watchNumView != null && !TextUtils.isEmpty(onlineNum)) {
            watchNumView.setVisibility(View.VISIBLE);
            watchNumView.setText(onlineNum);
            watchNumText = onlineNum;
        }

        if (watchNumView != null && likeNumView != null && subAreaView != null) {
            if (watchNumView.getVisibility() == View.GONE && likeNumView.getVisibility() == View.GONE) {
                subAreaView.setVisibility(View.GONE);
            } else {
                if (locked) {
                    subAreaView.setVisibility(View.GONE);
                } else {
                    subAreaView.setVisibility(View.VISIBLE);
                }

                if (watchNumView.getVisibility() == View.VISIBLE && likeNumView.getVisibility() == View.VISIBLE) {
                    watchAndLikeView.setVisibility(View.VISIBLE);
                } else {
                    watchAndLikeView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onUserLeave(String onlineNum, ChatUser chatUserModel) {
        // A leave event carries the new online count the same way an enter does, so the same
        // update applies.
        onUserEnter(onlineNum, chatUserModel);
    }

    @Override
    public void onReceiverIds(List<Integer> uids) {

    }

    @Override
    public void onSubtitle(SubtitleItem subtitleItem) {

    }

    @Override
    public void onFansUpdate(String fansNum) {
        // Empty fan counts are ignored, so the previous text stays.
        if (!TextUtils.isEmpty(fansNum)) {
            subscribeNumView.setText(subscribeNumView.getContext().getString(R.string.fans_template, fansNum));
        }
    }

    @Override
    public void onMemberRemoved(String receive_id) {

    }

    @Override
    public void onLogin(String onlineNum, String likeNum) {

    }

    @Override
    public void onOnlineUpdate(String onlineNum, String likeNum, List<ChatUser> onlineUsers) {
        // Same lock gate as onEmoji: while locked, neither count is cached, so values that arrive
        // during the lock are lost.
        if (locked) {
            subAreaView.setVisibility(View.GONE);
            return;
        }

        if (watchNumView != null && !TextUtils.isEmpty(onlineNum)) {
            watchNumView.setVisibility(View.VISIBLE);
            watchNumView.setText(onlineNum);
            watchNumText = onlineNum;
        }

        if (likeNumView != null) {
            // Here an empty or "0" like count hides the like view, e.g. likeNum "0" with onlineNum
            // "12" shows only the watch count and hides the combined view.
            if (!TextUtils.isEmpty(likeNum) && !"0".equals(likeNum)) {
                likeNumView.setVisibility(View.VISIBLE);
                likeNumView.setText(likeNum);
                likeNumText = likeNum;
            } else {
                likeNumView.setVisibility(View.GONE);
            }
        }

        if (likeNumView != null && watchNumView != null && subAreaView != null) {
            if (likeNumView.getVisibility() == View.GONE && watchNumView.getVisibility() == View.GONE) {
                subAreaView.setVisibility(View.GONE);
            } else {
                if (locked) {
                    subAreaView.setVisibility(View.GONE);
                } else {
                    subAreaView.setVisibility(View.VISIBLE);
                }

                if (watchNumView.getVisibility() == View.VISIBLE && likeNumView.getVisibility() == View.VISIBLE) {
                    watchAndLikeView.setVisibility(View.VISIBLE);
                } else {
                    watchAndLikeView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onLiveFinish(LiveFinish liveInfo) {

    }

    @Override
    public void onLockChanged(boolean isLocked) {
        // The flag is stored first, so counter callbacks that arrive after this see the new state.
        locked = isLocked;
        if (isLocked) {
            // Locking fades all four header parts through GestureController, whatever their
            // current visibility.
            GestureController.fadeLockIcon(isLocked, userAreaView);
            GestureController.fadeLockIcon(isLocked, subAreaView);
            GestureController.fadeLockIcon(isLocked, titleTextView);
            GestureController.fadeLockIcon(isLocked, titleEditIconView);
        } else {
            GestureController.fadeLockIcon(isLocked, userAreaView);

            // On unlock a record client never gets its title back; otherwise the title fades in,
            // and the edit icon only when the viewer is the anchor.
            if (LiveRoomRegistry.getLiveRoom(roomId) != null && LiveRoomRegistry.getLiveRoom(roomId).isRecordClient()) {
                titleTextView.setVisibility(View.GONE);
                titleEditIconView.setVisibility(View.GONE);
            } else {
                GestureController.fadeLockIcon(isLocked, titleTextView);
                // 主播是自己
                if (LiveRoomRegistry.getLiveRoom(roomId).isOwnerSelf()) {
                    GestureController.fadeLockIcon(isLocked, titleEditIconView);
                } else {
                    titleEditIconView.setVisibility(View.GONE);
                }
            }

            // The area comes back only if some counter text was cached since the panel was
            // created, e.g. one watch count received earlier is enough even if the like view is
            // now hidden.
            boolean isCanSee = (!TextUtils.isEmpty(likeNumText) || !TextUtils.isEmpty(watchNumText));
            if (isCanSee) {
                GestureController.fadeLockIcon(isLocked, subAreaView);
            } else {
                subAreaView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onShowChanged(boolean isShow) {

    }

    @Override
    public void onExitFullScreen(boolean isExit) {

    }

    @Override
    public void onUserExitFullScreen(String userID, boolean isSub) {
        // Mirrors the broadcast follow state into LiveInfo and the button, including the hidden
        // state once followed; userID is not read, and nothing changes if the button was never
        // bound.
        if (subscribeButton != null) {
            LiveRoomRegistry.getLiveRoom(roomId).getLiveInfo().getMedia().setIs_sub(isSub);
            if (isSub) {// 已关注
                subscribeButton.setText("已关注");
                subscribeButton.setBackgroundResource(R.drawable.live_anchorinfo_button_bg2);
                subscribeButton.setTextColor(getContext().getResources().getColor(R.color.color4));
                subscribeButton.setVisibility(View.GONE);
            } else {// +关注
                subscribeButton.setText("+关注");
                subscribeButton.setVisibility(View.VISIBLE);
                subscribeButton.setBackgroundResource(R.drawable.live_anchorinfo_button_bg);
                subscribeButton.setTextColor(getContext().getResources().getColor(R.color.white));
            }
        }
    }

    @Override
    public void onTitleChanged(String title) {
        // Only the cached LiveInfo is updated; the title view keeps its current text.
        LiveRoomRegistry.getLiveRoom(roomId).getLiveInfo().setTitle(title);
    }

    /**
     * 关注主播
     */
    private void toggleSubscribe(boolean isSubscribe) {
        // 已经登录
        if (!UserSession.isLoggedOut()) {
            // Reached only when logged in; a logged-out user instead gets a confirm dialog whose
            // confirm handler is built by OwnerDialogConsumer and whose cancel uses
            // DismissDialogAction.
            if (isSubscribe) {
                requestSubscribe();
            } else {
                requestUnsubscribe();
            }
            return;
        }

        /* 未登录进行登录 */
        DialogUtils.showConfirmDialog(getContext(), "登录以后关注", "去登录", OwnerDialogConsumer.create(this), "取消",
                DismissDialogAction.getInstance());
    }

    /**
     * Dismisses the dialog first, then opens the login screen through Router.
     */
    void onLoginDialogCancelled(DialogInterface dialog) {
        dialog.dismiss();
        /* 创建登录 */
        Router.startActivity(getContext(), "settings", "login", null);
    }

    /**
     * 关注接口
     */
    private void requestSubscribe() {
        // The follow request is sent with the anchor's c_id, and its status code comes back
        // through the callback built by OwnerStatusConsumer.
        ChatRoomApi.subscribe(roomId, LiveRoomRegistry.getLiveRoom(roomId).getLiveInfo().getMedia().getC_id(),
                OwnerStatusConsumer.create(this));
    }

    /**
     * 关注接口
     *
     * @param response 状态码
     */
    void requestSubscribeSequence(Integer response) {
        // Wraps the status code in a one-value sequence observed on rx.android.schedulers.AndroidSchedulers.mainThread() before applying
        // it. This is the same scheduler the title request is observed on.
        rx.Observable.just(response).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(SubscribeResultAction.create(this));
    }

    void onSubscribeResult(Integer response) {
        // Status 0 means success: is_sub is set, the button restyled and the change broadcast
        // through LiveRoomRegistry; any other code only shows a toast.
        if (response == 0) {
            ToastUtil.show("关注成功!");
            LiveRoomRegistry.getLiveRoom(roomId).getLiveInfo().getMedia().setIs_sub(true);
            subscribeButton.setText(getContext().getResources().getString(R.string.channel_booked));
            subscribeButton.setBackgroundResource(R.drawable.live_anchorinfo_button_bg2);
            subscribeButton.setTextColor(getContext().getResources().getColor(R.color.color4));
            LiveRoomRegistry.notifyUserExitFullScreen(roomId,
                    LiveRoomRegistry.getLiveRoom(roomId).getLiveInfo().getMedia().getC_id(), true);
        } else {
            ToastUtil.show("关注失败");
        }
    }

    /**
     * 取消关注主播
     */
    private void requestUnsubscribe() {
        ChatRoom room = ChatRoomManager.getRoom(roomId);
        // The unfollow is skipped without any message when there is no chat room or the room has
        // no member.
        if (room == null || room.getMember() == null) {
            return;
        }

        // UnsubscribeSequenceAction passes the returned status to requestUnsubscribeSequence,
        // which moves the handling to the main thread.
        ChatRoomApi.unsubscribe(roomId, LiveRoomRegistry.getLiveRoom(roomId).getLiveInfo().getMedia().getC_id(),
                UnsubscribeSequenceAction.create(this));
    }

    /**
     * 取消关注接口
     *
     * @param response 状态码
     */
    void requestUnsubscribeSequence(Integer response) {
        // Same main-thread hop as requestSubscribeSequence, ending in onUnsubscribeResult.
        rx.Observable.just(response).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(UnsubscribeResultAction2.create(this));
    }

    void onUnsubscribeResult(Integer response) {
        // Status 0 clears is_sub, resets the button style and broadcasts false through
        // LiveRoomRegistry; the button text is not changed here, and any other code only shows a
        // toast.
        if (response == 0) {
            ToastUtil.show("取消关注成功!");
            LiveRoomRegistry.getLiveRoom(roomId).getLiveInfo().getMedia().setIs_sub(false);
            subscribeButton.setBackgroundResource(R.drawable.live_anchorinfo_button_bg);
            subscribeButton.setTextColor(getContext().getResources().getColor(R.color.white));
            LiveRoomRegistry.notifyUserExitFullScreen(roomId,
                    LiveRoomRegistry.getLiveRoom(roomId).getLiveInfo().getMedia().getC_id(), false);
        } else {
            ToastUtil.show("取消关注失败");
        }
    }
}
