/*
 * Builds and drives a popup card for one chat-room user in a live room. The card shows avatar,
 * name, description, fan count and authority icon, and offers follow, mention, profile, speak and
 * close actions. showDialog inflates the views once, paints them from the cached ChatUser with the
 * actions inactive, registers for room notifications and asks the server for a fresh user record;
 * the reply, after a hop to the main thread, repaints everything with the controls active. The
 * follow, unfollow and speak requests use the same chain: a ChatRoomApi callback object, an
 * Observable.just(...).observeOn(main thread) hop, then a result method that updates the views and
 * the shared user and fans fields.
 */
package com.bravero.module.live.video_player;

import com.bravero.module.live.LiveRes;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravero.account.user.UserSession;
import com.bravero.base_utilities.ToastUtil;
import com.bravero.common.imsdk.room.ChatRoomApi;
import com.bravero.common.imsdk.model.ChatRoom;
import com.bravero.common.imsdk.model.ChatUser;
import com.bravero.common.videosdk.camera.LiveRoomNotify;
import com.bravero.common.videosdk.camera.LiveRoomRegistry;
import com.bravero.module.live.live_room.LiveRoomActivity;
import com.bravero.router.Router;
import com.bravero.service_interface.IWemediaAuthorityService;

import common.utils.utils.ImageUtils;
import common.utils.utils.dialog.DialogUtils;
import common.utils.widget.GlideControl.GlideImageView;
import common.utils.widget.share.FullScreenDialog;
import common.utils.widget.image.AvatarTransform;

