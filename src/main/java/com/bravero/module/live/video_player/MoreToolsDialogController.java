/*
 * Builds and runs the live room's tools pop-up. getDialog inflates the layout once. On every call
 * it refreshes each toggle's label and icon from live state, places the menu relative to an anchor
 * view, shows it and registers this controller for room notifications. Taps come back through
 * onClick, which flips the microphone, player mute, camera, danmu, flashlight or host-only history
 * state and redraws the affected row. A second pop-up lists the channel's video streams for
 * switching. Hiding the menu through a backdrop tap, a camera switch or a full-screen exit also
 * unregisters the listener.
 */
package com.bravero.module.live.video_player;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravero.base_utilities.ScreenUtils;
import com.bravero.base_utilities.ToastUtil;
import com.bravero.common.imsdk.chat.ChatRoomManager;
import com.bravero.common.imsdk.model.ChatRoom;
import com.bravero.common.videosdk.camera.LiveRecordManager;
import com.bravero.common.videosdk.camera.LiveRoomNotify;
import com.bravero.common.videosdk.camera.LiveRoomRegistry;
import com.bravero.common.videosdk.videoplayer.LiveVideoPlayer;
import com.bravero.module.live.LiveRes;

import common.utils.model.LiveChannelStreams;
import common.utils.utils.report.EventReporter;
import common.utils.widget.share.FullScreenDialog;

public class MoreToolsDialogController implements View.OnClickListener, LiveRoomNotify {

    private Context context;
    /**
     * Created by the first getDialog call and reused afterwards; it stays null until then, which
     * hideDialog and the camera branch check.
     */
    private FullScreenDialog dialog;
    private View mainView;
    private View userContainer;
    private View hosterContainer;
    /**
     * The menu is aligned horizontally to this view; its window position and measured width feed
     * the left padding computed in getDialog.
     */
    private View anchorView;
    private String roomId;
    private TextView micText;
    private TextView muteText;
    private TextView flashlightText;
    private TextView danmuText;
    private TextView streamContentText;
    private TextView hosterContentText;
    private TextView hosterText;
    private ImageView flashlightIcon;
    private ImageView micIcon;
    private ImageView muteIcon;
    private ImageView danmuIcon;
    /**
     * Recorder for the broadcasting side. It may be null, and the mic, flashlight and camera
     * actions are skipped when it is.
     */
    private LiveRecordManager liveRecordManager;

    public MoreToolsDialogController(Context context, String roomId, LiveRecordManager liveRecordManager, View anchorView) {
        this.roomId = roomId;
        this.context = context;
        this.liveRecordManager = liveRecordManager;
        this.anchorView = anchorView;
    }

