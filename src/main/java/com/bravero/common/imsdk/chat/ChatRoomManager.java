/*
 * Keeps a static registry of chat rooms keyed by asset id and routes WebSocket pushes to each
 * room's ChatListener subscribers. init runs once and registers a WebSocket delegate. On connect,
 * the delegate logs the client in and rejoins every registered room. It sends chat requests as
 * (method, JSON) pairs into eventSubject and forwards client and living requests to the QR-code
 * and create listeners. subscribePushStream batches that stream, moves it to the main thread and
 * hands each pair to dispatchPushEvent, which picks listeners by room_id. Callers must call
 * joinRoom before subscribe, and a room is joined on the server only when its first subscriber
 * arrives.
 */
package com.bravero.common.imsdk.chat;

import com.bravero.base_utilities.AppInfo;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.bravero.account.user.UserSession;
import com.bravero.base_utilities.DeviceInfo;
import com.bravero.common.imsdk.R;
import com.bravero.common.imsdk.room.ChatRoomApi;
import com.bravero.common.imsdk.model.ChatEmoji;
import com.bravero.common.imsdk.model.ChatMsg;
import com.bravero.common.imsdk.model.ChatParser;
import com.bravero.common.imsdk.model.ChatRoom;
import com.bravero.common.imsdk.model.ChatUser;
import com.bravero.common.imsdk.model.LiveFinish;
import com.bravero.common.imsdk.model.SubtitleItem;
import com.bravero.log2.Logger2;
import com.bravero.websocket.WebSocketClient;

import common.utils.utils.JsonUtils;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天室业务逻辑
 */
public class ChatRoomManager {

    private static final String logTag = ChatRoomManager.class.getSimpleName();

    /**
     * Compared with the mid field of a pushSendMsg payload; messages whose mid equals this app's
     * version name are not delivered to listeners.
     */
    public static final String appVersion = AppInfo.getVersionName();
    public static final String deviceId = DeviceInfo.getDeviceId();

    /**
     * Maps asset id to room, and the key doubles as the room_id of pushes. The map is concurrent,
     * so onConnected can iterate its keys while rooms are added or removed.
     */
    static ConcurrentMap<String, ChatRoom> roomMap = new ConcurrentHashMap<>();
    /**
     * These listeners receive living create pushes through onFirst and end pushes through
     * onSecond, both with the raw JSON text.
     */
    private static List<StringListener> createListeners = new CopyOnWriteArrayList<>();
    /**
     * These listeners receive qrcodeLogin pushes through onMessage, and onComplete when the
     * binding turns out to be unbound.
     */
    private static List<SimpleListener> qrcodeListeners = new CopyOnWriteArrayList<>();

    // 推送事件流
    static rx.subjects.Subject<Pair<String, JSONObject>, Pair<String, JSONObject>> eventSubject =
            new rx.subjects.SerializedSubject<>(rx.subjects.PublishSubject.create());

    /**
     * Set before the delegate is added, so repeated init calls return early instead of registering
     * a second delegate and a second stream subscription.
     */
    private static boolean initialized = false;

