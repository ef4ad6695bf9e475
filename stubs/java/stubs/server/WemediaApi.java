/*
 * Stand-in for the we-media endpoints of the host app (part "wemedia"): channels (/media/getUserChannel, the
 * channel's items /media/getpersonalmedia, editor's choice), subscriptions and the readers they give
 * (/media/sub, /media/unsub, /user/getFollowing, /user/getFollowers; following a live room's anchor is the same
 * subscription, see LiveApi), the user's manuscripts (list, publish, revoke,
 * delete), materials (list, delete, savefile after an upload, re-transcode), messages (list, unread count, clear,
 * invitations), lives on now and the live history. Also plays the object store the material uploader sends its
 * files to: an upload request signed with the store's key, the file in chunks (each checked against its SHA-1), a
 * commit, and the stored file served at /material/PATH. Every channel's id is its owner's uid; users come from the
 * account and host stand-ins. State lives in memory, seeded from wemedia.json; a video is transcoded
 * transcode_ms after it is saved, and only a file that is a video (MP4, WebM or AVI) transcodes.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class WemediaApi implements StandInServer.Api {
    static final int SESSION_INVALID = 50010;
    static final int ERR_PARAM = 1002;
    static final int ERR_STATE = 1008;
    static final int MATERIAL_OK = 20000;
    static final int MATERIAL_BAD = 40001;

    private static final Object lock = new Object();
    private static final Map<String, JsonObject> channels = new LinkedHashMap<>();
    /** uid -> channel id -> relation id (the order the user followed in). */
    private static final Map<String, Map<String, Integer>> follows = new LinkedHashMap<>();
    private static final List<JsonObject> news = new ArrayList<>();
    private static final Map<String, List<JsonObject>> livesNow = new LinkedHashMap<>();
    private static final Map<String, List<JsonObject>> liveHistory = new LinkedHashMap<>();
    private static final Map<String, List<JsonObject>> manuscripts = new LinkedHashMap<>();
    private static final Map<String, List<JsonObject>> materials = new LinkedHashMap<>();
    private static final Map<String, List<JsonObject>> messages = new LinkedHashMap<>();
    /** media channel -> the users who joined it through an invitation. */
    private static final Map<String, List<String>> members = new LinkedHashMap<>();
    /** The object store: path under /material/ -> bytes; uploads that are under way by tid. */
    private static final Map<String, byte[]> objects = new LinkedHashMap<>();
    private static final Map<String, Upload> uploads = new LinkedHashMap<>();
    private static int nextRelation = 1;
    private static int nextId = 1;
    private static long transcodeMs;
    private static JsonObject oss;

    private static final class Upload {
        String path;
        long size;
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        boolean committed;
    }

    @Override
    public void register(StandInServer server) {
        JsonObject seed = server.seed("wemedia").getAsJsonObject();
        synchronized (lock) {
            transcodeMs = seed.get("transcode_ms").getAsLong();
            oss = seed.getAsJsonObject("oss");
            for (JsonElement each : seed.getAsJsonArray("channels")) {
                channels.put(each.getAsJsonObject().get("c_id").getAsString(), each.getAsJsonObject());
            }
            for (Map.Entry<String, JsonElement> user : seed.getAsJsonObject("subscriptions").entrySet()) {
                for (JsonElement cid : user.getValue().getAsJsonArray()) {
                    follows.computeIfAbsent(user.getKey(), k -> new LinkedHashMap<>()).put(cid.getAsString(), nextRelation++);
                }
            }
            for (JsonElement each : seed.getAsJsonArray("news")) news.add(each.getAsJsonObject());
            perUser(seed.getAsJsonObject("lives_now"), livesNow);
            perUser(seed.getAsJsonObject("live_history"), liveHistory);
            perUser(seed.getAsJsonObject("manuscripts"), manuscripts);
            perUser(seed.getAsJsonObject("materials"), materials);
            perUser(seed.getAsJsonObject("messages"), messages);
            for (List<JsonObject> list : messages.values()) {
                for (JsonObject message : list) nextId = Math.max(nextId, message.get("id").getAsInt() + 1);
            }
        }
        server.on("/media/getUserChannel", WemediaApi::userChannel);
        server.on("/media/getpersonalmedia", WemediaApi::personalMedia);
        server.on("/media/editorChoice", WemediaApi::editorChoice);
        server.on("/media/sub", request -> subscribe(request, true));
        server.on("/media/unsub", request -> subscribe(request, false));
        server.on("/user/getFollowing", request -> relations(request, true));
        server.on("/user/getFollowers", request -> relations(request, false));
        server.on("/live/currentLiveItem", WemediaApi::livesNow);
        server.on("/Live/getLiveHistory", WemediaApi::liveHistory);
        server.on("/Live/delHistory", WemediaApi::deleteLiveHistory);
        server.on("/media/manuscript", WemediaApi::manuscripts);
        server.on("/media/delManuscript", request -> changeManuscript(request, "delete"));
        server.on("/media/revokeManuscript", request -> changeManuscript(request, "revoke"));
        server.on("/media/pubManscript", request -> changeManuscript(request, "publish"));
        server.on("/Material/fetchMaterialByType", WemediaApi::materials);
        server.on("/Material/delMaterialById", WemediaApi::deleteMaterial);
        server.on("/index.php", WemediaApi::materialApp);
        server.on("/message/getList", WemediaApi::messageList);
        server.on("/message/statistics", WemediaApi::unread);
        server.on("/message/flush", WemediaApi::flush);
        server.on("/message/handleInvitation", WemediaApi::handleInvitation);
        server.on("/Object.request/", WemediaApi::objectRequest);
        server.on("/oss/block/*", WemediaApi::block);
        server.on("/oss/commit/*", WemediaApi::commit);
        server.on("/material/*", WemediaApi::storedObject);
    }

    private static void perUser(JsonObject seed, Map<String, List<JsonObject>> into) {
        for (Map.Entry<String, JsonElement> user : seed.entrySet()) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement each : user.getValue().getAsJsonArray()) list.add(each.getAsJsonObject().deepCopy());
            into.put(user.getKey(), list);
        }
    }

    // ---- the follow store, materials' titles and channel members, for the other stand-ins and tests ----

    /** The channels a user follows. */
    public static List<String> following(String uid) {
        synchronized (lock) {
            return new ArrayList<>(follows.getOrDefault(uid, Collections.emptyMap()).keySet());
        }
    }

    /** How many users follow a channel. */
    public static int followers(String cid) {
        synchronized (lock) {
            return fans(cid);
        }
    }

    /** Whether a user follows a channel (a live room's anchor is the channel of its uid). */
    public static boolean follows(String uid, String cid) {
        synchronized (lock) {
            return isFollowing(uid, cid);
        }
    }

    /** A user follows (or stops following) a channel; returns how many follow it. */
    public static int follow(String uid, String cid, boolean on) {
        synchronized (lock) {
            Map<String, Integer> followed = follows.computeIfAbsent(uid, k -> new LinkedHashMap<>());
            if (on && !followed.containsKey(cid)) followed.put(cid, nextRelation++);
            if (!on) followed.remove(cid);
            return fans(cid);
        }
    }

    /** The titles of a user's materials. */
    public static List<String> materialTitles(String uid) {
        synchronized (lock) {
            List<String> titles = new ArrayList<>();
            for (JsonObject material : materials.getOrDefault(uid, Collections.emptyList())) titles.add(material.get("title").getAsString());
            return titles;
        }
    }

    /** The users who joined a media channel through an invitation. */
    public static List<String> members(String cid) {
        synchronized (lock) {
            return new ArrayList<>(members.getOrDefault(cid, Collections.emptyList()));
        }
    }

    // ---- channels ----

    /** A channel by id: a seeded one, or the channel of a user of the account or host stand-ins; null if neither. */
    private static JsonObject channel(String cid) {
        JsonObject seeded = channels.get(cid);
        Map<String, String> profile = AccountApi.profile(cid);
        JsonObject hostUser = HostApi.user(cid);
        if (seeded == null && profile == null && hostUser == null) return null;
        JsonObject channel = seeded == null ? new JsonObject() : seeded.deepCopy();
        channel.addProperty("c_id", cid);
        channel.addProperty("uid", cid);
        if (profile != null) {
            channel.addProperty("name", profile.get("nickname"));
            channel.addProperty("nickname", profile.get("nickname"));
            channel.addProperty("summary", profile.get("summary"));
            if (!profile.get("icon").isEmpty()) channel.addProperty("icon", profile.get("icon"));
            channel.addProperty("mobile", profile.get("mobile"));
        } else if (seeded == null) {
            channel.addProperty("name", hostUser.get("nick_name").getAsString());
            channel.addProperty("summary", "");
            channel.addProperty("icon", hostUser.get("head_img").getAsString());
        }
        for (String field : new String[]{"summary", "icon", "mobile"}) {
            if (!channel.has(field)) channel.addProperty(field, "");
        }
        if (!channel.has("nickname")) channel.addProperty("nickname", channel.get("name").getAsString());
        if (!channel.has("identify_status")) channel.addProperty("identify_status", "0");
        if (!channel.has("auth_type")) channel.addProperty("auth_type", "0");
        if (!channel.has("is_public")) channel.addProperty("is_public", "0");
        if (!channel.has("live_device_cnt")) channel.addProperty("live_device_cnt", "0");
        channel.addProperty("icon", absolute(channel.get("icon").getAsString()));
        return channel;
    }

    private static int fans(String cid) {
        int count = 0;
        for (Map<String, Integer> followed : follows.values()) {
            if (followed.containsKey(cid)) count++;
        }
        return count;
    }

    private static int newsCount(String cid) {
        int count = 0;
        for (JsonObject item : news) {
            if (item.get("c_id").getAsString().equals(cid)) count++;
        }
        return count;
    }

    private static boolean isFollowing(String uid, String cid) {
        return uid != null && follows.getOrDefault(uid, Collections.emptyMap()).containsKey(cid);
    }

    /** The channel of uid as the channel page shows it to the session's user (or to nobody signed in). */
    private static Object userChannel(StandInServer.Request request) {
        String viewer = AccountApi.sessionUser(request);
        synchronized (lock) {
            String cid = request.param("uid", "");
            JsonObject channel = channel(cid);
            if (channel == null) return envelope(ERR_PARAM, "该自媒体不存在", null);
            int fans = fans(cid);
            channel.addProperty("follow", String.valueOf(follows.getOrDefault(cid, Collections.emptyMap()).size()));
            channel.addProperty("fans", String.valueOf(fans));
            channel.addProperty("sub_num", String.valueOf(fans));
            channel.addProperty("news_num", String.valueOf(newsCount(cid)));
            channel.addProperty("is_sub", isFollowing(viewer, cid));
            channel.addProperty("is_my", cid.equals(viewer));
            channel.addProperty("isShowSubCnt", true);
            return envelope(0, "", channel);
        }
    }

    /** A subscribe row (module 10) for a channel, seen by viewer. */
    private static JsonObject channelRow(String cid, String viewer, Integer relation) {
        JsonObject channel = channel(cid);
        JsonObject data = new JsonObject();
        data.addProperty("c_id", cid);
        data.addProperty("name", channel.get("name").getAsString());
        data.addProperty("summary", channel.get("summary").getAsString());
        data.addProperty("icon", channel.get("icon").getAsString());
        data.addProperty("sub_num", fans(cid));
        data.addProperty("news_num", newsCount(cid));
        data.addProperty("is_sub", isFollowing(viewer, cid));
        data.addProperty("is_my", cid.equals(viewer) ? 1 : 0);
        data.addProperty("auth_type", Integer.parseInt(channel.get("auth_type").getAsString()));
        data.addProperty("identify_status", Integer.parseInt(channel.get("identify_status").getAsString()));
        if (relation != null) data.addProperty("relation_id", String.valueOf(relation));
        JsonObject row = new JsonObject();
        row.addProperty("gid", "channel-" + cid);
        row.addProperty("module", 10);
        row.addProperty("type", 0);
        row.addProperty("open_url", "btime://v1/goto/wemedia_channel?cid=" + cid);
        row.add("data", data);
        return row;
    }

    /** A channel's items of one kind (newsType 0 all, 1 articles, 2 videos, 3 lives), newest first, before lastTime. */
    private static Object personalMedia(StandInServer.Request request) {
        String cid = request.param("uid", "");
        int kind = request.intParam("newsType", 0);
        long before = parseLong(request.param("lastTime"), Long.MAX_VALUE);
        int limit = request.intParam("limit", 20);
        synchronized (lock) {
            JsonObject channel = channel(cid);
            if (channel == null) return envelope(ERR_PARAM, "该自媒体不存在", null);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject item : news) {
                if (!item.get("c_id").getAsString().equals(cid) || (kind != 0 && item.get("kind").getAsInt() != kind)) continue;
                long pdate = pdate(item);
                if (pdate >= before) continue;
                String gid = item.get("gid").getAsString();
                int itemKind = item.get("kind").getAsInt();
                String openUrl = itemKind == 3 ? "btime://v1/goto/living_room?live_id=" + gid : InfoApi.openUrl(InfoApi.articles.get(gid));
                rows.add(newsRow(gid, itemKind == 1 ? 1 : 4, item.get("title").getAsString(), pdate, item.get("cover").getAsString(),
                        openUrl, channel.get("name").getAsString()));
            }
            rows.sort(Comparator.comparingLong((JsonObject row) -> Long.parseLong(row.getAsJsonObject("data").get("pdate").getAsString())).reversed());
            return envelope(0, "", rows.subList(0, Math.min(limit, rows.size())));
        }
    }

    private static JsonObject newsRow(String gid, int module, String title, long pdate, String cover, String openUrl, String source) {
        JsonObject data = new JsonObject();
        data.addProperty("title", title);
        data.addProperty("pdate", String.valueOf(pdate));
        data.addProperty("source", source);
        data.addProperty("group_label", new SimpleDateFormat("M月d日", Locale.CHINA).format(new Date(pdate * 1000)));
        JsonArray covers = new JsonArray();
        covers.add(absolute(cover));
        data.add("covers", covers);
        JsonObject row = new JsonObject();
        row.addProperty("gid", gid);
        row.addProperty("module", module);
        row.addProperty("type", 0);
        row.addProperty("open_url", openUrl);
        row.add("data", data);
        return row;
    }

    /** Channels to recommend: every channel but the viewer's own, by id, after lastCid. */
    private static Object editorChoice(StandInServer.Request request) {
        String viewer = AccountApi.sessionUser(request);
        long after = parseLong(request.param("lastCid"), -1);
        int limit = request.intParam("limit", 20);
        synchronized (lock) {
            List<String> ids = new ArrayList<>(channels.keySet());
            ids.sort(Comparator.comparingLong(Long::parseLong));
            List<JsonObject> rows = new ArrayList<>();
            for (String cid : ids) {
                if (Long.parseLong(cid) <= after || cid.equals(viewer) || !"0".equals(channels.get(cid).get("is_public").getAsString())) continue;
                if (rows.size() == limit) break;
                rows.add(channelRow(cid, viewer, null));
            }
            return envelope(0, "", rows);
        }
    }

    /** c_id may name several channels, comma-separated; all must exist. */
    private static Object subscribe(StandInServer.Request request, boolean on) {
        String uid = AccountApi.sessionUser(request);
        if (uid == null) return envelope(SESSION_INVALID, "登录已失效，请重新登录", null);
        String[] ids = request.param("c_id", "").split(",");
        synchronized (lock) {
            for (String cid : ids) {
                if (channel(cid.trim()) == null) return envelope(ERR_PARAM, "该自媒体不存在", null);
            }
            for (String cid : ids) follow(uid, cid.trim(), on);
            return envelope(0, "", null);
        }
    }

    /** Who user_id follows (following) or who follows channel user_id (followers), newest relation first. */
    private static Object relations(StandInServer.Request request, boolean following) {
        String viewer = AccountApi.sessionUser(request);
        String who = request.param("user_id", "");
        int before = (int) parseLong(request.param("last_relation_id"), Integer.MAX_VALUE);
        int limit = request.intParam("limit", 20);
        synchronized (lock) {
            List<Map.Entry<String, Integer>> pairs = new ArrayList<>();
            if (following) {
                pairs.addAll(follows.getOrDefault(who, Collections.emptyMap()).entrySet());
            } else {
                for (Map.Entry<String, Map<String, Integer>> user : follows.entrySet()) {
                    Integer relation = user.getValue().get(who);
                    if (relation != null) pairs.add(new java.util.AbstractMap.SimpleEntry<>(user.getKey(), relation));
                }
            }
            pairs.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
            List<JsonObject> rows = new ArrayList<>();
            for (Map.Entry<String, Integer> pair : pairs) {
                if (pair.getValue() >= before || channel(pair.getKey()) == null) continue;
                if (rows.size() == limit) break;
                rows.add(channelRow(pair.getKey(), viewer, pair.getValue()));
            }
            return envelope(0, "", rows);
        }
    }

    // ---- lives ----

    private static Object livesNow(StandInServer.Request request) {
        synchronized (lock) {
            List<JsonObject> results = new ArrayList<>();
            for (JsonObject live : livesNow.getOrDefault(request.param("uid", ""), Collections.emptyList())) {
                JsonObject data = new JsonObject();
                data.addProperty("title", live.get("title").getAsString());
                data.addProperty("watches", live.get("watches").getAsString());
                JsonArray covers = new JsonArray();
                covers.add(absolute(live.get("cover").getAsString()));
                data.add("covers", covers);
                JsonObject result = new JsonObject();
                result.addProperty("gid", live.get("gid").getAsString());
                result.add("data", data);
                results.add(result);
            }
            return envelope(0, "", results);
        }
    }

    /** A user's past lives, newest first: before lpdate when it is given, else by page. */
    private static Object liveHistory(StandInServer.Request request) {
        String uid = request.param("uid", "");
        int limit = request.intParam("limit", 20);
        long before = parseLong(request.param("lpdate"), Long.MAX_VALUE);
        int page = before == Long.MAX_VALUE ? Math.max(1, request.intParam("page", 1)) : 1;
        synchronized (lock) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject live : liveHistory.getOrDefault(uid, Collections.emptyList())) {
                long pdate = pdate(live);
                if (pdate >= before) continue;
                String gid = live.get("gid").getAsString();
                rows.add(newsRow(gid, 4, live.get("title").getAsString(), pdate, live.get("cover").getAsString(),
                        "btime://v1/goto/living_room?live_id=" + gid, ""));
            }
            rows.sort(Comparator.comparingLong((JsonObject row) -> Long.parseLong(row.getAsJsonObject("data").get("pdate").getAsString())).reversed());
            return envelope(0, "", page(rows, page, limit));
        }
    }

    private static Object deleteLiveHistory(StandInServer.Request request) {
        String uid = AccountApi.sessionUser(request);
        if (uid == null) return envelope(SESSION_INVALID, "登录已失效，请重新登录", null);
        synchronized (lock) {
            boolean removed = liveHistory.getOrDefault(uid, new ArrayList<>())
                    .removeIf(live -> live.get("gid").getAsString().equals(request.param("id")));
            return removed ? envelope(0, "", null) : envelope(ERR_PARAM, "该视频不存在", null);
        }
    }

    // ---- manuscripts ----

    /** tabType 6: what was handed in (with its review state), 1: drafts; ten a page. */
    private static Object manuscripts(StandInServer.Request request) {
        String uid = AccountApi.sessionUser(request);
        if (uid == null) return envelope(SESSION_INVALID, "登录已失效，请重新登录", null);
        String tab = request.param("tabType", "6");
        synchronized (lock) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject manuscript : manuscripts.getOrDefault(uid, Collections.emptyList())) {
                boolean draft = manuscript.has("draft") && manuscript.get("draft").getAsBoolean();
                if (draft != tab.equals("1")) continue;
                rows.add(manuscriptRow(manuscript, tab));
            }
            rows.sort(Comparator.comparingLong((JsonObject row) -> Long.parseLong(row.get("mtime").getAsString())).reversed());
            return envelope(0, "", page(rows, Math.max(1, request.intParam("page", 1)), 10));
        }
    }

    private static JsonObject manuscriptRow(JsonObject manuscript, String tab) {
        String status = manuscript.has("status_id") ? manuscript.get("status_id").getAsString() : "0";
        boolean revoked = manuscript.has("is_revoke") && manuscript.get("is_revoke").getAsString().equals("1");
        String[] state = revoked ? new String[]{"已撤回", "#999999"} : status.equals("11") ? new String[]{"已发布", "#2E8B57"}
                : status.equals("12") ? new String[]{"未通过", "#D0021B"} : new String[]{"审核中", "#F5A623"};
        JsonObject check = new JsonObject();
        check.addProperty("check_status", state[0]);
        check.addProperty("color", state[1]);
        check.addProperty("status_id", status);
        JsonObject reason = new JsonObject();
        reason.addProperty("reason", manuscript.has("reason") ? manuscript.get("reason").getAsString() : "");
        reason.addProperty("color", "#D0021B");
        String gid = manuscript.get("gid").getAsString();
        JsonObject row = new JsonObject();
        row.addProperty("gid", gid);
        row.addProperty("title", manuscript.get("title").getAsString());
        JsonArray covers = new JsonArray();
        covers.add(absolute(manuscript.get("cover").getAsString()));
        row.add("covers", covers);
        row.addProperty("check_status", check.toString());
        row.addProperty("reason", reason.toString());
        row.addProperty("is_revoke", revoked ? "1" : "0");
        row.addProperty("mtime", String.valueOf(pdate(manuscript)));
        row.addProperty("updateTime", String.valueOf(pdate(manuscript)));
        row.addProperty("open_url", StandInServer.url() + "/page/manuscript-" + gid);
        row.addProperty("tabType", tab);
        return row;
    }

    /** delete: any of the user's own; publish: a draft goes to review; revoke: a published one is taken back. */
    private static Object changeManuscript(StandInServer.Request request, String change) {
        String uid = AccountApi.sessionUser(request);
        if (uid == null) return envelope(SESSION_INVALID, "登录已失效，请重新登录", null);
        synchronized (lock) {
            List<JsonObject> own = manuscripts.getOrDefault(uid, new ArrayList<>());
            JsonObject manuscript = null;
            for (JsonObject each : own) {
                if (each.get("gid").getAsString().equals(request.param("gid"))) manuscript = each;
            }
            if (manuscript == null) return envelope(ERR_PARAM, "稿件不存在", null);
            boolean draft = manuscript.has("draft") && manuscript.get("draft").getAsBoolean();
            switch (change) {
                case "delete":
                    own.remove(manuscript);
                    break;
                case "publish":
                    if (!draft) return envelope(ERR_STATE, "稿件已提交", null);
                    manuscript.addProperty("draft", false);
                    manuscript.addProperty("status_id", "10");
                    break;
                default:
                    if (draft || !"11".equals(manuscript.get("status_id").getAsString())
                            || (manuscript.has("is_revoke") && manuscript.get("is_revoke").getAsString().equals("1"))) {
                        return envelope(ERR_STATE, "只有已发布的稿件可以撤回", null);
                    }
                    manuscript.addProperty("is_revoke", "1");
            }
            manuscript.addProperty("changed_at", System.currentTimeMillis() / 1000);
            return envelope(0, "", null);
        }
    }

    // ---- materials ----

    private static Object materials(StandInServer.Request request) {
        String uid = AccountApi.sessionUser(request);
        if (uid == null) return envelope(SESSION_INVALID, "登录已失效，请重新登录", null);
        String kind = request.param("classify", "image");
        synchronized (lock) {
            List<JsonObject> rows = new ArrayList<>();
            List<JsonObject> own = new ArrayList<>(materials.getOrDefault(uid, Collections.emptyList()));
            Collections.reverse(own);
            for (JsonObject material : own) {
                if (!material.get("kind").getAsString().equals(kind)) continue;
                transcode(material);
                rows.add(materialRow(material));
            }
            return envelope(0, "", page(rows, Math.max(1, request.intParam("page", 1)), request.intParam("limit", 10)));
        }
    }

    /** A transcoding video is done once its time has come: playable if its file is a video, failed otherwise. */
    private static void transcode(JsonObject material) {
        if (material.has("video_status") && material.get("video_status").getAsInt() == 1
                && System.currentTimeMillis() >= material.get("ready_at").getAsLong()) {
            material.addProperty("video_status", material.get("source_ok").getAsBoolean() ? 2 : 3);
        }
    }

    private static JsonObject materialRow(JsonObject material) {
        boolean video = material.get("kind").getAsString().equals("video");
        String url = absolute(material.get("url").getAsString());
        JsonObject row = new JsonObject();
        row.addProperty("id", material.get("id").getAsString());
        row.addProperty("title", material.get("title").getAsString());
        row.addProperty("image_url", url);
        row.addProperty("thumbnail_url", video ? StandInServer.url() + "/img/320x180/2F4F4F.png" : url);
        row.addProperty("type", video ? 1 : 2);
        if (video) {
            int status = material.get("video_status").getAsInt();
            row.addProperty("video_status", status);
            JsonArray detail = new JsonArray();
            if (status == 2) {
                JsonObject stream = new JsonObject();
                stream.addProperty("stream_url", url);
                stream.addProperty("stream_rate", "800");
                stream.addProperty("stream_type", 1);
                stream.addProperty("stream_vbt", "高清");
                detail.add(stream);
            }
            row.add("detail", detail);
        }
        return row;
    }

    private static Object deleteMaterial(StandInServer.Request request) {
        String uid = AccountApi.sessionUser(request);
        if (uid == null) return envelope(SESSION_INVALID, "登录已失效，请重新登录", null);
        synchronized (lock) {
            boolean removed = materials.getOrDefault(uid, new ArrayList<>())
                    .removeIf(material -> material.get("id").getAsString().equals(request.param("id")));
            return removed ? envelope(0, "", null) : envelope(ERR_PARAM, "素材不存在", null);
        }
    }

    /** /index.php?ro=materialapp&ra=savefile|retrytansform: the material host, answering {code, message, data}. */
    private static Object materialApp(StandInServer.Request request) {
        String uid = AccountApi.sessionUser(request);
        if (uid == null || !uid.equals(request.param("uid"))) return materialReply(SESSION_INVALID, "登录已失效，请重新登录", null);
        synchronized (lock) {
            if ("savefile".equals(request.param("ra"))) {
                String prefix = StandInServer.url() + "/material/";
                String url = request.param("image_url", "");
                byte[] file = url.startsWith(prefix) ? objects.get(url.substring(prefix.length())) : null;
                if (file == null || file.length != parseLong(request.param("size"), -1)) {
                    return materialReply(MATERIAL_BAD, "文件不存在", null);
                }
                JsonObject material = new JsonObject();
                material.addProperty("id", "mt" + nextId++);
                material.addProperty("title", request.param("title", ""));
                material.addProperty("url", url);
                boolean video = "video".equals(request.param("format"));
                material.addProperty("kind", video ? "video" : "image");
                if (video) {
                    material.addProperty("source_ok", isVideo(file));
                    startTranscoding(material);
                }
                materials.computeIfAbsent(uid, k -> new ArrayList<>()).add(material);
                JsonObject data = new JsonObject();
                data.addProperty("id", material.get("id").getAsString());
                return materialReply(MATERIAL_OK, "ok", data);
            }
            if ("retrytansform".equals(request.param("ra"))) {
                for (JsonObject material : materials.getOrDefault(uid, Collections.emptyList())) {
                    if (!material.get("id").getAsString().equals(request.param("id"))) continue;
                    transcode(material);
                    if (!material.has("video_status") || material.get("video_status").getAsInt() != 3) {
                        return materialReply(MATERIAL_BAD, "该素材无需转码", null);
                    }
                    startTranscoding(material);
                    return materialReply(MATERIAL_OK, "ok", null);
                }
                return materialReply(MATERIAL_BAD, "素材不存在", null);
            }
            return materialReply(MATERIAL_BAD, "unknown action", null);
        }
    }

    private static void startTranscoding(JsonObject material) {
        material.addProperty("video_status", 1);
        material.addProperty("ready_at", System.currentTimeMillis() + transcodeMs);
    }

    /** MP4/MOV (ftyp box), WebM/MKV (EBML) or AVI (RIFF....AVI). */
    static boolean isVideo(byte[] file) {
        if (file.length >= 12 && new String(file, 4, 4, StandardCharsets.ISO_8859_1).equals("ftyp")) return true;
        if (file.length >= 4 && (file[0] & 0xff) == 0x1A && (file[1] & 0xff) == 0x45 && (file[2] & 0xff) == 0xDF && (file[3] & 0xff) == 0xA3) return true;
        return file.length >= 12 && new String(file, 0, 4, StandardCharsets.ISO_8859_1).equals("RIFF")
                && new String(file, 8, 3, StandardCharsets.ISO_8859_1).equals("AVI");
    }

    // ---- messages ----

    /** The user's messages, newest first, before last_id; what is listed counts as read. */
    private static Object messageList(StandInServer.Request request) {
        String uid = AccountApi.sessionUser(request);
        if (uid == null) return envelope(SESSION_INVALID, "登录已失效，请重新登录", null);
        long before = parseLong(request.param("last_id"), Long.MAX_VALUE);
        int perPage = request.intParam("per_page", 10);
        synchronized (lock) {
            List<JsonObject> own = new ArrayList<>(messages.getOrDefault(uid, Collections.emptyList()));
            own.sort(Comparator.comparingLong((JsonObject m) -> m.get("id").getAsLong()).reversed());
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject message : own) {
                if (message.get("id").getAsLong() >= before) continue;
                if (rows.size() == perPage) break;
                message.addProperty("read", true);
                rows.add(messageRow(message));
            }
            return envelope(0, "", rows);
        }
    }

    private static JsonObject messageRow(JsonObject message) {
        JsonObject sender = new JsonObject();
        JsonObject from = channel(message.get("sender").getAsString());
        sender.addProperty("nick_name", from == null ? "" : from.get("name").getAsString());
        sender.addProperty("head_img", from == null ? "" : from.get("icon").getAsString());
        JsonObject data = new JsonObject();
        for (String field : new String[]{"gid", "title", "status", "media_id"}) {
            if (message.has(field)) data.addProperty(field, message.get(field).getAsString());
        }
        if (message.has("open_url")) data.addProperty("open_url", absolute(message.get("open_url").getAsString())
                + (message.has("gid") ? "&zm=" + InfoApi.encode(InfoApi.zm(message.get("gid").getAsString())) : ""));
        if (message.has("image")) data.addProperty("image_url", absolute(message.get("image").getAsString()));
        JsonObject row = new JsonObject();
        row.addProperty("id", message.get("id").getAsLong());
        row.addProperty("type", message.get("type").getAsInt());
        row.addProperty("relative_time", relativeTime(pdate(message)));
        row.addProperty("content", message.get("content").getAsString().replace("href=\"/", "href=\"" + StandInServer.url() + "/"));
        row.add("sender", sender);
        row.add("data", data);
        return row;
    }

    private static Object unread(StandInServer.Request request) {
        String uid = AccountApi.sessionUser(request);
        if (uid == null) return envelope(SESSION_INVALID, "登录已失效，请重新登录", null);
        synchronized (lock) {
            int count = 0;
            for (JsonObject message : messages.getOrDefault(uid, Collections.emptyList())) {
                if (!message.has("read")) count++;
            }
            JsonObject data = new JsonObject();
            data.addProperty("unread", count);
            return envelope(0, "", data);
        }
    }

    private static Object flush(StandInServer.Request request) {
        String uid = AccountApi.sessionUser(request);
        if (uid == null) return envelope(SESSION_INVALID, "登录已失效，请重新登录", null);
        synchronized (lock) {
            messages.remove(uid);
            return envelope(0, "", null);
        }
    }

    /** status 1 accepts the invitation of media_id (the user joins it), 3 refuses it; either way it is answered. */
    private static Object handleInvitation(StandInServer.Request request) {
        String uid = AccountApi.sessionUser(request);
        if (uid == null) return envelope(SESSION_INVALID, "登录已失效，请重新登录", null);
        String status = request.param("status", "");
        if (!status.equals("1") && !status.equals("3")) return envelope(ERR_PARAM, "参数错误", null);
        synchronized (lock) {
            for (JsonObject message : messages.getOrDefault(uid, Collections.emptyList())) {
                if (message.get("id").getAsString().equals(request.param("message_id")) && message.get("type").getAsInt() == 4
                        && message.get("media_id").getAsString().equals(request.param("media_id"))) {
                    String name = channel(message.get("media_id").getAsString()).get("name").getAsString();
                    if (status.equals("1")) members.computeIfAbsent(message.get("media_id").getAsString(), k -> new ArrayList<>()).add(uid);
                    message.addProperty("type", 5);
                    message.addProperty("content", (status.equals("1") ? "你已接受" : "你已拒绝") + name + "的入驻邀请");
                    return envelope(0, "", null);
                }
            }
            return envelope(ERR_STATE, "邀请不存在或已处理", null);
        }
    }

    // ---- the object store ----

    /** An upload request: the policy in the body, signed as access_key:sha1(base64url(policy)+secret_key):base64url(policy). */
    private static Object objectRequest(StandInServer.Request request) throws Exception {
        String policyText = request.bodyText();
        String[] token = String.valueOf(request.header("Authorization")).split(":");
        String encoded = Base64.getUrlEncoder().encodeToString(policyText.getBytes(StandardCharsets.UTF_8));
        if (token.length != 3 || !token[0].equals(oss.get("access_key").getAsString()) || !token[2].equals(encoded)
                || !token[1].equals(sha1((encoded + oss.get("secret_key").getAsString()).getBytes(StandardCharsets.UTF_8)))) {
            request.status = 401;
            return "bad token";
        }
        JsonObject policy = JsonParser.parseString(policyText).getAsJsonObject();
        String path = policy.get("object").getAsString();
        long size = policy.has("fsize") ? policy.get("fsize").getAsLong() : 0;
        long chunk = oss.get("chunk").getAsLong();
        synchronized (lock) {
            if (policy.get("insertOnly").getAsInt() == 1 && objects.containsKey(path)) {
                request.status = 409;
                return "object exists";
            }
            String tid = "t" + nextId++;
            Upload upload = new Upload();
            upload.path = path;
            upload.size = size;
            uploads.put(tid, upload);
            JsonObject reply = new JsonObject();
            reply.addProperty("tid", tid);
            reply.addProperty("scid", 1);
            reply.addProperty("bucket", policy.get("bucket").getAsString());
            reply.addProperty("fname", path);
            reply.addProperty("fsize", size);
            reply.addProperty("parallel", 1);
            reply.addProperty("ctime", String.valueOf(System.currentTimeMillis() / 1000));
            reply.addProperty("block_num", (int) ((size + chunk - 1) / chunk));
            reply.addProperty("commit_url", StandInServer.url() + "/oss/commit/" + tid);
            JsonArray heads = new JsonArray();
            if (size > 0) heads.add(blockHead(tid, 0, Math.min(size, chunk) - 1, false));
            reply.add("block_heads", heads);
            return reply;
        }
    }

    private static JsonObject blockHead(String tid, long begin, long end, boolean last) {
        JsonObject head = new JsonObject();
        head.addProperty("is_last_block", last);
        head.addProperty("next_block_url", StandInServer.url() + "/oss/block/" + tid + "/" + begin);
        head.addProperty("bid", 1);
        head.addProperty("begin", begin);
        head.addProperty("end", end);
        head.addProperty("tid", tid);
        return head;
    }

    /** /oss/block/TID/OFFSET: the next piece of the file (multipart: bhash, file); answers the range that comes next. */
    private static Object block(StandInServer.Request request) throws Exception {
        String[] parts = request.path.substring("/oss/block/".length()).split("/");
        Map<String, byte[]> form = multipart(request);
        byte[] piece = form.get("file");
        long chunk = oss.get("chunk").getAsLong();
        synchronized (lock) {
            Upload upload = uploads.get(parts[0]);
            if (upload == null || piece == null || Long.parseLong(parts[1]) != upload.received.size()
                    || !sha1(piece).equals(new String(form.getOrDefault("bhash", new byte[0]), StandardCharsets.UTF_8))) {
                request.status = 400;
                return "bad block";
            }
            upload.received.write(piece);
            long next = upload.received.size();
            return next >= upload.size ? blockHead(parts[0], 0, 0, true)
                    : blockHead(parts[0], next, Math.min(upload.size, next + chunk) - 1, false);
        }
    }

    /** /oss/commit/TID: stores the file once every byte has come. */
    private static Object commit(StandInServer.Request request) {
        synchronized (lock) {
            Upload upload = uploads.get(request.path.substring("/oss/commit/".length()));
            if (upload == null || upload.received.size() != upload.size) {
                request.status = 400;
                return "incomplete";
            }
            objects.put(upload.path, upload.received.toByteArray());
            upload.committed = true;
            return "{}";
        }
    }

    private static Object storedObject(StandInServer.Request request) {
        synchronized (lock) {
            byte[] file = objects.get(request.path.substring("/material/".length()));
            if (file == null) {
                request.status = 404;
                return "no such object";
            }
            request.replyType = isVideo(file) ? "video/mp4" : "image/jpeg";
            return file;
        }
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> multipart(StandInServer.Request request) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String type = String.valueOf(request.header("Content-Type"));
        int at = type.indexOf("boundary=");
        if (at < 0) return parts;
        byte[] boundary = ("--" + type.substring(at + "boundary=".length()).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = request.body;
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headerStart = start + boundary.length + 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            int next = indexOf(body, boundary, headerStart);
            if (headerEnd < 0 || next < 0) break;
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                parts.put(name, Arrays.copyOfRange(body, headerEnd + 4, next - 2));
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ---- helpers ----

    private static String sha1(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) hex.append(String.format("%02x", b & 0xff));
        return hex.toString();
    }

    /** Seconds since the epoch of a seeded item: changed_at when it was changed, else now less its age_hours. */
    private static long pdate(JsonObject item) {
        if (item.has("changed_at")) return item.get("changed_at").getAsLong();
        return System.currentTimeMillis() / 1000 - item.get("age_hours").getAsLong() * 3600;
    }

    /** How long ago, as the message list shows it: 刚刚, N小时前, N天前. */
    private static String relativeTime(long seconds) {
        long hours = (System.currentTimeMillis() / 1000 - seconds) / 3600;
        return hours < 1 ? "刚刚" : hours < 24 ? hours + "小时前" : hours / 24 + "天前";
    }

    private static String absolute(String path) {
        return path.startsWith("/") ? StandInServer.url() + path : path;
    }

    private static long parseLong(String text, long fallback) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static <T> List<T> page(List<T> rows, int page, int limit) {
        int from = Math.min(rows.size(), (page - 1) * limit);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + limit)));
    }

    private static Map<String, Object> envelope(int errno, String errmsg, Object data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("errno", errno);
        result.put("errmsg", errmsg);
        result.put("data", data);
        return result;
    }

    private static Map<String, Object> materialReply(int code, String message, Object data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", code);
        result.put("message", message);
        result.put("data", data);
        return result;
    }
}
