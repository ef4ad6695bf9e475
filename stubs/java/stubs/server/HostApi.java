/*
 * Stand-in for the endpoints the host app's shared layer calls itself (part "host"): the app config
 * with the hot-fix and chat socket addresses (/api/config), the debug domain table (/api), the
 * location upload (/location/local), the update check (/api/checkupdate) and the two log uploads (hitlog /api/weblog, client log
 * /api/log). State lives in memory, seeded from host.json: the seeded users and their sessions
 * (opened by openSession or by the account endpoints' /user/login with the user's
 * password, answered by their session refresh /user/getinfo), the config and the domain table. Each
 * uploaded location is kept per device token, each log line in order.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class HostApi implements StandInServer.Api {
    static final int SESSION_INVALID = 50010;

    private static final Map<String, JsonObject> users = new LinkedHashMap<>();
    private static final Map<String, String> sessions = new LinkedHashMap<>();
    private static final Map<String, JsonObject> locations = new LinkedHashMap<>();
    private static final List<JsonElement> logs = new ArrayList<>();
    private JsonObject config;
    private JsonObject domains;
    private JsonObject update;

    @Override
    public void register(StandInServer server) {
        JsonObject seed = server.seed("host").getAsJsonObject();
        synchronized (HostApi.class) {
            for (JsonElement user : seed.getAsJsonArray("users")) {
                users.put(user.getAsJsonObject().get("uid").getAsString(), user.getAsJsonObject());
            }
        }
        config = seed.getAsJsonObject("config");
        domains = seed.getAsJsonObject("domains");
        update = seed.getAsJsonObject("update");
        server.on("/api/config", request -> envelope(0, "", configWithSocket()));
        server.on("/api", request -> envelope(0, "", domains));
        server.on("/location/local", this::location);
        server.on("/api/weblog", this::log);
        server.on("/api/log", this::log);
        server.on("/api/checkupdate", request -> envelope(0, "", newestVersion()));
    }

    /** Opens a session for a user and returns its sid. */
    public static synchronized String openSession(String uid) {
        if (!users.containsKey(uid)) throw new IllegalArgumentException("no user " + uid);
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, uid);
        return sid;
    }

    /** Ends a session; its sid is refused from then on. */
    public static synchronized void closeSession(String sid) {
        sessions.remove(sid);
    }

    /** The user a session belongs to, with its sid, as the app's User reads it; null for an unknown sid. */
    public static synchronized JsonObject sessionUser(String sid) {
        String uid = sid == null ? null : sessions.get(sid);
        if (uid == null) return null;
        JsonObject user = users.get(uid).deepCopy();
        user.remove("password");
        user.addProperty("sid", sid);
        return user;
    }

    /** The stored record of the user with a mobile, or null. */
    public static synchronized JsonObject userByMobile(String mobile) {
        for (JsonObject user : users.values()) {
            if (user.get("mobile").getAsString().equals(mobile)) return user;
        }
        return null;
    }

    /** The stored record of a user (null if there is none), to be changed in place. */
    public static synchronized JsonObject user(String uid) {
        return users.get(uid);
    }

    /** The config with the chat socket of this server: same host, the next port. */
    private JsonObject configWithSocket() {
        URI uri = URI.create(StandInServer.url());
        JsonObject reply = config.deepCopy();
        reply.addProperty("ws_url", "ws://" + uri.getHost() + ":" + ((uri.getPort() < 0 ? 80 : uri.getPort()) + 1));
        JsonObject floatLayer = reply.getAsJsonObject("huodong").getAsJsonObject("xuanfu");
        for (String key : new String[]{"xf_image", "xf_url"}) {
            if (floatLayer.has(key)) floatLayer.addProperty(key, StandInServer.url() + floatLayer.get(key).getAsString());
        }
        return reply;
    }

    /** The newest version on offer, its package at this server. */
    private JsonObject newestVersion() {
        JsonObject reply = update.deepCopy();
        reply.addProperty("apkURL", StandInServer.url() + reply.get("apkURL").getAsString());
        return reply;
    }

    private Object location(StandInServer.Request request) {
        String localInfo = request.param("localinfo");
        if (localInfo == null || localInfo.isEmpty()) return envelope(1, "no localinfo", null);
        JsonObject place = JsonParser.parseString(localInfo).getAsJsonObject();
        synchronized (locations) {
            locations.put(request.param("token", ""), place);
        }
        JsonObject reply = new JsonObject();
        reply.add("display", place.get("city"));
        reply.add("province", place.get("province"));
        return envelope(0, "", reply);
    }

    /** Keeps the uploaded log lines (a JSON array, or an object of arrays by type); answers how many were taken. */
    private Object log(StandInServer.Request request) {
        String content = request.param("content");
        if (content == null || content.isEmpty()) return envelope(1, "no content", null);
        JsonElement parsed = JsonParser.parseString(content);
        List<JsonElement> lines = new ArrayList<>();
        if (parsed.isJsonArray()) {
            parsed.getAsJsonArray().forEach(lines::add);
        } else {
            for (Map.Entry<String, JsonElement> type : parsed.getAsJsonObject().entrySet()) {
                if (type.getValue().isJsonArray()) type.getValue().getAsJsonArray().forEach(lines::add);
                else lines.add(type.getValue());
            }
        }
        synchronized (logs) {
            logs.addAll(lines);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("count", lines.size());
        return envelope(0, "", reply);
    }

    /** The reply envelope of the app's APIs: {errno, errmsg, data}. */
    static JsonObject envelope(int errno, String errmsg, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errno", errno);
        reply.addProperty("errmsg", errmsg);
        if (data != null) reply.add("data", data);
        return reply;
    }
}