    /**
     * 初始化
     */
    public static void init(final String sOsType) {
        // Later calls are ignored entirely, even with a different sOsType.
        if (initialized) {
            return;
        }

        Logger2.log("ChatRoomManager init sOsType=" + sOsType);

        initialized = true;
        // Set before the delegate exists, so the camera check in onConnected sees the value passed
        // here.
        ChatRoomApi.setOsType(sOsType);

        WebSocketClient.getInstance().addDelegate(new WebSocketClient.Delegate() {
            @Override
            public void onConnected() {
                // The callback re-reads the state and does nothing unless the client reports
                // STATE_CONNECTED.
                if (WebSocketClient.getInstance().getState() == WebSocketClient.State.STATE_CONNECTED) {
                    Logger2.log("ChatRoomManager STATE_CONNECTED");
                    // Only a camera client with a signed-in user asks for its bind info; onUnbind
                    // then decides whether the QR-code listeners are told.
                    if ("camera".equals(ChatRoomApi.osType)) {
                        if (UserSession.getCurrentUser() != null) {
                            ChatRoomApi.getBindInfo(this::onUnbind);
                        }
                    }
                    // After login, every room still in roomMap is joined again, whether or not it
                    // has subscribers, so a reconnect restores room membership.
                    ChatRoomApi.clientLogin((rx.functions.Action1) null);
                    for (String roomId :
                            ChatRoomManager.roomMap.keySet()) {
                        ChatRoomApi.joinRoom(roomId);
                    }
                }
            }
            // Only a zero code together with unbound true notifies; any other result is ignored.
            private void onUnbind(Integer code, Boolean unbound){
                if(code==0 && unbound){
                    ChatRoomManager.notifyPushBind();
                }
            }

            @Override
            public void onRequest(String service, String method, final String jsonText) {
                Logger2.logWithTag("onWebSocketRequest:", service + ":" + method + ":" + jsonText);

                // Empty payloads and services other than chat, client and living are dropped.
                if (!TextUtils.isEmpty(jsonText)) {
                    if ("chat".equals(service)) {
                        // Chat payloads are parsed on the calling thread. Text that is not a valid
                        // JSON object becomes null and is filtered out, and errors go to
                        // StackTraceConsumer.
                        rx.Observable.just(jsonText)
                                .map(this::parseJson)
                                .filter(this::isValid)
                                .subscribe(jsonObject -> dispatchEvent(method, jsonObject), StackTraceConsumer.getInstance());
                    } else if ("client".equals(service)) {
                        ChatRoomManager.dispatchClient(method, jsonText);
                    } else if ("living".equals(service)) {
                        ChatRoomManager.dispatchLiving(method, jsonText);
                    }
                }
            }

            // Returns null after printing the stack trace when the text is not a JSON object;
            // isValid then removes that null.
            private JSONObject parseJson(String text) {
                JSONObject object = null;
                try {
                    object = new JSONObject(text);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return object;
            }

            private boolean isValid(JSONObject jsonObject) {
                return jsonObject != null;
            }

            // eventSubject is serialized, so calls from several threads reach the buffering stream
            // one at a time.
            private void dispatchEvent(String method, JSONObject jsonObject) {
                eventSubject.onNext(new Pair<>(method, jsonObject));
            }
        });

        // Subscribes after the delegate is registered; the publish subject does not replay events
        // that arrived before this subscription.
        subscribePushStream();
    }

    /**
     * qrcodeLogin passes the raw text to each non-null QR-code listener. pushBindInfo notifies
     * them only when ChatRoomApi.isUnbound returns true for the text. Other methods are ignored.
     */
    static void dispatchClient(String method, String jsonText) {
        if ("qrcodeLogin".equals(method)) {
            if (ChatRoomManager.qrcodeListeners.size() > 0) {
                for (int i = 0; i < ChatRoomManager.qrcodeListeners.size(); i++) {
                    if (ChatRoomManager.qrcodeListeners.get(i) != null) {
                        ChatRoomManager.qrcodeListeners.get(i).onMessage(jsonText);
                    }
                }
            }
        }else if("pushBindInfo".equals(method)){
            if(ChatRoomApi.isUnbound(jsonText)){
                ChatRoomManager.notifyPushBind();
            }
        }
    }

    /**
     * Shared by the bind-info reply in onConnected and the pushBindInfo push; calls onComplete on
     * each non-null listener.
     */
    static void notifyPushBind(){
        if(qrcodeListeners.size()>0){
            for (int i = 0; i < qrcodeListeners.size(); i++) {
                if(qrcodeListeners.get(i)!=null){
                    qrcodeListeners.get(i).onComplete();
                }
            }
        }
    }

    /**
     * create calls onFirst and end calls onSecond on each non-null listener with the raw JSON; any
     * other living method is ignored.
     */
    static void dispatchLiving(String method, String jsonText) {
        if ("create".equals(method)) {
            if (ChatRoomManager.createListeners.size() > 0) {
                for (int i = 0; i < ChatRoomManager.createListeners.size(); i++) {
                    if (ChatRoomManager.createListeners.get(i) != null) {
                        ChatRoomManager.createListeners.get(i).onFirst(jsonText);
                    }
                }
            }
        } else if ("end".equals(method)) {
            if (ChatRoomManager.createListeners.size() > 0) {
                for (int i = 0; i < ChatRoomManager.createListeners.size(); i++) {
                    if (ChatRoomManager.createListeners.get(i) != null) {
                        ChatRoomManager.createListeners.get(i).onSecond(jsonText);
                    }
                }
            }
        }
    }

    /**
     * Returns null when the asset id was never joined or its last reference has been left.
     */
    public static ChatRoom getRoom(String assetId) {
        return roomMap.get(assetId);

    }

    /**
     * 加入房间，房间已存在时引用计数加一
     *
     * @param assetId   直播间Id
     * @param roomName  直播间名
     * @param roomDes   直播间简介
     * @param lAnchor   主播
     * @param is_hoster 是否主播
     */
    public static void joinRoom(String assetId, String roomName, String roomDes,ChatUser lAnchor, boolean is_hoster) {
        // The room description may be empty, but the asset id, the name and an anchor with a user
        // id are required; otherwise nothing is stored.
        if (TextUtils.isEmpty(assetId) || TextUtils.isEmpty(roomName) || lAnchor == null || TextUtils.isEmpty(lAnchor.getUser_id())) {
            Logger2.logWithTag(logTag, "join failed, room info is null");
            return;
        }

        // A repeated join only raises the reference count, and the new name, description, anchor
        // and host flag are ignored. No server join is sent here, because subscribeWithOptions
        // sends it for the first subscriber.
        if (ChatRoomManager.roomMap.get(assetId) != null) {
            ChatRoomManager.roomMap.get(assetId).addReferenceCount();
            return;
        }

        ChatRoom room = new ChatRoom();
        room.setRoomId(assetId);
        room.setRoomName(roomName);
        room.setRoomDes(roomDes);
        room.setOwner(lAnchor);
        room.setIs_hoster(is_hoster);
        ChatRoomManager.roomMap.put(assetId, room);
    }

    /**
     * 离开房间，引用计数器减一，如果计数到达0，就可以删除了
     *
     * @param assetId 直播间Id
     */
    public static void leaveRoom(String assetId) {
        if (TextUtils.isEmpty(assetId) || ChatRoomManager.roomMap.get(assetId) == null) {
            return;
        }

        // A count of 1 or less removes the entry; higher counts are lowered by one. Only the local
        // entry is removed, so call endRoomIfUnused before this to send the server leave, because
        // after removal it finds no room.
        if (ChatRoomManager.roomMap.get(assetId).getReferenceCount() <= 1) {
            ChatRoomManager.roomMap.remove(assetId);
        } else {
            ChatRoomManager.roomMap.get(assetId).reduceReferenceCount();
        }
    }

    /**
     * Drops every room, along with its listeners, without sending server leaves. A later reconnect
     * rejoins none of them, and subscribe fails until joinRoom is called again.
     */
    public static void clearRooms(){
        roomMap.clear();
    }

    /**
     * 订阅数据
     *
     * @param assetId 直播间Id
     * @param notify  消息回调
     */
    public static void subscribe(String assetId, ChatListener notify) {
        // Same as subscribeWithOptions, but without the intro message and without the stat
        // request.
        subscribeWithOptions(assetId, notify, false, false);
    }

    /**
     * 订阅数据
     *
     * @param assetId      直播间Id
     * @param notify       消息回调
     * @param sendRoomInfo 是否发送房间信息
     */
    public static void subscribeWithOptions(String assetId, ChatListener notify, boolean sendRoomInfo, boolean getChatStat) {
        // The room must already be registered through joinRoom; otherwise the listener is not
        // added.
        if (TextUtils.isEmpty(assetId) || ChatRoomManager.roomMap.get(assetId) == null || notify == null) {
            Logger2.logWithTag(logTag, "subscribe failed, roomId is null or notify is null or must be call join method first");
            return;
        }

        // The size is read before adding, so only the first subscriber triggers the server join.
        // Example: an empty list gives 0 and joinRoom is sent; a second subscriber sees 1 and
        // nothing is sent.
        int existing = ChatRoomManager.roomMap.get(assetId).getChatMsgNotifyList().size();
        ChatRoomManager.roomMap.get(assetId).addChatMsgNotify(notify);

        // The intro goes only to this listener, and only when the room has a non-empty
        // description.
        if (sendRoomInfo && !TextUtils.isEmpty(ChatRoomManager.roomMap.get(assetId).getRoomDes())) {
            ChatRoomApi.sendIntroMessage(assetId, notify);
        }

        // 第一个订阅者订阅时加入房间
        if (existing <= 0) {
            ChatRoomApi.joinRoom(assetId);
        }

        // Requests the room statistics on every call that sets getChatStat, not only for the first
        // subscriber.
        if (getChatStat) {
            ChatRoomApi.requestRoomStat(assetId);
        }
    }

    /**
     * 取消订阅数据
     *
     * @param assetId 直播间id
     * @param notify  消息回调
     */
    public static void unsubscribe(String assetId, ChatListener notify) {
        if (TextUtils.isEmpty(assetId) || ChatRoomManager.roomMap.get(assetId) == null || notify == null) {
            return;
        }
        // Only removes the listener. The reference count and server membership stay, and the next
        // subscriber on an empty list sends a join again.
        ChatRoomManager.roomMap.get(assetId).removeChatMsgNotify(notify);
    }

    /**
     * Fans out locally to the room's ChatUserListener list, not to the ChatListener subscribers;
     * each non-null listener receives the emoji type through onCode.
     */
    public static void notifyEmoji(String assetId, int emojiType) {
        if (roomMap.get(assetId) != null && roomMap.get(assetId).getChatRoomNotifyList().size() >= 1) {
            for (int i = 0; i < roomMap.get(assetId).getChatRoomNotifyList().size(); i++) {
                if (roomMap.get(assetId).getChatRoomNotifyList().get(i) != null) {
                    roomMap.get(assetId).getChatRoomNotifyList().get(i).onCode(emojiType);
                }
            }
        }
    }

    /**
     * Same fan-out as notifyEmoji, passing the user to onUser.
     */
    public static void notifyUserEnter(String assetId, ChatUser user) {
        if (roomMap.get(assetId) != null && roomMap.get(assetId).getChatRoomNotifyList().size() >= 1) {
            for (int i = 0; i < roomMap.get(assetId).getChatRoomNotifyList().size(); i++) {
                if (roomMap.get(assetId).getChatRoomNotifyList().get(i) != null) {
                    roomMap.get(assetId).getChatRoomNotifyList().get(i).onUser(user);
                }
            }
        }
    }

    /**
     * Ignored when the room is not registered, so add room listeners after joinRoom.
     */
    public static void addRoomListener(String assetId, ChatUserListener notify) {
        if (ChatRoomManager.roomMap.get(assetId) != null) {
            ChatRoomManager.roomMap.get(assetId).getChatRoomNotifyList().add(notify);
        }
    }

    public static void removeRoomListener(String assetId, ChatUserListener notify) {
        if (ChatRoomManager.roomMap.get(assetId) != null) {
            ChatRoomManager.roomMap.get(assetId).getChatRoomNotifyList().remove(notify);
        }
    }

    /**
     * Sends the server leave only for the last reference, using the same threshold as leaveRoom;
     * the map entry is kept for leaveRoom to remove.
     */
    public static void endRoomIfUnused(String assetId) {
        if (TextUtils.isEmpty(assetId) || ChatRoomManager.roomMap.get(assetId) == null) {
            return;
        }

        if (ChatRoomManager.roomMap.get(assetId).getReferenceCount() <= 1) {
            ChatRoomApi.leaveRoom(assetId);
        }
    }

    // 按300毫秒或5条批量取出事件，在主线程分发
    private static void subscribePushStream() {
        // buffer emits lists, and IterableToObservable flattens them back into single pairs, so
        // PairAction handles one event at a time on the main thread. A failure reaches
        // ThrowableAction, which resubscribes.
        eventSubject.buffer(300L, TimeUnit.MILLISECONDS, 5)
                .flatMap(IterableToObservable.instance())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(PairAction.instance(), ThrowableAction.instance());
    }

    /**
     * 专有逻辑，do not use it but special for ChatRoomManager
     *
     * @param pair 事件流
     */
    static void dispatchPushEvent(Pair<String, JSONObject> pair) {
        // Only chat_type 1 is routed; a missing field reads as 0 and the event is dropped.
        int chatType = pair.second.optInt("chat_type");
        if (1 == chatType) {
            // Listeners of the room named by room_id are called in list order. A null entry ends
            // the loop, so listeners after it do not get that event.
            String Id = pair.second.optString("room_id");
            if (ChatRoomManager.roomMap.get(Id) != null && ChatRoomManager.roomMap.get(Id).getChatMsgNotifyList().size() >= 1) {
                for (ChatListener notify : ChatRoomManager.roomMap.get(Id).getChatMsgNotifyList()) {
                    if (notify != null) {
                        dispatchPushMessage(Id, pair, notify);
                    } else {
                        break;
                    }
                }
            }
        }
    }

    /**
     * 推送流出错时打印异常并重新订阅
     *
     * @param e 异常
     */
    static void onPushError(Throwable e) {
        // The failed subscription has ended, so a fresh one is attached to eventSubject; pairs
        // sent in between are not replayed.
        e.printStackTrace();
        subscribePushStream();
    }

    /**
     * Runs once per listener, so parsing and side effects repeat for each subscriber; method names
     * without a case are ignored.
     */
    private static void dispatchPushMessage(String id, Pair<String, JSONObject> pair, ChatListener notify) {
        switch (pair.first) {
            case "pushSendMsg": {
                // A message is delivered only when its msg_id is not -1, it has a sender, and its
                // mid differs from this app's version; lastEndId then records the message id.
                ChatMsg chatMsg = JsonUtils.fromJson(pair.second.toString(), ChatMsg.class);
                if (chatMsg.getMsg_id() != -1
                        && chatMsg.getSender() != null
                        && !ChatRoomManager.appVersion.equals(pair.second.optString("mid"))) {
                    ChatRoomManager.roomMap.get(id).lastEndId = chatMsg.getMsg_id();
                    notify.onMessage(chatMsg);
                }
                break;
            }
            case "pushCommand": {
                ChatMsg chatMsg = JsonUtils.fromJson(pair.second.toString(), ChatMsg.class);
                // A command needs a parsed message with a sender before dispatchCommand looks at
                // its type.
                if (chatMsg != null && chatMsg.getSender() != null) {
                    dispatchCommand(id, chatMsg, notify);
                }

                break;
            }
            case "pushLike": {
                ChatEmoji chatEmoji = ChatParser.parseEmoji(pair.second);
                notify.onEmoji(chatEmoji);
                break;
            }
            case "pushLogout": {
                // online_text is passed on as display text, and optString yields an empty string
                // when it is missing; pushLogin reads it the same way.
                String onlineNum = pair.second.optString("online_text");
                ChatUser user = ChatParser.parseUser(pair.second);
                notify.onUserLeave(onlineNum, user);

                break;
            }
            case "pushLogin": {
                String onlineNum = pair.second.optString("online_text");
                ChatUser user = ChatParser.parseUser(pair.second);
                notify.onUserEnter(onlineNum, user);
                break;
            }
            case "pushAuthor": {
                String fansNum = pair.second.optString("fans");
                notify.onFansUpdate(fansNum);
                break;
            }
            case "pushCaption": {
                Logger2.verboseWithTag(logTag, "caption json: " + pair.second.toString());
                // The subtitle is built field by field from the JSON, with empty strings for
                // missing keys.
                SubtitleItem model = new SubtitleItem();
                model.setId(pair.second.optString("room_id"));
                model.setCaption(pair.second.optString("caption"));
                model.setDelay_time(pair.second.optString("delay_time"));
                model.setIs_show(pair.second.optString("is_show"));
                notify.onSubtitle(model);
                break;
            }
            case "pushDelMsg": {
                // msg_id holds ids separated by "|", which is escaped because split takes a regex.
                // Example: "12|15" splits into "12" and "15", DecodeFunc converts each one, and
                // onReceiverIds gets the two-element list. The chain has no scheduler, so it runs
                // inline on the current thread.
                String ids = pair.second.optString("msg_id");
                if (!TextUtils.isEmpty(ids)) {
                    rx.Observable.just(ids.split("\\|"))
                            .flatMap(StringArrayToObservable.instance())
                            .map(DecodeFunc.instance())
                            .toList()
                            .subscribe(ListNotifyAction.create(notify));
                }

                break;
            }
            case "pushFinish": {
                LiveFinish air = JsonUtils.fromJson(pair.second.toString(), LiveFinish.class);
                notify.onLiveFinish(air);
                break;
            }
        }
    }

    private static void dispatchCommand(String id, ChatMsg chatMsg, ChatListener notify) {
        // A type that is null or not a number leaves cmdType at 0, which matches no case, so the
        // command is dropped.
        int cmdType = 0;
        try {
            cmdType = Integer.valueOf(chatMsg.getType());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        switch (cmdType) {
            // These command types reach listeners through onMessage, the same way as ordinary chat
            // messages.
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
                notify.onMessage(chatMsg);
                break;
            case 11:
                // receive_id is a comma-separated list of user ids. If one equals the room
                // member's id, onMemberRemoved fires once with it. Example: "7,42" with member 42
                // calls onMemberRemoved("42").
                String received = chatMsg.getReceive_id();
                if (!TextUtils.isEmpty(received)) {
                    String[] ids = received.split(",");
                    if (ids.length > 0) {
                        for (String authentication :
                                ids) {
                            if (ChatRoomManager.roomMap.get(id).getMember().getUser_id().equals(authentication)) {
                                notify.onMemberRemoved(authentication);
                                break;
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Types 2 to 6 select like, smile, surprise, sad and angry in that order; any other value, 1
     * included, keeps the love drawable.
     */
    public static int emojiDrawable(int emojiType) {
        int emoKey = R.drawable.ic_emoji_love;
        if (2 == emojiType) {
            emoKey = R.drawable.ic_emoji_like;
        } else if (4 == emojiType) {
            emoKey = R.drawable.ic_emoji_surprise;
        } else if (3 == emojiType) {
            emoKey = R.drawable.ic_emoji_smile;
        } else if (5 == emojiType) {
            emoKey = R.drawable.ic_emoji_sad;
        } else if (6 == emojiType) {
            emoKey = R.drawable.ic_emoji_angry;
        }
        return emoKey;
    }
}
