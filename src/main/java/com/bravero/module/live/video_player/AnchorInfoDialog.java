/*
 * Shows a full-screen dialog about a live room's media account (avatar, name, summary, fan count
 * and verification icon) and lets the viewer follow or unfollow it. createDialog builds the view
 * once, fills it from the LiveInfo given to the constructor, shows it, and registers this instance
 * with ChatRoomManager and LiveRoomRegistry under the room id. Dismissing the dialog removes both
 * registrations. Chat callbacks keep the fan count current, and a full-screen exit closes the
 * dialog. A follow tap goes through a login check, a ChatRoomApi call and a main-thread result
 * handler that updates the stored is_sub flag and the button together.
 */
package com.bravero.module.live.video_player;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.bravero.common.videosdk.camera.LiveRoomNotify;
import com.bravero.common.videosdk.camera.LiveRoomRegistry;
import com.bravero.common.videosdk.model.LiveInfo;
import com.bravero.module.live.R;
import com.bravero.router.Router;
import com.bravero.service_interface.IWemediaAuthorityService;

import com.bumptech.glide.load.Transformation;

import common.utils.utils.ImageUtils;
import common.utils.utils.dialog.DialogUtils;
import common.utils.widget.GlideControl.GlideImageView;
import common.utils.widget.image.BorderTransform;
import common.utils.widget.share.FullScreenDialog;

import java.util.List;

public class AnchorInfoDialog implements View.OnClickListener, ChatListener, LiveRoomNotify {
    /**
     * Key for ChatRoomManager and LiveRoomRegistry lookups and for the follow API calls; set once
     * by the constructor.
     */
    private String roomId;
    private ImageView authIcon;
    private Button subscribeButton;
    private Context context;
    /**
     * Source of every value shown; after a successful follow or unfollow its media's is_sub flag
     * is changed, so a later createDialog styles the button to match.
     */
    private LiveInfo liveInfo;
    /**
     * Null until the first createDialog, then reused, which keeps the view and the title and
     * summary set when it was built.
     */
    private FullScreenDialog dialog;
    private TextView userNameView;
    private TextView userDescribeView;
    private TextView fansCountView;
    private GlideImageView anchorAvatar;

    public AnchorInfoDialog(Context mcontext, LiveInfo liveInfo, String id) {
        this.context = mcontext;
        this.liveInfo = liveInfo;
        this.roomId = id;
    }

    /**
     * The view is built only on the first call. Every call refreshes the anchor fields, shows the
     * dialog and registers both listeners again. Any dismiss of the dialog unregisters them.
     */
    public FullScreenDialog createDialog() {
        if (dialog == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.player_dialog_anchorinfo,
                    null);
            anchorAvatar = (GlideImageView) view.findViewById(R.id.user_img);
            TextView title = (TextView) view.findViewById(R.id.title);
            TextView describe = (TextView) view.findViewById(R.id.describe);
            userNameView = (TextView) view.findViewById(R.id.user_name);
            userDescribeView = (TextView) view.findViewById(R.id.user_describe);
            fansCountView = (TextView) view.findViewById(R.id.subcribe_num);
            subscribeButton = (Button) view.findViewById(R.id.subscribe_btn);
            authIcon = (ImageView) view.findViewById(R.id.report_auth);
            subscribeButton.setOnClickListener(this);

            // The live's title and summary are set only while the view is built, so later calls do
            // not refresh them.
            if (liveInfo != null) {
                if (TextUtils.isEmpty(liveInfo.getTitle())) {
                    title.setVisibility(View.GONE);
                } else {
                    title.setText(liveInfo.getTitle());
                }
                if (TextUtils.isEmpty(liveInfo.getSummary())) {
                    describe.setVisibility(View.GONE);
                } else {
                    describe.setText(liveInfo.getSummary());
                }
            }

            view.findViewById(R.id.close_window).setOnClickListener(this);

            dialog = new FullScreenDialog(context, view);
        }

