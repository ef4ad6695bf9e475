/*
 * Builds JSON requests for chat-room actions and sends them over the shared WebSocketClient, each
 * paired with a reply handler object. The handlers route replies back into the package-private
 * on...Response methods. Those methods require transport code 0, and usually a body code of
 * "0000", before they update the ChatRoom held by ChatRoomManager, notify its listeners or call
 * the caller's callback. Most room actions need the room registered first. Leave, speak, send and
 * like also need the member that a successful login reply stores. History paging keeps its
 * position in the room's lastStartId.
 */
package com.bravero.common.imsdk.room;

import android.os.Build;
import android.text.TextUtils;

import com.bravero.account.user.UserSession;
import com.bravero.base_utilities.AppInfo;
import com.bravero.base_utilities.DateUtils;
import com.bravero.base_utilities.NetworkState;
import com.bravero.base_utilities.ToastUtil;
import com.bravero.common.imsdk.chat.ChatListener;
import com.bravero.common.imsdk.chat.ChatRoomManager;
import com.bravero.common.imsdk.model.ChatEmoji;
import com.bravero.common.imsdk.model.ChatMsg;
import com.bravero.common.imsdk.model.ChatParser;
import com.bravero.common.imsdk.model.ChatRoom;
import com.bravero.common.imsdk.model.ChatUser;
import com.bravero.log2.Logger2;
import com.bravero.websocket.WebSocketClient;
import common.utils.ChannelUtils;
import common.utils.utils.JsonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatRoomApi {

    /**
     * Every log line in this class uses this tag, which is the simple name of ChatRoomManager.
     */
    private final static String tag = ChatRoomManager.class.getSimpleName();

    /**
     * Sent as os_type in every request built by buildCommonParams; setOsType replaces it for all
     * later requests.
     */
    public static String osType = "Android";

    public static void setOsType(String osType) {
        ChatRoomApi.osType = osType;
    }

    /**
     * Creates the fields every request carries: identity (user_id, token, sid) only while a user
     * is logged in, then app, protocol, device, channel and network details and the current time
     * in milliseconds. A JSONException is printed and the partly filled object is still returned,
     * so a request may go out without the later fields. Every caller in this class passes protocol
     * 1.
     */
    private static JSONObject buildCommonParams(int protocol) {
        JSONObject param = new JSONObject();
        try {
            if (!UserSession.isLoggedOut()) {
                param.put("user_id", UserSession.getCurrentUser().getReal_uid());
                param.put("token", UserSession.getCurrentUser().getToken());
                param.put("sid", UserSession.getCurrentUser().getSid());
            }
            param.put("mid", ChatRoomManager.appVersion);
            param.put("protocol", protocol);
            param.put("ver", String.valueOf(AppInfo.getVersionCode()));
            param.put("os_type", osType);
            param.put("timestamp", System.currentTimeMillis());
            param.put("channel", ChannelUtils.getChannel());
            param.put("os", Build.DISPLAY);
            param.put("os_ver", String.valueOf(Build.VERSION.SDK_INT));
            param.put("carrier", NetworkState.getCarrier());
            param.put("src", "lx_android");
            param.put("net", NetworkState.getNetworkType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * Requests the server login for a room that ChatRoomManager already holds; an empty id or an
     * unknown room sends nothing. The reply reaches onLoginResponse through LogoutCallback, and a
     * successful reply sets the room's member, which leaveRoom, setUserSpeak, sendMessage and
     * clickLike need before they send anything.
     */
    public static void joinRoom(String roomId) {
        if (TextUtils.isEmpty(roomId) || ChatRoomManager.getRoom(roomId) == null) {
            return;
        }
        final String ROUTER = "chat";
        final String ACTION = "login";
        JSONObject param = buildCommonParams(1);
        try {
            param.put("room_id", roomId);
            // Puts the logged-in user's real uid under user_id, the key buildCommonParams also
            // fills; with no user the key stays absent.
            if (!UserSession.isLoggedOut())
                param.put("user_id", UserSession.getCurrentUser().getReal_uid());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        Logger2.logWithTag(tag, "request login");
        WebSocketClient.getInstance().sendRequest(ROUTER, ACTION, param.toString(), LogoutCallback.of(roomId));
    }

    /**
     * With transport code 0, a non-empty body and body code "0000", the data object becomes the
     * room's member and each non-null listener gets onLogin with online_text and like_num, which
     * are empty strings when absent. Other server codes are only logged, and a room removed in the
     * meantime is ignored.
     */
    static void onLoginResponse(String roomId, Integer code, String msg, String json) {
        Logger2.logWithTag(tag, "login json:" + json);
        if (code == 0 && !TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String errno = jsonObject.optString("code");
                if ("0000".equals(errno)) {
                    ChatRoom chatRoom = ChatRoomManager.getRoom(roomId);
                    if (chatRoom != null) {
                        // getJSONObject throws when data is missing, which lands in the catch
                        // below and skips the listeners.
                        JSONObject object = jsonObject.getJSONObject("data");
                        chatRoom.setMember(ChatParser.parseUser(object));
                        List<ChatListener> notifyList = chatRoom.getChatMsgNotifyList();
                        for (ChatListener notify : notifyList) {
                            if (notify != null) {
                                notify.onLogin(object.optString("online_text"), object.optString("like_num"));
                            }
                        }
                    }
                } else {
                    String errmsg = jsonObject.optString("message");
                    Logger2.logWithTag(tag, "loginerrmsg:" + errmsg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends logout only for a room whose member was set by a successful login; the member's
     * user_id, not the session user, names who leaves. A JSON error is printed but the request is
     * still sent.
     */
    public static void leaveRoom(String roomId) {
        ChatRoom chatRoom = ChatRoomManager.getRoom(roomId);
        if (chatRoom != null && chatRoom.getMember() != null) {
            final String ROUTER = "chat";
            final String ACTION = "logout";
            JSONObject param = buildCommonParams(1);
            try {
                param.put("room_id", roomId);
                param.put("user_id", chatRoom.getMember().getUser_id());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Logger2.logWithTag(tag, "request logout");

            WebSocketClient.getInstance().sendRequest(ROUTER, ACTION, param.toString(), DefaultErrorHandler.getInstance());
        }
    }

    /**
     * The logout reply is only logged; no room state changes.
     */
    static void onLogoutResponse(Integer code, String msg, String json) {
        Logger2.logWithTag(tag, "logout json : " + json);
    }

    /**
     * Unlike joinRoom, this sends even for an empty id or an unknown room. A JSON error skips
     * sending.
     */
    public static void requestRoomStat(String roomId) {
        final String ROUTER = "chat";
        final String ACTION = "roomStat";
        JSONObject param = buildCommonParams(1);
        try {
            param.put("room_id", roomId);
            Logger2.logWithTag(tag, "request roomStart");
            WebSocketClient.getInstance().sendRequest(ROUTER, ACTION, param.toString(), StringErrorHandler.create(roomId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * On a "0000" reply for a room still registered, turns data.user_list into ChatUser objects,
     * giving an empty list when user_list is absent. It then hands the data object and the list to
     * RoomJoinCallback on the Android main thread. Other server codes are only logged.
     */
    static void onRoomStatResponse(String roomId, Integer code, String msg, String json) {
        Logger2.logWithTag(tag, "roomStart json:" + json);
        if (code == 0 && !TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String status = jsonObject.optString("code");
                if ("0000".equals(status)) {
                    ChatRoom chatRoom = ChatRoomManager.getRoom(roomId);
                    if (chatRoom != null) {
                        JSONObject room_info = jsonObject.getJSONObject("data");
                        JSONArray array = room_info.optJSONArray("user_list");

                        List<ChatUser> userList = new ArrayList<>();

                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                // getJSONObject throws if an entry is not an object, which
                                // abandons the whole reply in the catch below.
                                userList.add(ChatParser.parseUser(array.getJSONObject(i)));
                            }
                        }

                        // deliver the room info on the main thread
                        rx.Observable.just(room_info)
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(RoomJoinCallback.create(chatRoom, userList));
                    }
                } else {
                    String errmsg = jsonObject.optString("message");
                    Logger2.logWithTag(tag, "roomStaterrmsg:" + errmsg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gives each non-null listener the online text, like count and user list read from object;
     * missing keys arrive as empty strings.
     */
    static void notifyOnlineStatus(ChatRoom chatRoom, List userList, JSONObject object) {
        List<ChatListener> notify_list = chatRoom.getChatMsgNotifyList();
        for (ChatListener notify : notify_list) {
            if (notify != null) {
                notify.onOnlineUpdate(object.optString("online_text"), object.optString("like_num"), userList);
            }
        }
    }

    /**
     * Builds a local type 99 message: a fixed label plus the room description, stamped with the
     * current time and sent as the room owner. It gives the message only to the passed listener.
     * Nothing goes to the server, and an unknown room does nothing.
     */
    public static void sendIntroMessage(String roomId, ChatListener notify) {
        ChatRoom chatRoom = ChatRoomManager.getRoom(roomId);
        if (chatRoom != null) {
            ChatMsg chatMsg = new ChatMsg();
            chatMsg.setRoom_id(roomId);
            chatMsg.setType(String.valueOf(99));
            chatMsg.setContent("【内容简介】" + chatRoom.getRoomDes());
            chatMsg.setSend_time(DateUtils.formatTime(System.currentTimeMillis(), DateUtils.fullDateFormat));
            chatMsg.setSender(chatRoom.getOwner());
            notify.onMessage(chatMsg);
        }
    }

    /**
     * Changes a user's speaking right: op_uid is this client's member, user_id the target, and op
     * carries is_speak unchanged. A JSON error returns without sending. An unknown room or a
     * missing member sends nothing and never calls cb.
     */
    public static void setUserSpeak(String roomId, String user_id, String is_speak, final rx.functions.Action1<Integer> cb) {
        ChatRoom chatRoom = ChatRoomManager.getRoom(roomId);
        if (chatRoom != null && chatRoom.getMember() != null) {
            final String ROUTER = "chat";
            final String ACTION = "speak";
            JSONObject param = buildCommonParams(1);
            try {
                param.put("room_id", roomId);
                param.put("op_uid", chatRoom.getMember().getUser_id());
                param.put("user_id", user_id);
                param.put("op", is_speak);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }

            WebSocketClient.getInstance().sendRequest(ROUTER, ACTION, param.toString(), CallbackErrorHandler.create(cb));
        }
    }

    /**
     * cb gets 0 on a "0000" reply. It gets -1, with a toast, on any other server code, a non-zero
     * transport code or an empty body. A body that fails to parse only prints the stack trace, so
     * cb gets no call.
     */
    static void onSpeakResponse(rx.functions.Action1 cb, Integer code, String msg, String json) {
        if (code == 0 && !TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String status = jsonObject.optString("code");
                if ("0000".equals(status)) {
                    if (cb != null) {
                        cb.call(0);
                    }
                } else {
                    String errmsg = jsonObject.optString("message");
                    Logger2.logWithTag(tag, "speakerrmsg:" + errmsg);
                    ToastUtil.show(errmsg);
                    if (cb != null) {
                        cb.call(-1);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.show("发送失败");
            if (cb != null) {
                cb.call(-1);
            }
        }
    }

    /**
     * Sends a message as the room's member. ext is URL-encoded as UTF-8 first, so "a b" goes out
     * as "a+b". Any JSON or encoding error returns without sending. The type, the room and cb are
     * also handed to the reply handler.
     */
    public static void sendMessage(String roomId, String content, int type, String receive_id, String ext, final rx.functions.Action1<Integer> cb) {
        ChatRoom chatRoom = ChatRoomManager.getRoom(roomId);
        if (chatRoom != null && chatRoom.getMember() != null) {
            final String ROUTER = "chat";
            final String ACTION = "sendMsg";
            JSONObject param = buildCommonParams(1);
            try {
                param.put("room_id", roomId);
                param.put("content", content);
                param.put("type", type);
                param.put("receive_id", receive_id);
                param.put("user_id", chatRoom.getMember().getUser_id());
                param.put("ext", URLEncoder.encode(ext, "UTF-8"));
            } catch (JSONException | UnsupportedEncodingException e) {
                e.printStackTrace();
                return;
            }

            WebSocketClient.getInstance().sendRequest(ROUTER, ACTION, param.toString(), RoomCallbackHandler.create(type, chatRoom, cb));
        }
    }

    /**
     * For type 10 the reply is only logged, with no listener notified and no call to cb. Otherwise
     * a "0000" reply's data is parsed into a ChatMsg. If its id is not -1 and it has a sender,
     * every non-null listener receives it and then cb gets 0; a message failing that check gives
     * no callback. Server errors and transport failures toast and give cb -1.
     */
    static void onSendMessageResponse(int type, ChatRoom chatRoom, rx.functions.Action1 cb, Integer code, String msg, String json) {
        Logger2.logWithTag(tag, "send msg : " + json);
        if (10 == type) {
            return;  //ignoring
        }

        if (code == 0 && !TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String status = jsonObject.optString("code");
                if ("0000".equals(status)) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    ChatMsg localChatMsg = JsonUtils.fromJson(data.toString(), ChatMsg.class);
                    if (localChatMsg.getMsg_id() != -1 && localChatMsg.getSender() != null) {
                        List<ChatListener> notifyList = chatRoom.getChatMsgNotifyList();
                        for (ChatListener notify : notifyList) {
                            if (notify != null) {
                                notify.onMessage(localChatMsg);
                            }
                        }
                        if (cb != null) {
                            cb.call(0);
                        }
                    }
                } else {
                    String errmsg = jsonObject.optString("message");
                    Logger2.logWithTag(tag, "errmsg:" + errmsg);
                    ToastUtil.show(errmsg);
                    if (cb != null) {
                        cb.call(-1);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.show("发送失败");
            if (cb != null) {
                cb.call(-1);
            }
        }
    }

    /**
     * Listeners see the like before the request is sent: each non-null one gets a ChatEmoji with
     * the emoji type and the member's id and nickname, whatever the server later answers. A JSON
     * error is printed and the request still goes out.
     */
    public static void clickLike(String roomId, int type, int screen_type) {
        ChatRoom chatRoom = ChatRoomManager.getRoom(roomId);
        if (chatRoom != null && chatRoom.getMember() != null) {
            final String ROUTER = "chat";
            final String ACTION = "clickLike";
            JSONObject param = buildCommonParams(1);
            try {
                param.put("user_id", chatRoom.getMember().getUser_id());
                param.put("room_id", roomId);
                param.put("emoji_type", type);
                param.put("screen_type", screen_type);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            List<ChatListener> notifyList = chatRoom.getChatMsgNotifyList();
            for (ChatListener notify : notifyList) {
                if (notify != null) {
                    ChatEmoji chatEmoji = new ChatEmoji();
                    chatEmoji.setEmoji_type(type);
                    chatEmoji.setUser_id(chatRoom.getMember().getUser_id());
                    chatEmoji.setNick_name(chatRoom.getMember().getNick_name());
                    notify.onEmoji(chatEmoji);
                }
            }

            WebSocketClient.getInstance().sendRequest(ROUTER, ACTION, param.toString(), DefaultCallbackHandler.getInstance());
        }
    }

    /**
     * The like reply is only logged.
     */
    static void onClickLikeResponse(Integer code, String msg, String json) {
        Logger2.logWithTag(tag, "clicklike json :" + json);
    }

    /**
     * The room's lastStartId picks the case. A value of 1, or an unknown room, yields an immediate
     * empty list with no request. -1 asks without an id window. Any other value asks for the
     * window ending at that id.
     */
    public static rx.Observable loadHistory(String roomId) {
        ChatRoom chatRoom = ChatRoomManager.getRoom(roomId);
        rx.Observable apiResult;
        if (chatRoom != null && chatRoom.lastStartId != 1) {
            apiResult = requestHistory(roomId, chatRoom.lastStartId, chatRoom.getHistoryMsgType());
        } else {
            List<ChatMsg> list = new ArrayList<>();
            apiResult = rx.Observable.just(list);
        }
        return apiResult;
    }

    /**
     * Sends a history request and returns the subject for the reply handler to fill. The window
     * spans 15 ids below lastStartId, so 100 gives start_id 85 and end_id 100, while -1 omits both
     * ids. A JSON error is printed and the request still goes out.
     */
    private static rx.Observable requestHistory(String roomId, final int lastStartId, int historyMsgType) {
        // A replaying subject: the reply may arrive before the caller has subscribed (the request goes out now).
        final rx.subjects.SerializedSubject subject = new rx.subjects.SerializedSubject<>(rx.subjects.ReplaySubject.create());

        final String ROUTER = "chat";
        final String ACTION = "historyMsg";
        JSONObject param = buildCommonParams(1);
        try {
            param.put("room_id", roomId);
            param.put("type", historyMsgType);
            if (lastStartId != -1) {
                param.put("end_id", lastStartId);
                int start = lastStartId - 15;
                param.put("start_id", start);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger2.logWithTag(tag, "request historyMsg");

        WebSocketClient.getInstance().sendRequest(ROUTER, ACTION, param.toString(), TimedStringErrorHandler.create(roomId, lastStartId, subject));
        return subject.onBackpressureBuffer();
    }

    /**
     * With transport code 0 and a "0000" body, emits the filtered message list once and completes,
     * or emits an empty list when the room has been removed. A non-"0000" code emits an error
     * carrying the server message. A parse failure emits the JSONException, and a transport
     * failure emits msg.
     */
    static void onHistoryPageResponse(String roomId, int lastStartId, rx.subjects.SerializedSubject subject, Integer code, String msg, String json) {
        Logger2.logWithTag(tag, "historyMsg json: " + json);
        if (code == 0 && !TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String status = jsonObject.optString("code");
                if ("0000".equals(status)) {
                    ChatRoom chatRoom = ChatRoomManager.getRoom(roomId);
                    if (chatRoom != null) {
                        List<ChatMsg> mChatMsgs = JsonUtils.fromJson(jsonObject.optString("data"),
                                new com.google.gson.reflect.TypeToken<List<ChatMsg>>() {
                                }.getType());
                        if (mChatMsgs != null && mChatMsgs.size() > 0) {
                            // The cursor takes the last message's id before any filtering, so
                            // removed messages still move it.
                            chatRoom.lastStartId = mChatMsgs.get(mChatMsgs.size() - 1).getMsg_id();
                            // Walks backwards so that removing index i never shifts an element
                            // still to be visited.
                            for (int i = mChatMsgs.size() - 1; i >= 0; i--) {
                                // Drops messages whose mid equals the mid this app sends in
                                // buildCommonParams.
                                if (ChatRoomManager.appVersion.equals(mChatMsgs.get(i).getMid())) {
                                    mChatMsgs.remove(i);
                                } else if (lastStartId == -1 && chatRoom.lastEndId != -1
                                        && mChatMsgs.get(i).getMsg_id() >= chatRoom.lastEndId) {
                                    // On a request without a window (lastStartId -1) with
                                    // lastEndId set to 200, ids 198 and 199 stay and 200 upward
                                    // are removed.
                                    mChatMsgs.remove(i);
                                }
                            }
                        }
                        subject.onNext(mChatMsgs);
                        subject.onCompleted();
                    } else {
                        subject.onNext(new ArrayList<ChatMsg>());
                        subject.onCompleted();
                    }
                } else {
                    String errmsg = jsonObject.optString("message");
                    Logger2.logWithTag(tag, "errmsg:" + errmsg);
                    subject.onError(new Throwable(errmsg));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                subject.onError(e);
            }
        } else {
            subject.onError(new Throwable(msg));
        }
    }

    /**
     * Callback form of requestHistory: the same 15-id window (40 gives start_id 25, end_id 40) and
     * the same omission for -1. The position and message type come from the caller, not the room,
     * and cb is given to the reply handler.
     */
    public static void loadHistoryPage(final String roomId, final int lastStartId, final int historyMsgType, final rx.functions.Action2<Integer, List<ChatMsg>> cb) {
        final String ROUTER = "chat";
        final String ACTION = "historyMsg";
        JSONObject param = buildCommonParams(1);
        try {
            param.put("room_id", roomId);
            param.put("type", historyMsgType);
            if (lastStartId != -1) {
                param.put("end_id", lastStartId);
                int start = lastStartId - 15;
                param.put("start_id", start);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger2.logWithTag(tag, "request historyMsg");
        WebSocketClient.getInstance().sendRequest(ROUTER, ACTION, param.toString(), IndexedStringErrorHandler.create(roomId, lastStartId, cb));
    }

    /**
     * Filters the page as the subject overload does, including moving the room's lastStartId. cb
     * gets 0 and the list on a "0000" reply for a registered room. Otherwise it gets -1 and null:
     * on a removed room, a server error, a parse failure or a transport failure.
     */
    static void onHistoryPageResponse(String roomId, int lastStartId, rx.functions.Action2 cb, Integer code, String msg, String json) {
        Logger2.logWithTag(tag, "historyMsg json: " + json);
        if (code == 0 && !TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String status = jsonObject.optString("code");
                if ("0000".equals(status)) {
                    ChatRoom chatRoom = ChatRoomManager.getRoom(roomId);
                    if (chatRoom != null) {
                        List<ChatMsg> mChatMsgs = JsonUtils.fromJson(jsonObject.optString("data"),
                                new com.google.gson.reflect.TypeToken<List<ChatMsg>>() {
                                }.getType());
                        if (mChatMsgs != null && mChatMsgs.size() > 0) {
                            chatRoom.lastStartId = mChatMsgs.get(mChatMsgs.size() - 1).getMsg_id();
                            for (int i = mChatMsgs.size() - 1; i >= 0; i--) {
                                if (ChatRoomManager.appVersion.equals(mChatMsgs.get(i).getMid())) {
                                    mChatMsgs.remove(i);
                                } else if (lastStartId == -1 && chatRoom.lastEndId != -1
                                        && mChatMsgs.get(i).getMsg_id() >= chatRoom.lastEndId) {
                                    mChatMsgs.remove(i);
                                }
                            }
                        }

                        if (cb != null) {
                            cb.call(0, mChatMsgs);
                        }
                    } else if (cb != null) {
                        cb.call(-1, null);
                    }
                } else {
                    String errmsg = jsonObject.optString("message");
                    Logger2.logWithTag(tag, "errmsg:" + errmsg);
                    if (cb != null) {
                        cb.call(-1, null);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (cb != null) {
                    cb.call(-1, null);
                }
            }
        } else if (cb != null) {
            cb.call(-1, null);
        }
    }

    /**
     * Looks up one user of a room; the room need not be registered locally. A JSON error returns
     * without sending.
     */
    public static void getUser(String roomId, String user_id, final rx.functions.Action2<Integer, ChatUser> cb) {
        final String ROUTER = "chat";
        final String ACTION = "getUser";
        JSONObject param = buildCommonParams(1);
        try {
            param.put("room_id", roomId);
            param.put("user_id", user_id);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        WebSocketClient.getInstance().sendRequest(ROUTER, ACTION, param.toString(), RoomDefaultErrorHandler.create(cb));
    }

    /**
     * A "0000" reply's data is parsed into a ChatUser and passed with 0. Other server codes toast
     * the message and give -1 with null, as do parse and transport failures.
     */
    static void onGetUserResponse(rx.functions.Action2 cb, Integer code, String msg, String json) {
        Logger2.logWithTag(tag, "getUser : " + json);
        if (code == 0 && !TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String status = jsonObject.optString("code");
                if ("0000".equals(status)) {
                    JSONObject object = jsonObject.getJSONObject("data");
                    cb.call(0, ChatParser.parseUser(object));
                } else {
                    String errmsg = jsonObject.optString("message");
                    Logger2.logWithTag(tag, "errmsg:" + errmsg);
                    ToastUtil.show(errmsg);
                    if (cb != null) {
                        cb.call(-1, null);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (cb != null) {
                    cb.call(-1, null);
                }
            }
        } else if (cb != null) {
            cb.call(-1, null);
        }
    }

    /**
     * Subscribes to c_id in a room with a fixed type of 1; a JSON error returns without sending.
     */
    public static void subscribe(String roomId, String c_id, final rx.functions.Action1<Integer> cb) {
        final String ROUTER = "chat";
        final String ACTION = "sub";
        JSONObject param = buildCommonParams(1);
        try {
            param.put("room_id", roomId);
            param.put("type", 1);
            param.put("c_id", c_id);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        WebSocketClient.getInstance().sendRequest(ROUTER, ACTION, param.toString(), SubscribeCallback.of(cb));
    }

    /**
     * Reports 0 whenever the transport code is 0 and the body is non-empty, without reading the
     * body's code field, and -1 otherwise.
     */
    static void onSubscribeResponse(rx.functions.Action1 cb, Integer code, String msg, String json) {
        Logger2.logWithTag(tag, "sub : " + json);
        if (code == 0 && !TextUtils.isEmpty(json)) {
            if (cb != null) {
                cb.call(0);
            }
        } else {
            if (cb != null) {
                cb.call(-1);
            }
        }
    }

    /**
     * Counterpart of subscribe using the unsub action with the same fixed type 1.
     */
    public static void unsubscribe(String roomId, String c_id, final rx.functions.Action1<Integer> cb) {
        final String ROUTER = "chat";
        final String ACTION = "unsub";
        JSONObject param = buildCommonParams(1);
        try {
            param.put("room_id", roomId);
            param.put("type", 1);
            param.put("c_id", c_id);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        WebSocketClient.getInstance().sendRequest(ROUTER, ACTION, param.toString(), UnsubscribeCallback.of(cb));
    }

    /**
     * As in onSubscribeResponse, success needs only transport code 0 and a non-empty body.
     */
    static void onUnsubscribeResponse(rx.functions.Action1 cb, Integer code, String msg, String json) {
        Logger2.logWithTag(tag, "unSub : " + json);
        if (code == 0 && !TextUtils.isEmpty(json)) {
            if (cb != null) {
                cb.call(0);
            }
        } else {
            if (cb != null) {
                cb.call(-1);
            }
        }
    }

    /**
     * Logs in on the client router, sending ChatRoomManager.deviceId as sn; no room is involved.
     */
    public static void clientLogin(final rx.functions.Action1<Integer> cb) {
        final String ROUTER = "client";
        final String ACTION = "login";
        JSONObject param = buildCommonParams(1);
        try {
            param.put("sn", ChatRoomManager.deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        WebSocketClient.getInstance().sendRequest(ROUTER, ACTION, param.toString(), ClientLoginCallback.of(cb));
    }

    /**
     * cb gets 0 for any non-empty body with transport code 0, and -1 otherwise; the body is only
     * logged.
     */
    static void onClientLoginResponse(rx.functions.Action1 cb, Integer code, String msg, String json) {
        Logger2.logWithTag(tag, "clientlogin:" + json);
        if (code == 0 && !TextUtils.isEmpty(json)) {
            if (cb != null) {
                cb.call(0);
            }
        } else {
            if (cb != null) {
                cb.call(-1);
            }
        }
    }

    /**
     * Sends only the common fields, so no JSONException can arise here.
     */
    public static void getBindInfo(final rx.functions.Action2<Integer, Boolean> cb) {
        final String ROUTER = "client";
        final String ACTION = "getBindInfo";
        JSONObject param = buildCommonParams(1);
        WebSocketClient.getInstance().sendRequest(ROUTER, ACTION, param.toString(), RoomErrorHandler.create(cb));
    }

    /**
     * With transport code 0 and a non-empty body, cb gets 0 and the result of isUnbound; otherwise
     * it gets -1 and false.
     */
    static void onBindInfoResponse(rx.functions.Action2 cb, Integer code, String msg, String json) {
        Logger2.logWithTag(tag, "getBindInfo : " + json);
        if (code == 0 && !TextUtils.isEmpty(json)) {
            if (cb != null) {
                boolean unbound = isUnbound(json);
                cb.call(0, unbound);
            }
        } else {
            if (cb != null) {
                cb.call(-1, false);
            }
        }
    }

    /**
     * Here success is errno "0", not the code "0000" checked elsewhere. The result is true when
     * data is absent. It is also true when data's mid matches this app's mid and its user_id is
     * empty, there is no current user, or it differs from the current real uid. With a matching
     * mid and user_id "42" against current uid "42" it is false. Another mid, another errno or a
     * parse failure also gives false.
     */
    public static boolean isUnbound(String s) {
        boolean result = false;

        try {
            JSONObject jsonObject = new JSONObject(s);
            String status = jsonObject.optString("errno");
            if ("0".equals(status)) {
                if (jsonObject.optJSONObject("data") != null) {
                    String tempMid = jsonObject.optJSONObject("data").optString("mid");
                    String tempUserId = jsonObject.optJSONObject("data").optString("user_id");

                    if (ChatRoomManager.appVersion.equals(tempMid)) {
                        if (TextUtils.isEmpty(tempUserId)
                                || UserSession.getCurrentUser() == null
                                || !tempUserId.equals(UserSession.getCurrentUser().getReal_uid())) {
                            result = true;
                        }
                    }
                } else {
                    result = true;  //未绑定
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }
}
