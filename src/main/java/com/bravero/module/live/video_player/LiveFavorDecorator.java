/*
 * Panel that shows incoming emoji in a FavorLayout over the player and sends a like when its
 * clickable area is tapped. setPanelView looks up the layout, wires the click, and subscribes this
 * object to both the live room notify registry and the chat room for roomId. onHidden removes both
 * subscriptions, so every setPanelView should be matched by an onHidden. Emoji events are added to
 * the layout unless their mid equals ChatRoomManager.appVersion, and lock changes fade the layout
 * through GestureController. The other chat and room callbacks here have empty bodies.
 */
package com.bravero.module.live.video_player;

import android.view.View;
import android.view.ViewGroup;

import com.bravero.base_utilities.ScreenUtils;
import com.bravero.common.imsdk.chat.ChatListener;
import com.bravero.common.imsdk.chat.ChatRoomManager;
import com.bravero.common.imsdk.room.ChatRoomApi;
import com.bravero.common.imsdk.model.ChatEmoji;
import com.bravero.common.imsdk.model.ChatMsg;
import com.bravero.common.imsdk.model.ChatUser;
import com.bravero.common.imsdk.model.LiveFinish;
import com.bravero.common.imsdk.model.SubtitleItem;
import com.bravero.common.videosdk.camera.LiveRoomNotify;
import com.bravero.common.videosdk.camera.LiveRoomRegistry;
import com.bravero.common.videosdk.videoplayer.BasePanel;
import com.bravero.common.videosdk.videoplayer.GestureController;
import com.bravero.module.live.R;

import java.util.List;

public class LiveFavorDecorator extends BasePanel implements ChatListener, LiveRoomNotify
{
    private FavorLayout favorLayout;
    /**
     * Key used for both registries and for clickLike; set once in the constructor.
     */
    private String roomId;

    public LiveFavorDecorator(String roomId)
    {
        this.roomId = roomId;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.video_view_decorator_favor;
    }

    @Override
    public void setPanelView(ViewGroup panelView)
    {
        super.setPanelView(panelView);
        favorLayout = (FavorLayout)panelView.findViewById(R.id.favor_layout);
        panelView.findViewById(R.id.clickable).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onFavorClicked(view);
            }
        });
        // The subscriptions made here are removed in onHidden; favorLayout is assigned first
        // because onEmoji and onLockChanged write to it.
        LiveRoomRegistry.addNotify(roomId, this);
        ChatRoomManager.subscribe(roomId, this);
        // Each emoji item is sized 25 dp square.
        favorLayout.setItemSize(ScreenUtils.dpToPx(25.0F), ScreenUtils.dpToPx(25.0F));
    }

    private void onFavorClicked(View v)
    {
        // A like is sent only when the live room exists, is not a record client, is not locked and
        // has chat enabled; the null check comes first so the three getLiveRoom calls after it
        // have a room to test.
        if(LiveRoomRegistry.getLiveRoom(roomId) != null
                && !LiveRoomRegistry.getLiveRoom(roomId).isRecordClient()
                && !LiveRoomRegistry.getLiveRoom(roomId).isLock()
                && LiveRoomRegistry.getLiveRoom(roomId).isChat()){
            // The chat room must also exist, because its getCurrentEmojiLandscape value is the
            // emoji sent, with a count of 1 per tap.
            if(ChatRoomManager.getRoom(roomId)==null)return;
            ChatRoomApi.clickLike(roomId, ChatRoomManager.getRoom(roomId).getCurrentEmojiLandscape(), 1);
        }
    }

    @Override
    public void onHidden()
    {
        super.onHidden();
        ChatRoomManager.unsubscribe(roomId, this);
        LiveRoomRegistry.removeNotify(roomId, this);
    }


    /**
     * Chat text is not shown by this panel; the method exists only to satisfy ChatListener.
     */
    @Override
    public void onMessage(ChatMsg msg)
    {
    }

    @Override
    public void onEmoji(ChatEmoji msg)
    {
        // Emoji whose mid equals ChatRoomManager.appVersion are skipped; every other emoji is
        // added by its emoji type.
        if(!ChatRoomManager.appVersion.equals(msg.getMid())) {
            favorLayout.addEmoji(msg.getEmoji_type());
        }
    }

    @Override
    public void onUserEnter(String onlineNum, ChatUser user)
    {
    }

    @Override
    public void onUserLeave(String onlineNum, ChatUser user)
    {
    }

    @Override
    public void onReceiverIds(List<Integer> jids)
    {

    }

    @Override
    public void onSubtitle(SubtitleItem subtitle)
    {

    }

    @Override
    public void onFansUpdate(String onlineNum)
    {

    }

    @Override
    public void onMemberRemoved(String receive_id)
    {
    }

    @Override
    public void onLogin(String onlineNum, String likeNum)
    {

    }

    @Override
    public void onOnlineUpdate(String onlineNum, String likeNum, List<ChatUser> users)
    {

    }

    @Override
    public void onLiveFinish(LiveFinish liveFinishMsg)
    {

    }

    @Override
    public void onLockChanged(boolean lock)
    {
        // Fades the favor layout in step with the new lock state.
        GestureController.fadeLockIcon(lock, favorLayout);
    }

    @Override
    public void onShowChanged(boolean show)
    {

    }

    @Override
    public void onExitFullScreen(boolean isExit)
    {

    }

    @Override
    public void onUserExitFullScreen(String nickName, boolean isExit)
    {

    }

    @Override
    public void onTitleChanged(String currentTitle)
    {

    }
}