        // Media fields are refreshed on every call; with no liveInfo or no media, the views keep
        // whatever they showed before.
        if (liveInfo != null && liveInfo.getMedia() != null) {
            // The callback hands the Glide request to loadAvatar, which adds the placeholder and
            // the border before loading into the image view.
            anchorAvatar.load(liveInfo.getMedia().getIcon(), (request, imageView) -> loadAvatar(request, imageView));

            userNameView.setText(liveInfo.getMedia().getName());
            if (TextUtils.isEmpty(liveInfo.getMedia().getSummary())) {
                userDescribeView.setVisibility(View.GONE);
            } else {
                userDescribeView.setText(liveInfo.getMedia().getSummary());
            }
            setFansCount(liveInfo.getMedia().getFans());
            // The follow button shows only when the room is known and its owner is not the current
            // user; an unknown room hides it.
            ChatRoom room = ChatRoomManager.getRoom(roomId);
            if (room != null && !room.isOwnerSelf()) {
                subscribeButton.setVisibility(View.VISIBLE);
                // Followed media get the booked text and style, others the unbooked ones; the two
                // result handlers apply the same two styles after a change.
                if (liveInfo.getMedia().is_sub()) {
                    subscribeButton.setText(R.string.channel_booked);
                    subscribeButton.setBackgroundResource(R.drawable.live_anchorinfo_button_bg2);
                    subscribeButton.setTextColor(context.getResources().getColor(R.color.color4));
                } else {
                    subscribeButton.setText(R.string.channel_unbook);
                    subscribeButton.setBackgroundResource(R.drawable.live_anchorinfo_button_bg);
                    subscribeButton.setTextColor(context.getResources().getColor(R.color.white));
                }
            } else {
                subscribeButton.setVisibility(View.GONE);
            }
            // A null or non-numeric auth_type is caught and leaves 0, which is still passed on to
            // set the icon.
            int auth_type = 0;
            try {
                auth_type = Integer.valueOf(liveInfo.getMedia().getAuth_type());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Which icon to show, if any, is decided by the authority service that Router returns
            // for the wemedia auth route.
            Router.getService("wemedia", "auth", IWemediaAuthorityService.class)
                    .setAuthorityIcon(authIcon, auth_type);
        }

        dialog.setGravity(Gravity.CENTER);
        dialog.setWrapHeight(false);
        dialog.show();
        // The listeners are removed on any dismiss, including one from elsewhere.
        dialog.setOnDismissListener(dialogInterface -> {
            ChatRoomManager.unsubscribe(roomId, this);
            LiveRoomRegistry.removeNotify(roomId, this);
            onDismissed(dialogInterface);
        });

        // Registration happens on every call, and the dismiss listener set just above is what
        // removes it.
        LiveRoomRegistry.addNotify(roomId, this);
        ChatRoomManager.subscribe(roomId, this);

        return dialog;
    }

    /**
     * Glide callback for the avatar: the app placeholder shows while loading, and a border in
     * color6, 1 dp converted to pixels, is drawn around the image.
     */
    void loadAvatar(com.bumptech.glide.DrawableRequestBuilder requestBuilder, ImageView target) {
        requestBuilder.placeholder(ImageUtils.getPlaceholder(context))
                .bitmapTransform(new Transformation[]{new BorderTransform(context,
                        context.getResources().getColor(R.color.color6), ScreenUtils.dpToPx(1.0F))})
                .into(target);
    }

    static void onDismissed(DialogInterface dialog1) {
        // Nothing to do when the dialog is dismissed.
    }

