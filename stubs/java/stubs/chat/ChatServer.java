/*
 * Stand-in for the live chat server: a Java-WebSocket server speaking the app's frames (a protobuf Header in a binary
 * frame, then a JSON payload frame). Services "chat" (login, logout, roomStat, sendMsg, clickLike, historyMsg,
 * getUser, speak, sub, unsub) and "client" (login, getBindInfo). State in memory: rooms with their members, messages
 * (ids counted per room), likes and muted members; a message or like is pushed to the room's other members, a join or
 * leave too. Replies are {code:"0000", message, data}. It listens on the port after the stand-in server's (the app
 * derives its chat address the same way). Room owners come from LiveApi, followers from WemediaApi.
 */
package stubs.chat;

import com.bravero.protocol.HeaderProto.Header;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import stubs.server.LiveApi;
import stubs.server.WemediaApi;
import stubs.server.StandInServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ChatServer extends WebSocketServer {
    static final int HISTORY_PAGE = 15;
    static final int ROLE_HOST = 3;
    static final int ROLE_VIEWER = 2;
    /** A guest: the app neither looks such a member up nor offers to follow or mute one. */
    static final int ROLE_GUEST = 1;

    private static ChatServer running;

    /** One room: its members by connection, its messages (oldest first) and likes. */
    static final class Room {
        final String id;
        final Map<WebSocket, JsonObject> members = new LinkedHashMap<>();
        final List<JsonObject> messages = new ArrayList<>();
        final Map<String, String> speak = new HashMap<>();
        int likes;

        Room(String id) {
            this.id = id;
        }
    }

    private final Map<String, Room> rooms = new HashMap<>();
    private final Map<WebSocket, Header> pendingHeaders = new HashMap<>();
    private final Map<WebSocket, String> guests = new HashMap<>();
    private long pushSequence;
    private int guestCount;

    private ChatServer(int port) {
        super(new InetSocketAddress("localhost", port));
    }

    /**
     * Starts the chat server beside the stand-in server (its port plus one). Each Robolectric sandbox loads this class
     * anew, and a server another sandbox started keeps its port (Java-WebSocket 1.3.0 does not free it on stop): where
     * the port is taken, this sandbox's clients talk to that server and the pushes below are handed to it.
     */
    public static synchronized ChatServer startDefault() {
        URI uri = URI.create(StandInServer.url());
        int port = (uri.getPort() < 0 ? 80 : uri.getPort()) + 1;
        if (running == null && !listening(port)) {
            running = new ChatServer(port);
            running.start();
            waitUntilListening(port);
            System.getProperties().put(ChatServer.class.getName(), running);
        }
        return running;
    }

    /** Hands a push to the server of the sandbox that holds the port, when it is not this one's. */
    private static void forward(String method, String... args) {
        Object bound = System.getProperties().get(ChatServer.class.getName());
        if (bound == null) return;
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        try {
            bound.getClass().getMethod(method, types).invoke(null, (Object[]) args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean listening(int port) {
        try (java.net.Socket socket = new java.net.Socket("localhost", port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void waitUntilListening(int port) {
        for (int i = 0; i < 100; i++) {
            try (java.net.Socket socket = new java.net.Socket("localhost", port)) {
                return;
            } catch (IOException e) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException interrupted) {
                    return;
                }
            }
        }
    }

    /** Tells a room's members that its live has ended (pushFinish). */
    public static void finishLive(String roomId, String watchNum, String duration) {
        ChatServer server = running;
        if (server == null) {
            forward("finishLive", roomId, watchNum, duration);
            return;
        }
        synchronized (server) {
            Room room = server.rooms.get(roomId);
            if (room == null) return;
            JsonObject finish = new JsonObject();
            finish.addProperty("watch_num", watchNum);
            finish.addProperty("living_duration", duration);
            finish.addProperty("summary", "");
            server.pushToRoom(room, null, "pushFinish", finish);
        }
    }

    /** A caption line of a room's live, as the station's captioner sends it (pushCaption). */
    public static void pushCaption(String roomId, String caption) {
        ChatServer server = running;
        if (server == null) {
            forward("pushCaption", roomId, caption);
            return;
        }
        synchronized (server) {
            Room room = server.rooms.get(roomId);
            if (room == null) return;
            JsonObject line = new JsonObject();
            line.addProperty("room_id", roomId);
            line.addProperty("caption", caption);
            line.addProperty("delay_time", "0");
            line.addProperty("is_show", "1");
            server.pushToRoom(room, null, "pushCaption", line);
        }
    }

    // ---- frames

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public synchronized void onClose(WebSocket conn, int code, String reason, boolean remote) {
        pendingHeaders.remove(conn);
        guests.remove(conn);
        for (Room room : rooms.values()) {
            JsonObject member = room.members.remove(conn);
            if (member != null) pushToRoom(room, null, "pushLogout", withOnline(room, member.deepCopy()));
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    @Override
    public synchronized void onMessage(WebSocket conn, ByteBuffer bytes) {
        byte[] data = new byte[bytes.remaining()];
        bytes.get(data);
        Header pending = pendingHeaders.remove(conn);
        if (pending != null) {
            handle(conn, pending, new String(data, StandardCharsets.UTF_8));
            return;
        }
        Header header;
        try {
            header = Header.parseFrom(data);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            return;
        }
        if (header.getType() == Header.Type2.kRequest) {
            pendingHeaders.put(conn, header);
        } else if (header.getType() == Header.Type2.kHeartbeat) {
            conn.send(Header.newBuilder().setType(Header.Type2.kHeartbeat).setSequence(0L).setVersion(1).build().toByteArray());
        }
    }

    @Override
    public synchronized void onMessage(WebSocket conn, String message) {
        Header pending = pendingHeaders.remove(conn);
        if (pending != null) handle(conn, pending, message);
    }

    private void handle(WebSocket conn, Header header, String payload) {
        JsonObject request;
        try {
            request = JsonParser.parseString(payload).getAsJsonObject();
        } catch (RuntimeException e) {
            reply(conn, header, "1002", "bad request", null);
            return;
        }
        String service = header.getRequest().getService();
        String method = header.getRequest().getMethod();
        if ("client".equals(service)) {
            if ("getBindInfo".equals(method)) {
                JsonObject bind = new JsonObject();
                bind.addProperty("errno", "0");
                send(conn, header, bind);
            } else {
                reply(conn, header, "0000", "", null);
            }
            return;
        }
        if (!"chat".equals(service)) {
            reply(conn, header, "1004", "unknown service " + service, null);
            return;
        }
        String roomId = text(request, "room_id");
        Room room = roomId == null ? null : rooms.computeIfAbsent(roomId, this::newRoom);
        if (room == null) {
            reply(conn, header, "1002", "room_id is missing", null);
            return;
        }
        switch (method) {
            case "login": login(conn, header, room, request); break;
            case "logout": logout(conn, header, room); break;
            case "roomStat": roomStat(conn, header, room); break;
            case "sendMsg": sendMessage(conn, header, room, request); break;
            case "clickLike": like(conn, header, room, request); break;
            case "historyMsg": history(conn, header, room, request); break;
            case "getUser": getUser(conn, header, room, request); break;
            case "speak": speak(conn, header, room, request); break;
            case "sub":
            case "unsub": follow(conn, header, room, request, "sub".equals(method)); break;
            default: reply(conn, header, "1004", "unknown method " + method, null);
        }
    }

    // ---- chat methods

    private void login(WebSocket conn, Header header, Room room, JsonObject request) {
        JsonObject member = user(conn, room, text(request, "user_id"));
        member.addProperty("mid", text(request, "mid"));
        room.members.put(conn, member);
        reply(conn, header, "0000", "", withOnline(room, member.deepCopy()));
        pushToRoom(room, conn, "pushLogin", withOnline(room, member.deepCopy()));
    }

    private void logout(WebSocket conn, Header header, Room room) {
        JsonObject member = room.members.remove(conn);
        reply(conn, header, "0000", "", null);
        if (member != null) pushToRoom(room, conn, "pushLogout", withOnline(room, member.deepCopy()));
    }

    private void roomStat(WebSocket conn, Header header, Room room) {
        JsonObject stat = withOnline(room, new JsonObject());
        JsonArray users = new JsonArray();
        for (JsonObject member : room.members.values()) users.add(member.deepCopy());
        stat.add("user_list", users);
        reply(conn, header, "0000", "", stat);
    }

    private void sendMessage(WebSocket conn, Header header, Room room, JsonObject request) {
        JsonObject sender = room.members.get(conn);
        if (sender == null) {
            reply(conn, header, "1005", "请先进入房间", null);
            return;
        }
        if ("0".equals(room.speak.get(text(sender, "user_id")))) {
            reply(conn, header, "1003", "您已被禁言", null);
            return;
        }
        String content = text(request, "content");
        String image = null;
        String location = null;
        JsonObject ext = decodeExt(text(request, "ext"));
        if (ext != null) {
            image = text(ext, "image");
            location = text(ext, "location");
        }
        if ((content == null || content.trim().isEmpty()) && (image == null || image.isEmpty())) {
            reply(conn, header, "1002", "内容不能为空", null);
            return;
        }
        JsonObject message = new JsonObject();
        message.addProperty("msg_id", room.messages.size() + 1);
        message.addProperty("room_id", room.id);
        message.addProperty("mid", text(request, "mid"));
        message.addProperty("type", text(request, "type"));
        message.addProperty("content", content == null ? "" : content);
        message.addProperty("ext", text(request, "ext"));
        JsonArray images = new JsonArray();
        if (image != null && !image.isEmpty()) images.add(image);
        message.add("images", images);
        message.addProperty("onlyimg", "7".equals(text(request, "type")) ? "1" : "0");
        if (location != null) message.addProperty("location", location);
        if (request.has("receive_id")) message.addProperty("receive_id", text(request, "receive_id"));
        message.addProperty("send_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        message.add("sender", sender.deepCopy());
        room.messages.add(message);
        reply(conn, header, "0000", "", message.deepCopy());
        pushToRoom(room, conn, "pushSendMsg", message.deepCopy());
    }

    private static JsonObject decodeExt(String ext) {
        if (ext == null || ext.isEmpty()) return null;
        try {
            JsonElement parsed = JsonParser.parseString(URLDecoder.decode(ext, "UTF-8"));
            return parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }

    private void like(WebSocket conn, Header header, Room room, JsonObject request) {
        JsonObject member = room.members.get(conn);
        room.likes++;
        reply(conn, header, "0000", "", withOnline(room, new JsonObject()));
        JsonObject like = new JsonObject();
        like.addProperty("mid", text(request, "mid"));
        like.addProperty("user_id", member == null ? "" : text(member, "user_id"));
        like.addProperty("nick_name", member == null ? "" : text(member, "nick_name"));
        like.addProperty("emoji_type", request.has("emoji_type") ? request.get("emoji_type").getAsInt() : 1);
        like.addProperty("like_num", String.valueOf(room.likes));
        like.addProperty("like_num_child", "1");
        pushToRoom(room, conn, "pushLike", like);
    }

    /**
     * Newest first, 15 a page: without end_id the newest page, otherwise the messages with start_id <= id < end_id.
     * Type 2 is the host's messages only.
     */
    private void history(WebSocket conn, Header header, Room room, JsonObject request) {
        boolean hostOnly = request.has("type") && request.get("type").getAsInt() == 2;
        int end = request.has("end_id") ? request.get("end_id").getAsInt() : Integer.MAX_VALUE;
        int start = request.has("start_id") ? request.get("start_id").getAsInt() : Integer.MIN_VALUE;
        JsonArray page = new JsonArray();
        for (int i = room.messages.size() - 1; i >= 0 && page.size() < HISTORY_PAGE; i--) {
            JsonObject message = room.messages.get(i);
            int id = message.get("msg_id").getAsInt();
            if (id >= end || id < start) continue;
            if (hostOnly && message.getAsJsonObject("sender").get("role").getAsInt() != ROLE_HOST) continue;
            page.add(message.deepCopy());
        }
        reply(conn, header, "0000", "", page);
    }

    /** The user as the asker sees them: is_sub tells whether the asker follows them. */
    private void getUser(WebSocket conn, Header header, Room room, JsonObject request) {
        String userId = text(request, "user_id");
        JsonObject found = null;
        for (JsonObject member : room.members.values()) {
            if (userId != null && userId.equals(text(member, "user_id"))) {
                found = member.deepCopy();
                break;
            }
        }
        if (found == null && (userId == null || LiveApi.profile(userId) == null)) {
            reply(conn, header, "1006", "用户不存在", null);
            return;
        }
        if (found == null) found = user(conn, room, userId);
        JsonObject asker = room.members.get(conn);
        found.addProperty("is_sub", asker != null && WemediaApi.follows(text(asker, "user_id"), userId));
        reply(conn, header, "0000", "", found);
    }

    /** The host grants ("1") or takes ("0") a member's right to write. */
    private void speak(WebSocket conn, Header header, Room room, JsonObject request) {
        JsonObject operator = room.members.get(conn);
        if (operator == null || operator.get("role").getAsInt() != ROLE_HOST) {
            reply(conn, header, "1007", "只有主播可以设置", null);
            return;
        }
        String userId = text(request, "user_id");
        String op = text(request, "op");
        room.speak.put(userId, op);
        for (JsonObject member : room.members.values()) {
            if (userId != null && userId.equals(text(member, "user_id"))) member.addProperty("is_speak", op);
        }
        reply(conn, header, "0000", "", null);
    }

    private void follow(WebSocket conn, Header header, Room room, JsonObject request, boolean follow) {
        JsonObject member = room.members.get(conn);
        String userId = member == null ? null : text(member, "user_id");
        if (userId == null || userId.startsWith("guest")) {
            reply(conn, header, "1008", "请先登录", null);
            return;
        }
        String channel = text(request, "c_id");
        int fans = WemediaApi.follow(userId, channel == null ? "" : channel, follow);
        member.addProperty("is_sub", follow);
        reply(conn, header, "0000", "", null);
        JsonObject author = new JsonObject();
        author.addProperty("fans", String.valueOf(fans));
        pushToRoom(room, null, "pushAuthor", author);
    }

    // ---- members and frames

    /** A room as first asked for: with the messages the seed gives it (live.json "chat_history"). */
    private Room newRoom(String roomId) {
        Room room = new Room(roomId);
        for (String[] seeded : LiveApi.chatHistory(roomId)) {
            JsonObject message = new JsonObject();
            message.addProperty("msg_id", room.messages.size() + 1);
            message.addProperty("room_id", roomId);
            message.addProperty("mid", "seed");
            message.addProperty("type", "1");
            message.addProperty("content", seeded[1]);
            message.addProperty("ext", "");
            message.add("images", new JsonArray());
            message.addProperty("onlyimg", "0");
            message.addProperty("send_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            message.add("sender", user(null, room, seeded[0]));
            room.messages.add(message);
        }
        return room;
    }

    private JsonObject user(WebSocket conn, Room room, String userId) {
        JsonObject user = new JsonObject();
        boolean guest = userId == null || userId.isEmpty();
        if (guest) {
            userId = guests.computeIfAbsent(conn, c -> "guest" + (++guestCount));
        }
        Map<String, String> profile = guest ? null : LiveApi.profile(userId);
        user.addProperty("user_id", userId);
        user.addProperty("nick_name", profile != null ? profile.get("nickname") : guest ? "游客" + userId.substring(5) : "用户" + userId);
        user.addProperty("head_img", profile != null ? profile.get("icon") : "");
        user.addProperty("description", profile != null ? profile.get("summary") : "");
        user.addProperty("role", userId.equals(LiveApi.roomOwner(room.id)) ? ROLE_HOST : guest ? ROLE_GUEST : ROLE_VIEWER);
        user.addProperty("fans", String.valueOf(WemediaApi.followers(userId)));
        user.addProperty("auth_type", "0");
        user.addProperty("is_speak", room.speak.containsKey(userId) ? room.speak.get(userId) : "1");
        user.addProperty("is_sub", WemediaApi.follows(userId, LiveApi.roomOwner(room.id)));
        return user;
    }

    private static JsonObject withOnline(Room room, JsonObject object) {
        object.addProperty("online_text", room.members.size() + "人在线");
        object.addProperty("like_num", String.valueOf(room.likes));
        return object;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private void reply(WebSocket conn, Header request, String code, String message, JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        if (data != null) body.add("data", data);
        send(conn, request, body);
    }

    private void send(WebSocket conn, Header request, JsonObject body) {
        if (!conn.isOpen()) return;
        conn.send(Header.newBuilder()
                .setType(Header.Type2.kResponse)
                .setSequence(request.getSequence())
                .setVersion(1)
                .setResponse(Header.Response.newBuilder().setStatus(0).build())
                .build().toByteArray());
        conn.send(body.toString());
    }

    /** A push (a one-way request) to every member of the room but {@code except}. */
    private void pushToRoom(Room room, WebSocket except, String method, JsonObject event) {
        event.addProperty("chat_type", 1);
        event.addProperty("room_id", room.id);
        byte[] header = Header.newBuilder()
                .setType(Header.Type2.kRequest)
                .setSequence(++pushSequence)
                .setVersion(1)
                .setRequest(Header.Request.newBuilder().setService("chat").setMethod(method).setOneWay(true))
                .build().toByteArray();
        for (WebSocket member : new ArrayList<>(room.members.keySet())) {
            if (member == except || !member.isOpen()) continue;
            member.send(header);
            member.send(event.toString());
        }
    }
}
