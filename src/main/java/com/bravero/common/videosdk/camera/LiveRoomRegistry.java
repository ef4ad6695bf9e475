/*
 * Keeps a process-wide map from live gid to LiveRoom and fans room events out to each room's
 * LiveRoomNotify listeners. registerRoom builds a room, and addNotify and removeNotify manage its
 * listeners. Each notify method calls one callback on every non-null listener of the gid's room.
 * The map is static and concurrent, so all callers share it. Registering the same gid again
 * replaces the earlier room.
 */
package com.bravero.common.videosdk.camera;

import android.text.TextUtils;

import com.bravero.account.user.ShareInfo;
import com.bravero.account.user.User;
import com.bravero.account.user.UserSession;
import com.bravero.common.videosdk.model.LiveInfo;
import com.bravero.common.videosdk.model.LiveRoom;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class LiveRoomRegistry {
    /**
     * ConcurrentHashMap rejects null keys, so getLiveRoom and the notify methods throw
     * NullPointerException for a null gid. addNotify and removeNotify check for an empty gid
     * first, so they avoid this.
     */
    private static ConcurrentMap<String, LiveRoom> liveRooms = new ConcurrentHashMap<>();

    public static LiveRoom getLiveRoom(String gid) {
        return liveRooms.get(gid);
    }

    /**
     * Does nothing unless liveInfo has a non-empty gid and shareInfo is non-null. isSelf is true
     * when the signed-in user's real uid equals the media c_id. When a user is signed in,
     * liveInfo.getMedia() must therefore be non-null. A second call for the same gid puts a new
     * room in place of the old one.
     */
    public static void registerRoom(LiveInfo liveInfo, ShareInfo shareInfo, boolean isChat, boolean isRecord) {
        if (liveInfo != null && !TextUtils.isEmpty(liveInfo.getGid()) && shareInfo != null) {
            boolean isSelf = false;
            User currentUser = UserSession.getCurrentUser();
            if (currentUser != null && currentUser.getReal_uid().equals(liveInfo.getMedia().getC_id())) {
                isSelf = true;
            }
            LiveRoom liveRoom = new LiveRoom();
            liveRoom.setLiveInfo(liveInfo);
            liveRoom.setShareInfo(shareInfo);
            liveRoom.setOwnerSelf(isSelf);
            liveRoom.setChat(isChat);
            liveRoom.setRecordClient(isRecord);
            liveRooms.put(liveInfo.getGid(), liveRoom);
        }
    }

    public static void removeRoom(String gid) {
    }

    public static void clearRooms() {
        liveRooms.clear();
    }

    /**
     * Silently ignored for an empty gid, an unregistered room or a null listener.
     */
    public static void addNotify(String gid, LiveRoomNotify notify) {
        if (!TextUtils.isEmpty(gid) && liveRooms.get(gid) != null && notify != null) {
            liveRooms.get(gid).addLiveRoomNotify(notify);
        }
    }

    public static void removeNotify(String gid, LiveRoomNotify notify) {
        if (!TextUtils.isEmpty(gid) && liveRooms.get(gid) != null && notify != null) {
            liveRooms.get(gid).removeLiveRoomNotify(notify);
        }
    }

    /**
     * 通知直播加锁／解锁方法
     *
     * @param gid    直播gid
     * @param isLock 是否加锁
     */
    public static void notifyLockChanged(String gid, boolean isLock) {
        // The size check and index loop skip rooms with no listeners, and null entries are passed
        // over. The room is looked up again on every step rather than held in a local. Every
        // notify method below follows the same pattern.
        if (liveRooms.get(gid) != null && liveRooms.get(gid).getLiveRoomNotifyList().size() >= 1) {
            for (int i = 0; i < liveRooms.get(gid).getLiveRoomNotifyList().size(); i++) {
                if (liveRooms.get(gid).getLiveRoomNotifyList().get(i) != null) {
                    liveRooms.get(gid).getLiveRoomNotifyList().get(i).onLockChanged(isLock);
                }
            }
        }
    }

    /**
     * 是否显示直播内容区域
     *
     * @param gid    直播gid
     * @param isShow true：显示；false：隐藏
     */
    public static void notifyShowChanged(String gid, boolean isShow) {
        if (liveRooms.get(gid) != null && liveRooms.get(gid).getLiveRoomNotifyList().size() >= 1) {
            for (int i = 0; i < liveRooms.get(gid).getLiveRoomNotifyList().size(); i++) {
                if (liveRooms.get(gid).getLiveRoomNotifyList().get(i) != null) {
                    liveRooms.get(gid).getLiveRoomNotifyList().get(i).onShowChanged(isShow);
                }
            }
        }
    }

    /**
     * 通知是否退出全屏
     *
     * @param gid 直播gid
     */
    public static void notifyExitFullScreen(String gid, boolean isExitFullScreen) {
        if (liveRooms.get(gid) != null && liveRooms.get(gid).getLiveRoomNotifyList().size() >= 1) {
            for (int i = 0; i < liveRooms.get(gid).getLiveRoomNotifyList().size(); i++) {
                if (liveRooms.get(gid).getLiveRoomNotifyList().get(i) != null) {
                    liveRooms.get(gid).getLiveRoomNotifyList().get(i).onExitFullScreen(isExitFullScreen);
                }
            }
        }
    }

    /**
     * 通知某个用户引起的退出全屏
     */
    public static void notifyUserExitFullScreen(String gid, String uid, boolean isExitFullScreen) {
        if (liveRooms.get(gid) != null && liveRooms.get(gid).getLiveRoomNotifyList().size() >= 1) {
            for (int i = 0; i < liveRooms.get(gid).getLiveRoomNotifyList().size(); i++) {
                if (liveRooms.get(gid).getLiveRoomNotifyList().get(i) != null) {
                    liveRooms.get(gid).getLiveRoomNotifyList().get(i).onUserExitFullScreen(uid, isExitFullScreen);
                }
            }
        }
    }

    /**
     * 通知标题改变
     */
    public static void notifyTitleChanged(String gid,String title){
        if (liveRooms.get(gid) != null && liveRooms.get(gid).getLiveRoomNotifyList().size() >= 1) {
            for (int i = 0; i < liveRooms.get(gid).getLiveRoomNotifyList().size(); i++) {
                if (liveRooms.get(gid).getLiveRoomNotifyList().get(i) != null) {
                    liveRooms.get(gid).getLiveRoomNotifyList().get(i).onTitleChanged(title);
                }
            }
        }
    }
}