    /**
     * Does nothing when the dialog was never built or is not showing; otherwise it removes both
     * listeners and dismisses.
     */
    private void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            ChatRoomManager.unsubscribe(roomId, this);
            LiveRoomRegistry.removeNotify(roomId, this);
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        // Only the close button and the follow button are given this listener in createDialog.
        if (viewId == R.id.close_window) {
            closeDialog();
        } else if (viewId == R.id.subscribe_btn) {
            if (liveInfo != null) {
                // The current is_sub flag picks the action: followed media are unfollowed, others
                // are followed.
                if (liveInfo.getMedia().is_sub()) {
                    toggleSubscribe(false);
                } else {
                    toggleSubscribe(true);
                }
            }
        }
    }

    @Override
    public void onMessage(ChatMsg message) {

    }

    @Override
    public void onEmoji(ChatEmoji emoji) {

    }

    @Override
    public void onUserEnter(String roomId, ChatUser member) {

    }

    @Override
    public void onUserLeave(String roomId, ChatUser member) {

    }

    @Override
    public void onReceiverIds(List<Integer> ids) {

    }

    @Override
    public void onSubtitle(SubtitleItem subtitle) {

    }

    /**
     * Empty updates are ignored, so they never reset the shown count to 0 through setFansCount.
     */
    @Override
    public void onFansUpdate(String fans) {
        if (!TextUtils.isEmpty(fans)) {
            setFansCount(fans);
        }
    }

    @Override
    public void onMemberRemoved(String mid) {

    }

    @Override
    public void onLogin(String onlineCount, String likeCount) {

    }

    @Override
    public void onOnlineUpdate(String onlineCount, String likeCount, List<ChatUser> list) {

    }

    @Override
    public void onLiveFinish(LiveFinish msg) {

    }

    @Override
    public void onLockChanged(boolean isLock) {

    }

    @Override
    public void onShowChanged(boolean isShow) {

    }

    @Override
    public void onExitFullScreen(boolean reason) {
        // Leaving full screen closes the dialog when it is showing.
        if (dialog != null && dialog.isShowing()) {
            closeDialog();
        }
    }

    @Override
    public void onUserExitFullScreen(String uid, boolean is_follow) {

    }

    @Override
    public void onTitleChanged(String title) {

    }

    /**
     * Fills fans_template with the count: null or "" gives the template with 0, and "120" gives it
     * with 120.
     */
    private void setFansCount(String fans) {
        if (TextUtils.isEmpty(fans)) {
            fansCountView.setText(context.getString(R.string.fans_template, String.valueOf(0)));
        } else {
            fansCountView.setText(context.getString(R.string.fans_template, fans));
        }
    }

    private void toggleSubscribe(boolean isSub) {
        // A logged-in user goes straight to the API call; otherwise a confirm dialog offers login,
        // and nothing in this class repeats the follow after login.
        if (!UserSession.isLoggedOut()) {
            if (isSub) {
                subscribe();
            } else {
                unsubscribe();
            }
        } else {
            // Not logged in: offer to open the login screen.
            DialogUtils.showConfirmDialog(context, "登录以后关注", "去登录",
                    dialogInterface -> goToLogin(dialogInterface), "取消",
                    dialogInterface -> dialogInterface.dismiss());
        }
    }

    /**
     * Positive action of the login prompt: closes the prompt first, then opens the settings/login
     * route with no extras.
     */
    void goToLogin(DialogInterface dialog1) {
        dialog1.dismiss();
        Router.startActivity(context, "settings", "login", null);
    }

    private void subscribe() {
        // The media's c_id names what is followed; the integer code the callback gets is passed on
        // to requestSubscribe.
        ChatRoomApi.subscribe(roomId, liveInfo.getMedia().getC_id(), sequence -> requestSubscribe(sequence));
    }

    private void requestSubscribe(Integer it) {
        // Re-emits the code on the Android main thread so onSubscribeResult can safely change
        // views.
        rx.Observable.just(it).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(result -> onSubscribeResult(result));
    }

    private void onSubscribeResult(Integer resultCode) {
        // Code 0 means success; any other code only shows a failure toast and leaves the flag and
        // button as they were.
        if (resultCode == 0) {
            ToastUtil.show("关注成功!");
            // The flag changes first, so the next tap on the button unfollows.
            liveInfo.getMedia().setIs_sub(true);
            subscribeButton.setText(context.getResources().getString(R.string.channel_booked));
            subscribeButton.setBackgroundResource(R.drawable.live_anchorinfo_button_bg2);
            subscribeButton.setTextColor(context.getResources().getColor(R.color.color4));
            // Tells the room's other LiveRoomRegistry listeners that this c_id is now followed
            // (true).
            LiveRoomRegistry.notifyUserExitFullScreen(roomId, liveInfo.getMedia().getC_id(), true);
        } else {
            ToastUtil.show("关注失败");
        }
    }

    private void unsubscribe() {
        // Unfollow is sent only when the room is known and has a member record; otherwise the tap
        // does nothing and shows no message.
        ChatRoom roomInfo = ChatRoomManager.getRoom(roomId);
        if (roomInfo != null && roomInfo.getMember() != null) {
            ChatRoomApi.unsubscribe(roomId, liveInfo.getMedia().getC_id(), sequence -> requestUnsubscribe(sequence));
        }
    }

    /**
     * Unfollow counterpart of requestSubscribe: moves the code to the main thread for
     * onUnsubscribeResult.
     */
    void requestUnsubscribe(Integer it) {
        rx.Observable.just(it).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(result -> onUnsubscribeResult(result));
    }

    private void onUnsubscribeResult(Integer res) {
        // Same rule as onSubscribeResult: 0 sets is_sub to false, restores the unbooked style and
        // notifies the registry with false; other codes only show a toast.
        if (res == 0) {
            ToastUtil.show("取消关注成功!");
            liveInfo.getMedia().setIs_sub(false);
            subscribeButton.setText(context.getResources().getString(R.string.channel_unbook));
            subscribeButton.setBackgroundResource(R.drawable.live_anchorinfo_button_bg);
            subscribeButton.setTextColor(context.getResources().getColor(R.color.white));
            LiveRoomRegistry.notifyUserExitFullScreen(roomId, liveInfo.getMedia().getC_id(), false);
        } else {
            ToastUtil.show("取消关注失败");
        }
    }

}
