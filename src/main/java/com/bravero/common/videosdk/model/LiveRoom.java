/*
 * Holds the state of one live room: owner, chat, bullet comment, lock and recording flags, plus
 * share and live info. It also keeps a list of LiveRoomNotify listeners. Adding a listener skips
 * null and any listener already present, and removing one ignores null.
 */
package com.bravero.common.videosdk.model;

import com.bravero.account.user.ShareInfo;
import com.bravero.common.videosdk.camera.LiveRoomNotify;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 直播间信息
 */
public class LiveRoom {
    /** 是否为房主 */
    private boolean isOwnerSelf;
    /** 直播间是否可聊天 */
    private boolean isChat;
    /** 直播间是否显示弹幕 */
    private boolean isShowDanMu;
    /** 是否锁定直播间，默认非锁定 **/
    private boolean isLock;
    /** 资讯分享信息 */
    private ShareInfo shareInfo;
    /** 直播间信息 */
    private LiveInfo liveInfo;

    /**
     * The list is a CopyOnWriteArrayList, so each add or remove copies the backing array. An
     * iteration in progress sees a snapshot and is not broken by concurrent changes.
     */
    private List<LiveRoomNotify> liveRoomNotifyList = new CopyOnWriteArrayList<>();

    private boolean isRecordClient;

    public boolean isLock() {
        return isLock;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }

    public boolean isRecordClient() {
        return isRecordClient;
    }

    public void setRecordClient(boolean recordClient) {
        isRecordClient = recordClient;
    }

    public boolean isOwnerSelf() {
        return isOwnerSelf;
    }

    public void setOwnerSelf(boolean ownerSelf) {
        isOwnerSelf = ownerSelf;
    }

    public boolean isChat() {
        return isChat;
    }

    public void setChat(boolean chat) {
        isChat = chat;
    }

    public boolean isShowDanMu() {
        return isShowDanMu;
    }

    public void setShowDanMu(boolean showDanMu) {
        isShowDanMu = showDanMu;
    }

    public LiveInfo getLiveInfo() {
        return liveInfo;
    }

    public void setLiveInfo(LiveInfo liveInfo) {
        this.liveInfo = liveInfo;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    /**
     * Returns the live list itself, so callers can change it directly and get around the null and
     * duplicate checks in addLiveRoomNotify.
     */
    public List<LiveRoomNotify> getLiveRoomNotifyList() {
        return liveRoomNotifyList;
    }

    /**
     * A null argument is ignored, so the list never gains a null entry through this method.
     */
    public void addLiveRoomNotify(LiveRoomNotify liveRoomNotify) {
        if(null == liveRoomNotify) {
            return;
        }

        // Duplicates are detected with equals, so a listener is stored at most once; adding the
        // same instance twice leaves a single entry.
        if(!liveRoomNotifyList.contains(liveRoomNotify)) {
            liveRoomNotifyList.add(liveRoomNotify);
        }
    }

    /**
     * Passing null, or a listener that is not registered, does nothing.
     */
    public void removeLiveRoomNotify(LiveRoomNotify liveRoomNotify) {
        if(null == liveRoomNotify) {
            return;
        }

        // Because add keeps entries unique, the single remove call, which drops only the first
        // match, clears every copy of the listener.
        if(liveRoomNotifyList.contains(liveRoomNotify)) {
            liveRoomNotifyList.remove(liveRoomNotify);
        }
    }
}
