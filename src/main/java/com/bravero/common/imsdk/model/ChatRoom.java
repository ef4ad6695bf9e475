/*
 * Keeps the client-side state of one chat room: its identity, the owner and current member, paging
 * cursors for history, and two listener lists that other code iterates to notify subscribers. A
 * reference count starting at 1 can be raised and lowered by the code sharing this object. Nothing
 * in this class acts on that count.
 */
package com.bravero.common.imsdk.model;

import com.bravero.common.imsdk.chat.ChatListener;
import com.bravero.common.imsdk.chat.ChatUserListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatRoom {
    private String roomId;
    private String roomName;
    private String roomDes;
    private ChatUser owner;
    private ChatUser member;
    private boolean is_hoster;
    /**
     * Paging cursors start at -1, the same value as CHAT_INITIAL_ID. They are public fields with
     * no accessors, so any code can change them.
     */
    public int lastStartId = -1;
    public int lastEndId = -1;
    /**
     * Defaults to 3 and changes only through setHistoryMsgType.
     */
    private int historyMsgType = 3;

    public static final int PAGE_COUNT = 15;
    public static final int CHAT_INITIAL_ID = -1;      // 初始ID

    private int mCurrentEmojiLandscape = 1;

    /**
     * CopyOnWriteArrayList lets listeners be added or removed while another thread, or a listener
     * itself, iterates the list, without a ConcurrentModificationException.
     */
    private List<ChatListener> chatMsgNotifyList = new CopyOnWriteArrayList<>();
    private List<ChatUserListener> chatRoomNotifyList = new CopyOnWriteArrayList<>();

    private int mReferenceCount = 1;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomDes() {
        return roomDes;
    }

    public void setRoomDes(String roomDes) {
        this.roomDes = roomDes;
    }

    public ChatUser getOwner() {
        return owner;
    }

    public void setOwner(ChatUser owner) {
        this.owner = owner;
    }

    public ChatUser getMember() {
        return member;
    }

    public void setMember(ChatUser member) {
        this.member = member;
    }

    public List<ChatListener> getChatMsgNotifyList() {
        return chatMsgNotifyList;
    }

    /**
     * The contains check keeps each listener at most once, so registering the same callback twice
     * still gives one notification; null is ignored.
     */
    public void addChatMsgNotify(ChatListener callback) {
        if (callback != null && !chatMsgNotifyList.contains(callback)) {
            chatMsgNotifyList.add(callback);
        }
    }

    public void removeChatMsgNotify(ChatListener callback) {
        if (callback != null && chatMsgNotifyList.contains(callback)) {
            chatMsgNotifyList.remove(callback);
        }
    }

    public List<ChatUserListener> getChatRoomNotifyList() {
        return chatRoomNotifyList;
    }

    public void addChatRoomNotify(ChatUserListener chatUserListener) {
        if (chatUserListener != null && !chatRoomNotifyList.contains(chatUserListener)) {
            chatRoomNotifyList.add(chatUserListener);
        }
    }

    public void removeChatRoomNotify(ChatUserListener chatUserListener) {
        if (chatUserListener != null && chatRoomNotifyList.contains(chatUserListener)) {
            chatRoomNotifyList.remove(chatUserListener);
        }
    }

    public boolean is_hoster() {
        return is_hoster;
    }

    public void setIs_hoster(boolean is_hoster) {
        this.is_hoster = is_hoster;
    }

    public int getReferenceCount() {
        return mReferenceCount;
    }

    public void addReferenceCount() {
        ++mReferenceCount;
    }

    /**
     * There is no lower bound, so calling this more often than addReferenceCount takes the count
     * from 1 to zero or below.
     */
    public void reduceReferenceCount() {
        --mReferenceCount;
    }

    public int getHistoryMsgType() {
        return historyMsgType;
    }

    public void setHistoryMsgType(int historyMsgType) {
        this.historyMsgType = historyMsgType;
    }

    public int getCurrentEmojiLandscape() {
        return mCurrentEmojiLandscape;
    }

    public void setCurrentEmojiLandscape(int currentEmojiLandscape) {
        mCurrentEmojiLandscape = currentEmojiLandscape;
    }

    /**
     * True only when both users are set and their user ids match. When both are set,
     * owner.getUser_id() must be non-null, because equals is called on it.
     */
    public boolean isOwnerSelf() {
        return owner != null && member != null && owner.getUser_id().equals(member.getUser_id());
    }
}
