/*
 * Callbacks a subscriber passes to ChatRoomManager.subscribe. When ChatRoomManager dispatches a
 * room's chat_type 1 pushes, it calls these methods on the main thread, once for each listener.
 */
package com.bravero.common.imsdk.chat;

import com.bravero.common.imsdk.model.ChatEmoji;
import com.bravero.common.imsdk.model.ChatMsg;
import com.bravero.common.imsdk.model.ChatUser;
import com.bravero.common.imsdk.model.LiveFinish;
import com.bravero.common.imsdk.model.SubtitleItem;

import java.util.List;

/**
 * 聊天室接口代理
 */
public interface ChatListener {

    //点亮爱心等
    void onEmoji(ChatEmoji emoji);

    //指令信息、普通信息
    void onMessage(ChatMsg chatMsg);

    //主播下播
    void onLiveFinish(LiveFinish air);

    //字幕
    void onSubtitle(SubtitleItem subtitle);

    /**
     * Receives the fans field of a pushAuthor push as text, or an empty string when the field is
     * absent.
     */
    void onFansUpdate(String fans);

    //加入直播间
    void onUserEnter(String onlineNum, ChatUser user);

    void onOnlineUpdate(String roomId, String onlineNum, List<ChatUser> onlineUsers);

    //被删除的消息ID列表
    void onReceiverIds(List<Integer> Ids);

    /**
     * Called when a type 11 command's receive_id contains the room member's user id, and passed
     * that id.
     */
    void onMemberRemoved(String userId);

    //离开直播间
    void onUserLeave(String onlineNum, ChatUser user);

    //登录状态变化
    void onLogin(String login, String userId);
}