    /**
     * Shows the menu and returns it. View lookup and listener wiring happen only on the first
     * call. The state refresh, stream label, host or user container choice, positioning and
     * listener registration run on every call, so reopening the menu picks up changes made
     * elsewhere.
     */
    public FullScreenDialog getDialog() {
        if (null == dialog) {
            View view = LayoutInflater.from(context).inflate(LiveRes.layout.player_dialog_moretools, null);
            mainView = view.findViewById(LiveRes.id.mainview);
            hosterContainer = view.findViewById(LiveRes.id.container_hoster);
            userContainer = view.findViewById(LiveRes.id.container_user);
            micIcon = (ImageView) view.findViewById(LiveRes.id.iv_micro);
            flashlightIcon = (ImageView) view.findViewById(LiveRes.id.iv_flashlight);
            danmuIcon = (ImageView) view.findViewById(LiveRes.id.iv_danmu);
            muteIcon = (ImageView) view.findViewById(LiveRes.id.iv_mute);
            streamContentText = (TextView) view.findViewById(LiveRes.id.tv_stream_content);
            hosterContentText = (TextView) view.findViewById(LiveRes.id.tv_hoster_content);
            hosterText = (TextView) view.findViewById(LiveRes.id.tv_hoster);
            muteText = (TextView) view.findViewById(LiveRes.id.tv_mute);
            danmuText = (TextView) view.findViewById(LiveRes.id.tv_danmu);
            micText = (TextView) view.findViewById(LiveRes.id.tv_micro);
            flashlightText = (TextView) view.findViewById(LiveRes.id.tv_flashlight);
            // The host-only rows are shown or hidden from the chat room's hoster flag; with no
            // chat room, the layout's default visibility stays.
            ChatRoom room = ChatRoomManager.getRoom(roomId);
            if(room != null){
                if(room.is_hoster()){
                    hosterContentText.setVisibility(View.VISIBLE);
                    hosterText.setVisibility(View.VISIBLE);
                }
                else{
                    hosterContentText.setVisibility(View.GONE);
                    hosterText.setVisibility(View.GONE);
                }
            }
            // Icons and labels all route to this one onClick, which tells them apart by view id.
            mainView.setOnClickListener(this);
            micIcon.setOnClickListener(this);
            flashlightIcon.setOnClickListener(this);
            muteIcon.setOnClickListener(this);
            danmuIcon.setOnClickListener(this);
            streamContentText.setOnClickListener(this);
            hosterContentText.setOnClickListener(this);
            view.findViewById(LiveRes.id.iv_camera).setOnClickListener(this);
            view.findViewById(LiveRes.id.tv_camera).setOnClickListener(this);
            view.findViewById(LiveRes.id.tv_micro).setOnClickListener(this);
            view.findViewById(LiveRes.id.tv_flashlight).setOnClickListener(this);
            view.findViewById(LiveRes.id.tv_danmu).setOnClickListener(this);
            view.findViewById(LiveRes.id.tv_mute).setOnClickListener(this);
            view.findViewById(LiveRes.id.tv_stream).setOnClickListener(this);
            view.findViewById(LiveRes.id.tv_hoster).setOnClickListener(this);
            dialog = new FullScreenDialog(context, view);
        }
        // Each refresh writes into the views bound above, so these calls depend on the inflation
        // block having run at least once.
        refreshFlashlightState();
        refreshMicState();
        refreshMuteState();
        refreshDanmuState();
        // refreshHosterState calls hideDialog. On a repeat call while the menu is showing, the
        // menu is therefore dismissed and unregistered here, then shown and registered again
        // below.
        refreshHosterState();
        // The current resolution label is shown only when the player has a current stream and a
        // non-empty stream list; otherwise the text keeps its previous visibility.
        if (LiveVideoPlayer.getInstance() != null && LiveVideoPlayer.getInstance().getCurrentStream() != null && LiveVideoPlayer.getInstance().getChannelStreams() != null && null != LiveVideoPlayer.getInstance().getChannelStreams().getVideo_stream() && LiveVideoPlayer.getInstance().getChannelStreams().getVideo_stream().size() > 0) {
            streamContentText.setVisibility(View.VISIBLE);
            streamContentText.setText(LiveVideoPlayer.getInstance().getCurrentStream().getStream_vbt());
        }
        // The broadcasting client (isRecordClient) sees the host container; viewers, or a missing
        // live room, get the user container.
        if (LiveRoomRegistry.getLiveRoom(roomId) != null && LiveRoomRegistry.getLiveRoom(roomId).isRecordClient()) {
            hosterContainer.setVisibility(View.VISIBLE);
            userContainer.setVisibility(View.GONE);
        } else {
            hosterContainer.setVisibility(View.GONE);
            userContainer.setVisibility(View.VISIBLE);
        }
        int[] location = new int[2];// 声明一个长度为2的数组，用来保存获取到当前视图的X和Y坐标
        anchorView.getLocationInWindow(location);
        // Measures mainView with no size limits so that getMeasuredWidth gives its natural width
        // before the dialog lays it out.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mainView.measure(w, h);
        // The left padding slides the menu sideways. For the broadcaster, the menu's right edge
        // lines up with the anchor's right edge: anchor x=600, width 80 and menu 300 give
        // 600+80-300=380. For viewers, the menu is centred on the anchor: 600+40-150=490. A fixed
        // 50dp bottom padding is added in both cases.
        if (LiveRoomRegistry.getLiveRoom(roomId) != null && LiveRoomRegistry.getLiveRoom(roomId).isRecordClient()) {
            mainView.setPadding(location[0] + anchorView.getMeasuredWidth() - mainView.getMeasuredWidth(), 0, 0, ScreenUtils.dpToPx(50.0F));
        } else {
            mainView.setPadding(location[0] + anchorView.getMeasuredWidth() / 2 - mainView.getMeasuredWidth() / 2, 0, 0, ScreenUtils.dpToPx(50.0F));
        }
        dialog.setWrapHeight(true);
        dialog.show();
        // Registration happens on every call; hideDialog and the camera branch remove it.
        LiveRoomRegistry.addNotify(roomId, this);
        return dialog;
    }