public class ViewerInfoDialog
        implements android.view.View.OnClickListener, LiveRoomNotify
{

    private Context context;
    /**
     * Created by the first showDialog and reused afterwards; the view fields below stay null until
     * then, so refreshUser and the result handlers need showDialog to have run.
     */
    private FullScreenDialog dialog;
    private GlideImageView userImage;
    private TextView userName;
    private TextView userDescribe;
    private TextView subscribeNum;
    private ImageView authIcon;
    private TextView speakButton;
    private LinearLayout actionContainer;
    private View divider;
    private TextView followButton;
    /**
     * applyUserUpdate replaces this object with the server record; the follow and speak result
     * handlers change its is_sub and is_speak flags in place.
     */
    private ChatUser user;
    /**
     * Local fan count, parsed from the user record on a fresh refresh and adjusted by one on each
     * successful follow or unfollow without a refetch; it starts at 0.
     */
    private int fans;
    private String roomId;
    private boolean fullScreen;

    /**
     * Defaults to full-screen mode, which makes mention open CommentInputDialog instead of calling
     * LiveRoomActivity.
     */
    public ViewerInfoDialog(Context context, ChatUser chatUser, String roomId)
    {
        this(context, chatUser, roomId, true);
    }

    /**
     * Stores the arguments only; no view exists until showDialog.
     */
    public ViewerInfoDialog(Context context, ChatUser chatUser, String roomId, boolean fullScreen)
    {
        this.context = context;
        user = chatUser;
        this.roomId = roomId;
        this.fullScreen = fullScreen;
    }

    /**
     * Static target of ViewerDismissListener; it takes no action on the dismissed dialog.
     */
    static void onDialogDismissed(DialogInterface dialogInterface)
    {
    }

    /**
     * True only when the room is known, has a member record, and that member's user id equals the
     * shown user's id; a missing room or member counts as not self.
     */
    private boolean isSelf()
    {
        ChatRoom chatRoom = com.bravero.common.imsdk.chat.ChatRoomManager.getRoom(roomId);
        return chatRoom != null && chatRoom.getMember() != null && user.getUser_id().equals(chatRoom.getMember().getUser_id());
    }

    /**
     * The toggle shows only when every condition holds: role is not 1, the room and its member are
     * known, isOwnerSelf is true, and the shown user is not that member. Example: role 2 in an
     * owned room with a different id gives VISIBLE; the same id gives INVISIBLE.
     */
    private void updateSpeakButton()
    {
        ChatRoom chatRoom = com.bravero.common.imsdk.chat.ChatRoomManager.getRoom(roomId);
        if (1 == user.getRole() || chatRoom == null || chatRoom.getMember() == null || !chatRoom.isOwnerSelf() || user.getUser_id().equals(chatRoom.getMember().getUser_id()))
        {
            // INVISIBLE, so the button keeps its layout space, unlike the GONE used for
            // the action row.
            speakButton.setVisibility(View.INVISIBLE);
        } else
        {
            speakButton.setVisibility(View.VISIBLE);
            // "1" shows the speak_cancel label; any other value, including null, shows the speak
            // label.
            if ("1".equals(user.getIs_speak()))
            {
                speakButton.setText(context.getString(com.bravero.module.live.LiveRes.string.speak_cancel));
            } else
            {
                speakButton.setText(context.getString(com.bravero.module.live.LiveRes.string.speak));
            }
        }
    }

    /**
     * Formats the count into the fans_template resource, passed as a String argument.
     */
    private void setFansCount(int fans)
    {
        subscribeNum.setText(context.getString(com.bravero.module.live.LiveRes.string.fans_template, new Object[] {String.valueOf(fans)}));
    }

    /**
     * Repaints the card from user and does nothing if user is null. With fresh false, the cached
     * pass from showDialog, it hides the speak and auth controls and leaves follow without a
     * listener. With fresh true, after the server reply, it re-reads fans and sets up the speak,
     * follow and auth controls.
     */
    private void refreshUser(boolean fresh)
    {
        if (user != null)
        {
            // Loading through HeadImageLoader lets loadHeadImage add the placeholder and avatar
            // transform to the request.
            userImage.load(user.getHead_img(), com.bravero.module.live.video_player.HeadImageLoader.create(this));
            // An empty name or description leaves the view's previous text, which may come from
            // the layout or from a user shown earlier.
            if (!TextUtils.isEmpty(user.getNick_name()))
            {
                userName.setText(user.getNick_name());
            }
            if (!TextUtils.isEmpty(user.getDescription()))
            {
                userDescribe.setText(user.getDescription());
            }
            if (fresh)
            {
                // Fans arrives as a string; a null or non-numeric value throws inside valueOf, is
                // printed, and leaves fans unchanged, so "abc" keeps an earlier 12.
                try
                {
                    fans = Integer.valueOf(user.getFans()).intValue();
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                }
                setFansCount(fans);
                updateSpeakButton();
                // On the card for oneself, or for a role-1 user, the whole follow row and its
                // divider are GONE rather than disabled.
                if (isSelf() || 1 == user.getRole())
                {
                    actionContainer.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                } else
                {
                    actionContainer.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.VISIBLE);
                    // The listener is attached only on a fresh pass, so follow clicks do nothing
                    // until the server reply arrives.
                    followButton.setOnClickListener(this);
                    // Subscribed shows channel_booked in color5, otherwise channel_unbook in
                    // color3; onFollowResult and onUnfollowResult apply the same pairs.
                    if (user.is_sub())
                    {
                        followButton.setText(context.getResources().getString(com.bravero.module.live.LiveRes.string.channel_booked));
                        followButton.setTextColor(context.getResources().getColor(com.bravero.module.live.LiveRes.color.color5));
                    } else
                    {
                        followButton.setText(context.getResources().getString(com.bravero.module.live.LiveRes.string.channel_unbook));
                        followButton.setTextColor(context.getResources().getColor(com.bravero.module.live.LiveRes.color.color3));
                    }
                }
                // Any exception from the Router lookup or from parsing auth_type is caught and
                // printed, and the icon is left as it was.
                try
                {
                    Router.getService("wemedia", "auth", IWemediaAuthorityService.class).setAuthorityIcon(authIcon, Integer.valueOf(user.getAuth_type()).intValue());
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                }
            } else
            {
                // Shows the fans field as it stands, which is 0 on the first show because nothing
                // has parsed it yet.
                setFansCount(fans);
                speakButton.setVisibility(View.INVISIBLE);
                authIcon.setVisibility(View.GONE);
                if (isSelf() || 1 == user.getRole())
                {
                    actionContainer.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                } else
                {
                    actionContainer.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.VISIBLE);
                    // With the listener cleared, follow clicks are ignored until a fresh pass
                    // attaches it again.
                    followButton.setOnClickListener(null);
                }
            }
            return;
        } else
        {
            return;
        }
    }

    /**
     * Called through HeadImageLoader; it adds the default placeholder and an AvatarTransform to
     * the Glide request, then loads into imageView.
     */
    void loadHeadImage(com.bumptech.glide.DrawableRequestBuilder requestBuilder, ImageView imageView)
    {
        requestBuilder.placeholder(ImageUtils.defaultOptions(context)).bitmapTransform(new com.bumptech.glide.load.Transformation[] {
                new AvatarTransform(context)
        }).into(imageView);
    }

    /**
     * Requests the shown user's current record unless the user is null, has no id, or has role 1.
     * In those cases no fresh pass ever runs and the card keeps its cached, inactive controls.
     */
    private void watchUserStatus()
    {
        if (user == null || TextUtils.isEmpty(user.getUser_id()) || 1 == user.getRole())
        {
            return;
        } else
        {
            ChatRoomApi.getUser(roomId, user.getUser_id(), UserStatusObserver.create(this));
            return;
        }
    }

    /**
     * The value passed to Observable.just is ignored downstream; status and chatUser travel inside
     * UserUpdateConsumer.
     */
    void onUserStatusChanged(Integer status, ChatUser chatUser)
    {
        // Switch to the main thread before touching the views.
        rx.Observable.just(Integer.valueOf(1)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(UserUpdateConsumer.create(this, status, chatUser));
    }

    /**
     * Only status 0 with a non-null record replaces user and runs the fresh refresh; any other
     * reply leaves the card as showDialog painted it.
     */
    void applyUserUpdate(Integer status, ChatUser chatUser, Integer ignored)
    {
        if (status.intValue() == 0 && chatUser != null)
        {
            user = chatUser;
            refreshUser(true);
        }
    }

    /**
     * Unregisters from LiveRoomRegistry and dismisses only while the dialog is showing; on a
     * closed or never-built dialog it does nothing.
     */
    private void dismissDialog()
    {
        if (dialog != null && dialog.isShowing())
        {
            LiveRoomRegistry.removeNotify(roomId, this);
            dialog.dismiss();
        }
    }

    /**
     * Can be called again after a dismiss. The view tree and FullScreenDialog are built on the
     * first call only, while every call repaints from cached data, registers for room
     * notifications and starts a new server lookup.
     */
    public FullScreenDialog showDialog()
    {
        if (dialog == null)
        {
            View view = LayoutInflater.from(context).inflate(com.bravero.module.live.LiveRes.layout.player_dialog_viewerinfo, null);
            userImage = (GlideImageView)view.findViewById(com.bravero.module.live.LiveRes.id.user_img);
            userName = (TextView)view.findViewById(com.bravero.module.live.LiveRes.id.user_name);
            userDescribe = (TextView)view.findViewById(com.bravero.module.live.LiveRes.id.user_describe);
            subscribeNum = (TextView)view.findViewById(com.bravero.module.live.LiveRes.id.subcribe_num);
            authIcon = (ImageView)view.findViewById(com.bravero.module.live.LiveRes.id.report_auth);
            speakButton = (TextView)view.findViewById(com.bravero.module.live.LiveRes.id.tv_speak);
            actionContainer = (LinearLayout)view.findViewById(com.bravero.module.live.LiveRes.id.container_action);
            divider = view.findViewById(com.bravero.module.live.LiveRes.id.divider);
            followButton = (TextView)view.findViewById(com.bravero.module.live.LiveRes.id.tv_follow);
            // The five views get this as listener, and onClick picks the action by view id; the
            // follow button gets its listener later, in refreshUser(true).
            speakButton.setOnClickListener(this);
            userImage.setOnClickListener(this);
            view.findViewById(com.bravero.module.live.LiveRes.id.tv_mention).setOnClickListener(this);
            view.findViewById(com.bravero.module.live.LiveRes.id.tv_profile).setOnClickListener(this);
            view.findViewById(com.bravero.module.live.LiveRes.id.close_window).setOnClickListener(this);
            dialog = new FullScreenDialog(context, view, fullScreen);
        }
        // Cached pass first; watchUserStatus below triggers the fresh pass once the server
        // replies.
        refreshUser(false);
        dialog.setGravity(Gravity.CENTER);
        dialog.setWrapHeight(false);
        dialog.show();
        dialog.setOnDismissListener(ViewerDismissListener.getInstance());
        // Registration lets onExitFullScreen close the card; dismissDialog removes it.
        LiveRoomRegistry.addNotify(roomId, this);
        watchUserStatus();
        return dialog;
    }

    @Override
    public void onExitFullScreen(boolean isExitFullScreen)
    {
        // Any exit-full-screen notice for this room closes a showing card, whatever the flag
        // value.
        if (dialog != null && dialog.isShowing())
        {
            dismissDialog();
        }
    }

    /**
     * The remaining LiveRoomNotify callbacks take no action here.
     */
    @Override
    public void onLockChanged(boolean isLock)
    {
    }

    @Override
    public void onShowChanged(boolean isShow)
    {
    }

    @Override
    public void onTitleChanged(String title)
    {
    }

    @Override
    public void onUserExitFullScreen(String uid, boolean isExitFullScreen)
    {
    }

    @Override
    public void onClick(View view)
    {
        // Follow clicks pick subscribe or unsubscribe from is_sub; profile and avatar clicks open
        // the wemedia channel page with the user's uid; close goes through dismissDialog.
        int id = view.getId();
        if (id == com.bravero.module.live.LiveRes.id.tv_follow)
        {
            if (user != null)
            {
                if (user.is_sub())
                {
                    toggleFollow(false);
                } else
                {
                    toggleFollow(true);
                }
            }
        } else
        if (id == com.bravero.module.live.LiveRes.id.tv_mention)
        {
            mentionUser();
        } else
        if (id == com.bravero.module.live.LiveRes.id.tv_profile || id == com.bravero.module.live.LiveRes.id.user_img)
        {
            // For a role-1 user this branch does not return, so control reaches the tv_speak check
            // below; it does not match, and the click does nothing.
            if (1 != user.getRole())
            {
                Bundle bundle = new Bundle();
                bundle.putString("uid", user.getUser_id());
                Router.startActivity(context, "wemedia", "channel", bundle);
                return;
            }
        } else
        if (id == com.bravero.module.live.LiveRes.id.close_window)
        {
            dismissDialog();
            return;
        }
        if (id == com.bravero.module.live.LiveRes.id.tv_speak)
        {
            // When is_speak is "1", the flag is revoked at once with setSpeakStatus("0"); any
            // other value first asks for confirmation through showSpeakDialog.
            if ("1".equals(user.getIs_speak()))
            {
                setSpeakStatus("0");
            } else
            {
                showSpeakDialog();
            }
            return;
        }
    }

    /**
     * A logged-in user goes straight to the follow or unfollow request. A logged-out user gets a
     * confirm dialog whose confirm button runs goToLogin and whose cancel button only closes it.
     */
    private void toggleFollow(boolean follow)
    {
        if (!UserSession.isLoggedOut())
        {
            if (follow)
            {
                requestFollow();
            } else
            {
                requestUnfollow();
            }
            return;
        } else
        {
            DialogUtils.showConfirmDialog(context, "\u767B\u5F55\u4EE5\u540E\u5173\u6CE8", "\u53BB\u767B\u5F55", LoginDialogConsumer.create(this), "\u53D6\u6D88", DismissLoginCancelAction.getInstance());
            return;
        }
    }

    /**
     * Closes the prompt before routing to the settings/login screen; the viewer card itself stays
     * open.
     */
    void goToLogin(DialogInterface dialogInterface)
    {
        dialogInterface.dismiss();
        Router.startActivity(context, "settings", "login", null);
    }

    private void showSpeakDialog()
    {
        // Confirm runs enableSpeak through SpeakConfirmConsumer; cancel only dismisses the prompt.
        DialogUtils.showConfirmDialog(context, context.getString(com.bravero.module.live.LiveRes.string.dialog_speak), context.getString(com.bravero.module.live.LiveRes.string.dialog_button_confirm), SpeakConfirmConsumer.create(this), context.getString(com.bravero.module.live.LiveRes.string.dialog_button_cancel), DismissSpeakCancelAction.getInstance());
    }

    void enableSpeak(DialogInterface dialogInterface)
    {
        // The prompt is closed before the request, so the server reply is handled with no prompt
        // on screen.
        dialogInterface.dismiss();
        setSpeakStatus("1");
    }

    /**
     * isSpeak is "0" or "1". It is carried through to onSpeakResult so the local user changes only after
     * the server accepts.
     */
    private void setSpeakStatus(String isSpeak)
    {
        ChatRoomApi.setUserSpeak(roomId, user.getUser_id(), isSpeak, SpeakStatusObserver.create(this, isSpeak));
    }

    /**
     * Runs from the ChatRoomApi callback and only re-emits the status on the main thread, so
     * onSpeakResult can touch views.
     */
    void applySpeakStatus(String isSpeak, Integer status)
    {
        rx.Observable.just(status).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(SpeakResultConsumer.create(this, isSpeak));
    }

    /**
     * On status 0 it closes the card, stores the new flag on user, passes the updated user to
     * ChatRoomManager.notifyUserEnter, then shows a toast chosen by flag. Example: flag "1" with
     * status 0 ends with is_speak "1" and the speak_success toast. Any other status changes
     * nothing and shows no message.
     */
    void onSpeakResult(String isSpeak, Integer status)
    {
        if (status.intValue() == 0)
        {
            dismissDialog();
            user.setIs_speak(isSpeak);
            com.bravero.common.imsdk.chat.ChatRoomManager.notifyUserEnter(roomId, user);
            if ("0".equals(isSpeak))
            {
                ToastUtil.show(com.bravero.module.live.LiveRes.string.speak_cancel_success);
            } else
            if ("1".equals(isSpeak))
            {
                ToastUtil.show(com.bravero.module.live.LiveRes.string.speak_success);
                return;
            }
        }
    }

    private void mentionUser()
    {
        // In full-screen mode the card closes and a CommentInputDialog opens for the user.
        // Otherwise it closes only when the context is a LiveRoomActivity, which then receives the
        // user; in any other context the click does nothing and the card stays open.
        if (fullScreen)
        {
            dismissDialog();
            (new CommentInputDialog(context, roomId, user)).showDialog();
        } else
        if (context instanceof LiveRoomActivity)
        {
            dismissDialog();
            ((LiveRoomActivity)context).mentionUser(user);
            return;
        }
    }

    private void requestFollow()
    {
        // The result goes from FollowObserver to observeFollow, hops to the main thread, and ends
        // in onFollowResult.
        ChatRoomApi.subscribe(roomId, user.getUser_id(), FollowObserver.create(this));
    }

    void observeFollow(Integer status)
    {
        rx.Observable.just(status).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(FollowResultConsumer.create(this));
    }

    void onFollowResult(Integer status)
    {
        // Status 0 adds one to the local fan count, so 12 becomes 13, and switches the button to
        // the subscribed look without a refetch. Any other status shows a different fixed toast
        // and changes nothing.
        if (status.intValue() == 0)
        {
            ToastUtil.show("\u5173\u6CE8\u6210\u529F!");
            fans = fans + 1;
            setFansCount(fans);
            user.setIs_sub(true);
            followButton.setText(context.getResources().getString(com.bravero.module.live.LiveRes.string.channel_booked));
            followButton.setTextColor(context.getResources().getColor(com.bravero.module.live.LiveRes.color.color5));
            return;
        } else
        {
            ToastUtil.show("\u5173\u6CE8\u5931\u8D25");
            return;
        }
    }

    private void requestUnfollow()
    {
        ChatRoom chatRoom = com.bravero.common.imsdk.chat.ChatRoomManager.getRoom(roomId);
        // Unlike requestFollow, this sends nothing when the room or its member record is unknown,
        // so the click then has no visible effect.
        if (chatRoom != null && chatRoom.getMember() != null)
        {
            ChatRoomApi.unsubscribe(roomId, user.getUser_id(), UnfollowObserver.create(this));
        }
    }

    void observeUnfollow(Integer status)
    {
        // Re-emits the unsubscribe status on the main thread so onUnfollowResult can update views.
        rx.Observable.just(status).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(UnfollowResultConsumer.create(this));
    }

    void onUnfollowResult(Integer status)
    {
        // Mirrors onFollowResult: status 0 subtracts one from fans, so 13 becomes 12, clears
        // is_sub and restores the unsubscribed look; any other status only shows a toast.
        if (status.intValue() == 0)
        {
            ToastUtil.show("\u53D6\u6D88\u5173\u6CE8\u6210\u529F!");
            fans = fans - 1;
            setFansCount(fans);
            user.setIs_sub(false);
            followButton.setText(context.getResources().getString(com.bravero.module.live.LiveRes.string.channel_unbook));
            followButton.setTextColor(context.getResources().getColor(com.bravero.module.live.LiveRes.color.color3));
            return;
        } else
        {
            ToastUtil.show("\u53D6\u6D88\u5173\u6CE8\u5931\u8D25");
            return;
        }
    }
}