    /**
     * Builds a new pop-up each time, with one centred 66x28dp row per entry in the player's stream
     * list. The row whose URL equals the current stream's URL gets the highlight colour and a
     * border; the others are white. The current stream and the stream list are read without checks
     * here, and onClick confirms both before calling.
     */
    private void showResolutionMenu() {
        if (LiveVideoPlayer.getInstance() != null) {
            RelativeLayout popMenuLayout = (RelativeLayout) LayoutInflater.from(context).inflate(LiveRes.layout.video_resolution_popmenu, null);
            final FullScreenDialog fullScreenDialogView = new FullScreenDialog(context, popMenuLayout);
            LinearLayout resolutionList = (LinearLayout) popMenuLayout.findViewById(LiveRes.id.resolution_list);
            for (final LiveChannelStreams.VideoStreamEntity streamEntity : LiveVideoPlayer.getInstance().getChannelStreams().getVideo_stream()) {
                TextView textView = new TextView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(66.0F), ScreenUtils.dpToPx(28.0F));
                params.setMargins(ScreenUtils.dpToPx(35.0F), 0, ScreenUtils.dpToPx(35.0F), 0);
                textView.setGravity(Gravity.CENTER);
                textView.setLayoutParams(params);
                textView.setTextColor(streamEntity.getStream_url().equals(LiveVideoPlayer.getInstance().getCurrentStream().getStream_url()) ? 0xFFFF1E50 : 0xFFFFFFFF);
                textView.setTextSize(18);
                textView.setText(streamEntity.getStream_vbt());
                if (streamEntity.getStream_url().equals(LiveVideoPlayer.getInstance().getCurrentStream().getStream_url())) {
                    textView.setBackgroundResource(LiveRes.drawable.resolution_list_item_border);
                }
                // Each row captures its own stream entry and its pop-up, so a tap switches to that
                // entry and closes this pop-up.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onResolutionSelected(streamEntity, fullScreenDialogView, view);
                    }
                });
                resolutionList.addView(textView);
            }
            // A tap on the pop-up's root layout, outside the rows, closes it without changing the
            // stream.
            popMenuLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissDialog(fullScreenDialogView, view);
                }
            });
            fullScreenDialogView.show();
        }
    }

    /**
     * Calls playStream with the channel streams, the chosen entry and the current position only
     * when the chosen URL differs from the current one; picking the current entry only rewrites
     * the label. If either URL or the current stream is null, nothing changes, but the pop-up is
     * still dismissed.
     */
    final void onResolutionSelected(LiveChannelStreams.VideoStreamEntity streamEntity, FullScreenDialog fullScreenDialogView, View view) {
        if (null != streamEntity.getStream_url() && LiveVideoPlayer.getInstance().getCurrentStream() != null && LiveVideoPlayer.getInstance().getCurrentStream().getStream_url() != null) {
            if (!streamEntity.getStream_url().equals(LiveVideoPlayer.getInstance().getCurrentStream().getStream_url())) {
                LiveVideoPlayer.getInstance().playStream(LiveVideoPlayer.getInstance().getChannelStreams(), streamEntity, LiveVideoPlayer.getInstance().getCurrentPosition());
                streamContentText.setText(streamEntity.getStream_vbt());
            } else {
                streamContentText.setText(streamEntity.getStream_vbt());
            }
        }
        fullScreenDialogView.dismiss();
    }

    /**
     * The view parameter is unused; the method only closes the given pop-up.
     */
    static void dismissDialog(FullScreenDialog fullScreenDialogView, View view) {
        fullScreenDialogView.dismiss();
    }

    /**
     * The label names the opposite state: while the recorder is muted, the text is micro_on and
     * the icon is icon_micro_off, and the reverse otherwise. With no recorder, both views stay as
     * they are.
     */
    private void refreshMicState() {
        if (liveRecordManager != null) {
            if (liveRecordManager.isMuted()) {
                micText.setText(context.getString(LiveRes.string.micro_on));
                micIcon.setImageDrawable(context.getResources().getDrawable(LiveRes.drawable.icon_micro_off));
            } else {
                micText.setText(context.getString(LiveRes.string.micro_off));
                micIcon.setImageDrawable(context.getResources().getDrawable(LiveRes.drawable.icon_micro_on));
            }
        }
    }

    /**
     * Same pattern for the player's output audio, keyed on LiveVideoPlayer.isMute; with no player
     * instance, nothing changes.
     */
    private void refreshMuteState() {
        if (LiveVideoPlayer.getInstance() != null) {
            if (LiveVideoPlayer.getInstance().isMute()) {
                muteText.setText(context.getString(LiveRes.string.mute_on));
                muteIcon.setImageDrawable(context.getResources().getDrawable(LiveRes.drawable.icon_mute_off));
            } else {
                muteText.setText(context.getString(LiveRes.string.mute_off));
                muteIcon.setImageDrawable(context.getResources().getDrawable(LiveRes.drawable.icon_mute_on));
            }
        }
    }

    /**
     * Reads the live room without a null check, so a room must be registered for roomId whenever
     * this runs. Danmu shown gives the comment_open label with ic_danmu; hidden gives danmu_open
     * with ic_comment.
     */
    private void refreshDanmuState() {
        if (LiveRoomRegistry.getLiveRoom(roomId).isShowDanMu()) {
            danmuText.setText(context.getString(LiveRes.string.comment_open));
            danmuIcon.setImageDrawable(context.getResources().getDrawable(LiveRes.drawable.ic_danmu));
        } else {
            danmuText.setText(context.getString(LiveRes.string.danmu_open));
            danmuIcon.setImageDrawable(context.getResources().getDrawable(LiveRes.drawable.ic_comment));
        }
    }

    /**
     * While the light is on, the label is flashlight_off with the on icon; otherwise it is
     * flashlight_on with the off icon. Skipped without a recorder.
     */
    private void refreshFlashlightState() {
        if (liveRecordManager != null) {
            if (liveRecordManager.isLightOn()) {
                flashlightText.setText(context.getString(LiveRes.string.flashlight_off));
                flashlightIcon.setImageDrawable(context.getResources().getDrawable(LiveRes.drawable.icon_flashlight_on));
            } else {
                flashlightText.setText(context.getString(LiveRes.string.flashlight_on));
                flashlightIcon.setImageDrawable(context.getResources().getDrawable(LiveRes.drawable.icon_flashlight_off));
            }
        }
    }

    /**
     * Besides setting the host-only label from the history type, this calls hideDialog whenever
     * the chat room exists, so a refresh closes a showing menu and drops its listener.
     */
    private void refreshHosterState(){
        ChatRoom room = ChatRoomManager.getRoom(roomId);
        if(room != null){
            hideDialog();
            // history message type 2 shows only the host's messages
            if(2 == room.getHistoryMsgType()){
                hosterContentText.setText("是");
            }
            else {
                hosterContentText.setText("否");
            }
        }
    }

    /**
     * Dismisses and unregisters only while the dialog exists and is showing; otherwise it does
     * nothing and leaves any registration in place.
     */
    private void hideDialog() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
            LiveRoomRegistry.removeNotify(roomId, this);
        }
    }

    @Override
    public void onLockChanged(boolean isLock) {

    }

    @Override
    public void onShowChanged(boolean isShow) {

    }

    /**
     * Leaving full screen closes the menu; the other LiveRoomNotify callbacks are ignored.
     */
    @Override
    public void onExitFullScreen(boolean isExitFullScreen) {
        hideDialog();
    }

    @Override
    public void onUserExitFullScreen(String uid, boolean isFollow) {

    }

    @Override
    public void onTitleChanged(String title) {

    }

    /**
     * Dispatches on view id, pairing each icon with its label so that either one triggers the same
     * action; ids not listed are ignored.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == LiveRes.id.mainview) {
            hideDialog();
        } else if (i == LiveRes.id.iv_micro || i == LiveRes.id.tv_micro) {
            if (liveRecordManager != null) {
                // The analytics event is chosen from the state after the toggle; for example,
                // muting reports Click_LiveRecord_VolumeOff.
                liveRecordManager.toggleMute();
                if (liveRecordManager.isMuted()) {
                    EventReporter.reportEvent(context, "Click_LiveRecord_VolumeOff");
                } else {
                    EventReporter.reportEvent(context, "Click_LiveRecord_VolumeOn");
                }
                refreshMicState();
            }
        } else if (i == LiveRes.id.iv_mute || i == LiveRes.id.tv_mute) {
            if (LiveVideoPlayer.getInstance() != null) {
                // Toggles the viewer-side player mute, which is separate from the recorder's
                // microphone mute above.
                LiveVideoPlayer.getInstance().setMute(!LiveVideoPlayer.getInstance().isMute());
                refreshMuteState();
            }
        } else if (i == LiveRes.id.iv_camera || i == LiveRes.id.tv_camera) {
            if (liveRecordManager != null) {
                liveRecordManager.switchCamera();
            }
            // A camera switch always closes the menu, doing hideDialog's work directly without the
            // isShowing check.
            if (dialog != null) {
                dialog.dismiss();
                LiveRoomRegistry.removeNotify(roomId, this);
            }
        } else if (i == LiveRes.id.iv_danmu || i == LiveRes.id.tv_danmu) {
            if (LiveRoomRegistry.getLiveRoom(roomId) != null) {
                // The old value is read once, so the stored flag, the redrawn row and the
                // notification to other listeners all use the same new value.
                boolean showDanmu = LiveRoomRegistry.getLiveRoom(roomId).isShowDanMu();
                LiveRoomRegistry.getLiveRoom(roomId).setShowDanMu(!showDanmu);
                refreshDanmuState();
                LiveRoomRegistry.notifyShowChanged(roomId, !showDanmu);
            }
        } else if (i == LiveRes.id.iv_flashlight || i == LiveRes.id.tv_flashlight) {
            if (liveRecordManager != null) {
                liveRecordManager.setLightOn(!liveRecordManager.isLightOn());
                if (liveRecordManager.isLightOn()) {
                    EventReporter.reportEvent(context, "Click_LiveRecord_FlashOn");
                } else {
                    EventReporter.reportEvent(context, "Click_LiveRecord_FlashOff");
                }
                refreshFlashlightState();
            }
        } else if (i == LiveRes.id.tv_stream || i == LiveRes.id.tv_stream_content) {
            // The resolution menu opens only when every object that showResolutionMenu reads
            // unchecked is present; an empty stream list opens an empty menu.
            if (LiveVideoPlayer.getInstance() != null && LiveVideoPlayer.getInstance().getCurrentStream() != null && LiveVideoPlayer.getInstance().getChannelStreams() != null && LiveVideoPlayer.getInstance().getChannelStreams().getVideo_stream() != null) {
                showResolutionMenu();
            }
        } else if (i == LiveRes.id.tv_hoster || i == LiveRes.id.tv_hoster_content) {
            ChatRoom room = ChatRoomManager.getRoom(roomId);
            if(room != null){
                // Toggles between history types 2 and 3 and tells ChatRoomManager.notifyEmoji the
                // new type. A toast appears only when entering type 2, and any other starting
                // value becomes 2.
                if(2 == room.getHistoryMsgType()) {
                    room.setHistoryMsgType(3);
                    ChatRoomManager.notifyEmoji(roomId, 3);
                }
                else {
                    room.setHistoryMsgType(2);
                    ChatRoomManager.notifyEmoji(roomId, 2);
                    ToastUtil.show(LiveRes.string.open_only_hoster);
                }
                refreshHosterState();
            }
        }
    }

}
