/*
 * Stand-in for the live endpoints of the host app (rooms, streams, live channels, topics, bookings, the host feed and
 * its votes and likes, bound camera devices, going live, short videos), with their state in memory: a booking or a
 * vote shows in the next reply, a created live is a room others can open, an ended one becomes a replay. Starts the
 * chat stand-in (ChatServer) beside the server. The user is the one whose session (sid) a request carries.
 * Seed data: stubs/resources/stubs/server/live.json.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubs.chat.ChatServer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class LiveApi implements StandInServer.Api {
    static final int ERR_PARAM = 1;
    static final int ERR_LOGIN = 50010;
    static final int ERR_ROOM_GONE = 40001;
    static final int PAGE = 10;

    private static final Map<String, JsonObject> rooms = new LinkedHashMap<>();
    private static final Map<String, JsonObject> videos = new HashMap<>();
    private static final Map<String, Set<String>> bookings = new HashMap<>();
    private static final Map<String, Map<String, Set<Integer>>> votes = new HashMap<>();
    private static final Map<String, Set<String>> dings = new HashMap<>();
    private static final Map<String, String> sessionsByUuid = new HashMap<>();
    private static final List<JsonObject> shortVideos = new ArrayList<>();
    private static final List<byte[]> images = new ArrayList<>();
    private static JsonObject seed = new JsonObject();
    private static int nextRoom = 9001;

    @Override
    public void register(StandInServer server) {
        synchronized (LiveApi.class) {
            seed = server.seed("live").getAsJsonObject();
            rooms.clear();
            for (JsonElement each : seed.getAsJsonArray("rooms")) {
                JsonObject room = each.getAsJsonObject().deepCopy();
                long startIn = room.has("start_in") ? room.remove("start_in").getAsLong() : 0;
                room.addProperty("start_time", System.currentTimeMillis() + startIn * 1000);
                rooms.put(room.get("gid").getAsString(), room);
            }
            videos.clear();
            for (JsonElement video : seed.getAsJsonArray("videos")) {
                videos.put(video.getAsJsonObject().get("id").getAsString(), video.getAsJsonObject());
            }
        }
        server.on("/livingv2/getinfo", LiveApi::roomInfo);
        server.on("/living/getinfonew", LiveApi::roomState);
        server.on("/video/play", LiveApi::play);
        server.on("/livechannel/getChannelItems", LiveApi::channelItems);
        server.on("/live/getfocus", LiveApi::focus);
        server.on("/live/getColumnList", LiveApi::columnList);
        server.on("/live/getModuleData", LiveApi::moduleData);
        server.on("/livechannel/getbannerinfo", request -> ok(seed.getAsJsonObject("banners").get(request.param("channel_id", ""))));
        server.on("/live/liveReserve", LiveApi::reserve);
        server.on("/living/getBookNum", LiveApi::bookNum);
        server.on("/live/getmenu", LiveApi::programs);
        server.on("/living/hotTopic", request -> ok(seed.get("hot_topics")));
        server.on("/livechannel/gettopicinfo", request -> ok(seed.getAsJsonObject("topic_infos").get(request.param("tid", ""))));
        server.on("/livechannel/getTopicItems", LiveApi::topicItems);
        server.on("/live/getHostStick", request -> ok(hostChats(request, true)));
        server.on("/live/getHostChatList", request -> ok(hostChats(request, false)));
        server.on("/support/punch", LiveApi::ding);
        server.on("/api/upimg", LiveApi::uploadImage);
        server.on("/live/img/*", LiveApi::image);
        server.on("/v1/poll/results", LiveApi::pollResults);
        server.on("/v1/poll/votings", LiveApi::vote);
        server.on("/living/getLiveDevice", LiveApi::devices);
        server.on("/camera/unbind", LiveApi::unbind);
        server.on("/livingv2/create", LiveApi::create);
        server.on("/livingv2/giveMeSn", LiveApi::giveMeSn);
        server.on("/living/end", LiveApi::end);
        server.on("/living/changeTitle", request -> update(request, "title", request.param("title")));
        server.on("/living/desc", request -> update(request, "summary", request.param("desc")));
        server.on("/living/getAntiShakeVerify", LiveApi::antiShake);
        server.on("/living/trans", LiveApi::transcript);
        server.on("/video/upreplay", LiveApi::uploadShortVideo);
        ChatServer.startDefault();
    }

    // ---- shared with the chat stand-in

    /** The user who owns (broadcasts) a room, or null. */
    public static synchronized String roomOwner(String gid) {
        JsonObject room = rooms.get(gid);
        return room == null ? null : room.getAsJsonObject("media").get("c_id").getAsString();
    }

    /** A user's nickname, avatar and summary, from the account store or the host's seeded users; null if unknown. */
    /** The seeded chat messages of a room, oldest first, as [uid, content] pairs (none when not seeded). */
    public static synchronized List<String[]> chatHistory(String roomId) {
        List<String[]> out = new ArrayList<>();
        JsonObject all = seed.has("chat_history") ? seed.getAsJsonObject("chat_history") : null;
        if (all == null || !all.has(roomId)) return out;
        for (JsonElement each : all.getAsJsonArray(roomId)) {
            JsonArray pair = each.getAsJsonArray();
            out.add(new String[]{pair.get(0).getAsString(), pair.get(1).getAsString()});
        }
        return out;
    }

    public static Map<String, String> profile(String uid) {
        Map<String, String> profile = AccountApi.profile(uid);
        if (profile != null || uid == null) return profile;
        JsonObject seeded = HostApi.user(uid);
        if (seeded == null) return null;
        profile = new LinkedHashMap<>();
        profile.put("uid", uid);
        profile.put("nickname", seeded.has("nick_name") ? seeded.get("nick_name").getAsString() : seeded.get("uname").getAsString());
        profile.put("icon", seeded.has("head_img") ? seeded.get("head_img").getAsString() : "");
        profile.put("summary", "");
        return profile;
    }

    /** A user's rooms, oldest first, each as gid and state (is_live: 0 coming, 1 live, 2 replay). */
    public static synchronized Map<String, String> roomsOf(String uid) {
        Map<String, String> out = new LinkedHashMap<>();
        for (JsonObject room : rooms.values()) {
            if (room.getAsJsonObject("media").get("c_id").getAsString().equals(uid)) {
                out.put(room.get("gid").getAsString(), room.get("is_live").getAsString());
            }
        }
        return out;
    }

    /** The short videos uploaded so far (title, video_desc, video_length, bytes). */
    public static synchronized List<JsonObject> shortVideos() {
        return new ArrayList<>(shortVideos);
    }

    // ---- rooms

    private static synchronized Object roomInfo(StandInServer.Request request) {
        JsonObject room = rooms.get(request.param("gid", ""));
        if (room == null) return result(ERR_ROOM_GONE, "直播已删除", null);
        return ok(roomView(room, AccountApi.sessionUser(request)));
    }

    private static synchronized Object roomState(StandInServer.Request request) {
        JsonObject room = rooms.get(request.param("gid", ""));
        if (room == null) return result(ERR_ROOM_GONE, "直播已删除", null);
        JsonObject state = new JsonObject();
        state.addProperty("is_live", room.get("is_live").getAsInt());
        return ok(state);
    }

    /** A room as the app reads it (LiveInfo): countdown and booking are the user's and the clock's. */
    private static JsonObject roomView(JsonObject room, String user) {
        JsonObject view = room.deepCopy();
        long now = System.currentTimeMillis();
        long start = room.has("start_time") ? room.get("start_time").getAsLong() : now;
        view.addProperty("now_time", now);
        view.addProperty("count_down", "0".equals(room.get("is_live").getAsString()) ? Math.max(0, (start - now) / 1000) : 0);
        view.addProperty("is_book", booked(user, room.get("gid").getAsString()) ? "1" : "0");
        view.addProperty("is_hoster", user != null && user.equals(room.getAsJsonObject("media").get("c_id").getAsString()));
        view.addProperty("share", StandInServer.url() + "/page/live/" + room.get("gid").getAsString());
        view.addProperty("image", picture(room));
        JsonObject media = view.getAsJsonObject("media");
        media.addProperty("fans", String.valueOf(WemediaApi.followers(media.get("c_id").getAsString())));
        media.addProperty("is_sub", user != null && WemediaApi.follows(user, media.get("c_id").getAsString()));
        view.remove("sn");
        view.remove("streams");
        view.remove("length");
        return view;
    }

    /** A room as an item of a list (NewsItemModel, news type 6) with its live extra. */
    /**
     * A live channel's stream as feed items (RefactorNewsItemModel, module 13): the rooms of channel cid, or with cid
     * "book_zb" the rooms the user has booked; 10 a page. The info stream of a "*_zb" channel is this list.
     */
    public static synchronized JsonArray channelFeed(String cid, String user, int page) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject room : rooms.values()) {
            boolean wanted = "book_zb".equals(cid) ? booked(user, room.get("gid").getAsString()) : cid.equals(room.has("channel") ? room.get("channel").getAsString() : "");
            if (wanted) list.add(feedItem(room, user, cid));
        }
        return page(list, page);
    }

    private static JsonObject feedItem(JsonObject room, String user, String cid) {
        JsonObject news = roomItem(room, user);
        String gid = room.get("gid").getAsString();
        JsonObject item = new JsonObject();
        item.addProperty("gid", gid);
        item.addProperty("module", 13);
        item.addProperty("type", 6);
        item.addProperty("channel", cid);
        item.addProperty("open_url", "btime://btime.com/goto/living_room?live_id=" + gid);
        JsonObject data = new JsonObject();
        data.addProperty("title", news.get("title").getAsString());
        data.addProperty("summary", news.get("summary").getAsString());
        data.addProperty("share", StandInServer.url() + "/page/live/" + gid);
        JsonArray covers = new JsonArray();
        covers.add(news.get("album_pic").getAsString());
        data.add("covers", covers);
        data.addProperty("source", news.get("source").getAsString());
        data.addProperty("author_img", news.get("author_img").getAsString());
        data.addProperty("pdate", news.get("pdate").getAsString());
        data.addProperty("watches_str", news.get("watches_str").getAsString());
        data.addProperty("news_data", news.get("news_data").getAsString());
        item.add("data", data);
        return item;
    }

    /** A room's picture: its own, or a plain colour one from the image stand-in (one colour per room). */
    static String picture(JsonObject room) {
        String image = room.has("image") ? room.get("image").getAsString() : "";
        if (!image.isEmpty()) return image;
        String[] colors = {"3F51B5", "E91E63", "009688", "FF9800", "607D8B", "795548"};
        return StandInServer.url() + "/img/640x360/" + colors[Math.abs(room.get("gid").getAsString().hashCode()) % colors.length] + ".png";
    }

    private static JsonObject roomItem(JsonObject room, String user) {
        JsonObject item = new JsonObject();
        String gid = room.get("gid").getAsString();
        item.addProperty("nid", gid);
        item.addProperty("id", gid);
        item.addProperty("title", room.get("title").getAsString());
        item.addProperty("summary", room.get("summary").getAsString());
        item.addProperty("album_pic", picture(room));
        item.addProperty("source", room.getAsJsonObject("media").get("name").getAsString());
        item.addProperty("author_img", room.getAsJsonObject("media").get("icon").getAsString());
        item.addProperty("news_type", "6");
        item.addProperty("pdate", String.valueOf((room.has("start_time") ? room.get("start_time").getAsLong() : 0) / 1000));
        item.addProperty("watches_str", room.has("watches") ? room.get("watches").getAsString() : "");
        JsonObject extra = new JsonObject();
        extra.addProperty("live_id", gid);
        extra.addProperty("in_title", "进入直播间");
        extra.addProperty("is_live", room.get("is_live").getAsString());
        extra.addProperty("is_book", booked(user, gid) ? "1" : "0");
        extra.addProperty("video_id", room.getAsJsonObject("video").get("video_id").getAsString());
        extra.addProperty("video_source_type", room.getAsJsonObject("video").get("video_source_type").getAsString());
        item.addProperty("news_data", extra.toString());
        return item;
    }

    private static List<JsonObject> roomsOf(JsonElement gids) {
        List<JsonObject> list = new ArrayList<>();
        if (gids != null) {
            for (JsonElement gid : gids.getAsJsonArray()) {
                JsonObject room = rooms.get(gid.getAsString());
                if (room != null) list.add(room);
            }
        }
        return list;
    }

    /**
     * The streams of a room (by sn while it is live and pushed, else by url) or of a video. A recording's length travels
     * in its url as a media fragment (#t=0,seconds).
     */
    private static synchronized Object play(StandInServer.Request request) {
        String id = request.param("id", "");
        JsonObject room = rooms.get(id);
        if (room == null) {
            for (JsonObject each : rooms.values()) {
                if (each.getAsJsonObject("video").get("video_id").getAsString().equals(id)) room = each;
            }
        }
        JsonObject streams = new JsonObject();
        streams.addProperty("ts", String.valueOf(System.currentTimeMillis() / 1000));
        JsonArray list = new JsonArray();
        if (room != null && "1".equals(room.get("is_live").getAsString())) {
            list.add(stream(StandInServer.url() + "/media/" + room.get("gid").getAsString() + "/live.m3u8", "800", 6, "高清"));
            if ("3".equals(room.get("status").getAsString()) && room.has("sn")) {
                JsonObject bySn = new JsonObject();
                bySn.addProperty("channel", "live_btime");
                bySn.addProperty("delay", 3);
                bySn.addProperty("log_id", UUID.randomUUID().toString().replace("-", ""));
                bySn.addProperty("sn", room.get("sn").getAsString());
                bySn.addProperty("usign", Integer.toHexString(room.get("sn").getAsString().hashCode()));
                streams.add("stream_by_sn", bySn);
            }
        } else {
            JsonObject video = room != null ? room : videos.get(id);
            if (video == null) return result(ERR_PARAM, "视频不存在", null);
            int length = video.has("length") ? video.get("length").getAsInt() : 60;
            String base = StandInServer.url() + "/media/" + id + "/";
            JsonArray rates = video.has("streams") ? video.getAsJsonArray("streams") : new JsonArray();
            for (JsonElement rate : rates) {
                JsonObject r = rate.getAsJsonObject();
                list.add(stream(base + r.get("rate").getAsString() + ".mp4#t=0," + length, r.get("rate").getAsString(), 2, r.get("vbt").getAsString()));
            }
        }
        streams.add("video_stream", list);
        return ok(streams);
    }

    private static JsonObject stream(String url, String rate, int type, String vbt) {
        JsonObject stream = new JsonObject();
        stream.addProperty("stream_url", url);
        stream.addProperty("stream_rate", rate);
        stream.addProperty("stream_type", type);
        stream.addProperty("stream_vbt", vbt);
        return stream;
    }

    // ---- channels, columns, modules, topics

    /**
     * protocol 1: the columns of a live channel (LiveAlls), page 1 only; protocol 5: a stream of a channel's lives
     * (book_zb: the user's booked lives).
     */
    private static synchronized Object channelItems(StandInServer.Request request) {
        String user = AccountApi.sessionUser(request);
        if ("5".equals(request.param("protocol"))) {
            String channel = request.param("channel_id", "");
            JsonObject data = new JsonObject();
            data.add("data", channelFeed(channel, user, request.intParam("page", 1)));
            return ok(data);
        }
        JsonArray columns = new JsonArray();
        if (request.intParam("page", 1) == 1) {
            JsonElement seeded = seed.getAsJsonObject("channels").get(request.param("channel_cid", ""));
            if (seeded != null) {
                for (JsonElement column : seeded.getAsJsonArray()) {
                    JsonObject out = column.getAsJsonObject().deepCopy();
                    JsonArray items = new JsonArray();
                    for (JsonObject room : roomsOf(out.remove("rooms"))) items.add(roomItem(room, user));
                    out.add("data", items);
                    columns.add(out);
                }
            }
        }
        return ok(columns);
    }

    private static synchronized Object focus(StandInServer.Request request) {
        JsonElement gid = seed.getAsJsonObject("focus").get(request.param("channel_cid", ""));
        JsonObject room = gid == null ? null : rooms.get(gid.getAsString());
        return room == null ? result(ERR_PARAM, "没有焦点", null) : ok(roomItem(room, AccountApi.sessionUser(request)));
    }

    private static synchronized Object columnList(StandInServer.Request request) {
        String user = AccountApi.sessionUser(request);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement column : seed.getAsJsonObject("channels").getAsJsonArray(request.param("channel_cid", "24hour_zb"))) {
            if (column.getAsJsonObject().get("id").getAsString().equals(request.param("column_id"))) {
                for (JsonObject room : roomsOf(column.getAsJsonObject().get("rooms"))) list.add(roomItem(room, user));
            }
        }
        return news(page(list, request.intParam("page", 1)));
    }

    /** A room's list tab (onlive, relatevideo, replay, hotchannel): the other rooms of that kind. */
    private static synchronized Object moduleData(StandInServer.Request request) {
        String type = request.param("type", "");
        String gid = request.param("live_id", "");
        String user = AccountApi.sessionUser(request);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject room : rooms.values()) {
            if (room.get("gid").getAsString().equals(gid)) continue;
            String live = room.get("is_live").getAsString();
            boolean wanted = "onlive".equals(type) ? "1".equals(live) : "replay".equals(type) || "relatevideo".equals(type) ? "2".equals(live) : true;
            if (wanted) list.add(roomItem(room, user));
        }
        return news(page(list, request.intParam("page", 1)));
    }

    private static synchronized Object topicItems(StandInServer.Request request) {
        JsonElement topic = seed.getAsJsonObject("topic_infos").get(request.param("tid", ""));
        String user = AccountApi.sessionUser(request);
        List<JsonObject> list = new ArrayList<>();
        if (topic != null) {
            for (JsonObject room : roomsOf(topic.getAsJsonObject().get("rooms"))) {
                boolean hot = room.has("watches") && room.get("watches").getAsInt() > 0;
                if ("1".equals(request.param("type", "1")) == hot || "2".equals(request.param("type"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("gid", room.get("gid").getAsString());
                    item.addProperty("module", 13);
                    item.add("data", roomItem(room, user));
                    list.add(item);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("data", page(list, request.intParam("page", 1)));
        return ok(data);
    }

    private static JsonArray page(List<JsonObject> list, int page) {
        JsonArray out = new JsonArray();
        for (int i = (Math.max(page, 1) - 1) * PAGE; i < list.size() && out.size() < PAGE; i++) out.add(list.get(i));
        return out;
    }

    // ---- bookings and programs

    private static boolean booked(String user, String gid) {
        Set<String> set = user == null ? null : bookings.get(user);
        return set != null && set.contains(gid);
    }

    /** status 1 books the live (or the program menuId of it), 0 cancels. */
    private static synchronized Object reserve(StandInServer.Request request) {
        String user = AccountApi.sessionUser(request);
        if (user == null) return result(ERR_LOGIN, "请先登录", null);
        String key = request.param("menuId", "").isEmpty() ? request.param("roomId", "") : request.param("menuId");
        if (!rooms.containsKey(request.param("roomId", "")) && !isProgram(key)) return result(ERR_PARAM, "直播不存在", null);
        Set<String> set = bookings.computeIfAbsent(user, k -> new HashSet<>());
        if ("1".equals(request.param("status"))) set.add(key);
        else if ("0".equals(request.param("status"))) set.remove(key);
        else return result(ERR_PARAM, "status", null);
        return ok(null);
    }

    private static boolean isProgram(String id) {
        for (Map.Entry<String, JsonElement> menu : seed.getAsJsonObject("programs").entrySet()) {
            for (JsonElement program : menu.getValue().getAsJsonArray()) {
                if (program.getAsJsonObject().get("id").getAsString().equals(id)) return true;
            }
        }
        return false;
    }

    private static synchronized Object bookNum(StandInServer.Request request) {
        Set<String> set = bookings.get(AccountApi.sessionUser(request));
        JsonObject num = new JsonObject();
        num.addProperty("num", set == null ? 0 : set.size());
        return ok(num);
    }

    private static synchronized Object programs(StandInServer.Request request) {
        String user = AccountApi.sessionUser(request);
        JsonArray out = new JsonArray();
        JsonElement menu = seed.getAsJsonObject("programs").get(request.param("live_id", ""));
        if (menu != null) {
            for (JsonElement program : menu.getAsJsonArray()) {
                JsonObject view = program.getAsJsonObject().deepCopy();
                view.addProperty("is_book", booked(user, view.get("live_id").getAsString()) ? "1" : "0");
                out.add(view);
            }
        }
        return ok(out);
    }

    // ---- the host feed: posts, likes, votes

    /**
     * Pinned posts, or a page of 8 at most: refresh_type 1 the posts newer than lastid (the newest when lastid is 0),
     * 2 the posts older than lastid. Newest first.
     */
    private static synchronized JsonArray hostChats(StandInServer.Request request, boolean pinned) {
        JsonArray out = new JsonArray();
        JsonElement feed = seed.getAsJsonObject("host_chats").get(request.param("live_id", ""));
        if (feed == null) return out;
        int last = request.intParam("lastid", 0);
        boolean older = request.intParam("refresh_type", 1) == 2;
        int limit = request.intParam("limit", 8);
        JsonArray posts = feed.getAsJsonArray();
        for (int i = posts.size() - 1; i >= 0; i--) {
            JsonObject post = posts.get(i).getAsJsonObject();
            boolean stick = post.has("is_stick") && post.get("is_stick").getAsBoolean();
            int id = post.get("id").getAsInt();
            if (pinned != stick) continue;
            if (!pinned && (older ? id >= last : last > 0 && id <= last)) continue;
            if (!pinned && out.size() >= limit) break;
            JsonObject view = post.deepCopy();
            Set<String> likes = dings.get(view.get("key").getAsString());
            view.addProperty("ding", view.get("ding").getAsInt() + (likes == null ? 0 : likes.size()));
            out.add(view);
        }
        return out;
    }

    /**
     * The room's text page ("图文", the info module's news detail fragment): the room's host posts, oldest first, as the
     * content blocks of a news detail ({type: "txt"|"img", value}).
     */
    private static synchronized Object transcript(StandInServer.Request request) {
        JsonArray blocks = new JsonArray();
        JsonObject room = rooms.get(request.param("gid", ""));
        if (room == null) return result(ERR_ROOM_GONE, "直播不存在", null);
        JsonElement feed = seed.getAsJsonObject("host_chats").get(request.param("gid", ""));
        if (feed != null) {
            for (JsonElement each : feed.getAsJsonArray()) {
                JsonObject post = each.getAsJsonObject();
                JsonObject text = new JsonObject();
                text.addProperty("type", "txt");
                text.addProperty("value", post.get("time").getAsString() + " " + post.get("message").getAsString());
                blocks.add(text);
                if (post.has("image") && !post.get("image").getAsString().isEmpty()) {
                    JsonObject image = new JsonObject();
                    image.addProperty("type", "img");
                    image.addProperty("value", post.get("image").getAsString());
                    blocks.add(image);
                }
            }
        }
        return ok(blocks);
    }

    /** A like of a host post (its key); each user or device likes a post once. */
    private static synchronized Object ding(StandInServer.Request request) {
        String key = request.param("key", "");
        String who = AccountApi.sessionUser(request);
        if (who == null) who = request.param("token", request.param("mid", "anonymous"));
        Set<String> set = dings.computeIfAbsent(key, k -> new HashSet<>());
        if (!set.add(who)) return result(ERR_PARAM, "已赞过", null);
        return ok(null);
    }

    /** Replies of the vote host carry errno 1 for success. */
    private static synchronized Object pollResults(StandInServer.Request request) {
        JsonElement poll = seed.getAsJsonObject("polls").get(request.param("subjId", ""));
        if (poll == null) return result(0, "投票不存在", null);
        JsonObject view = poll.getAsJsonObject().deepCopy();
        Map<String, Set<Integer>> cast = votes.get(request.param("subjId"));
        for (JsonElement item : view.getAsJsonArray("ret")) {
            for (JsonElement option : item.getAsJsonObject().getAsJsonArray("option")) {
                JsonObject o = option.getAsJsonObject();
                int count = 0;
                if (cast != null) {
                    for (Set<Integer> chosen : cast.values()) if (chosen.contains(o.get("id").getAsInt())) count++;
                }
                o.addProperty("total", o.get("total").getAsInt() + count);
            }
        }
        return result(1, "", view);
    }

    /** One vote a user per poll: ids are the chosen options, comma separated. */
    private static synchronized Object vote(StandInServer.Request request) {
        String subject = request.param("subjId", "");
        JsonElement poll = seed.getAsJsonObject("polls").get(subject);
        String user = request.param("userId", "");
        if (poll == null || user.isEmpty()) return result(0, "参数错误", null);
        Map<String, Set<Integer>> cast = votes.computeIfAbsent(subject, k -> new HashMap<>());
        if (cast.containsKey(user)) return result(2, "您已投过票", null);
        Set<Integer> chosen = new HashSet<>();
        for (String id : request.param("ids", "").split(",")) {
            if (!id.trim().isEmpty()) chosen.add(Integer.parseInt(id.trim()));
        }
        if (chosen.isEmpty()) return result(0, "请选择", null);
        cast.put(user, chosen);
        return result(1, "", null);
    }

    // ---- devices

    private static synchronized Object devices(StandInServer.Request request) {
        String user = AccountApi.sessionUser(request);
        if (user == null) return result(ERR_LOGIN, "请先登录", null);
        JsonArray out = new JsonArray();
        for (JsonElement device : devicesOf(user)) {
            JsonObject view = device.getAsJsonObject().deepCopy();
            JsonObject live = deviceLive(view.get("mid").getAsString());
            view.addProperty("is_live", live == null ? 0 : 1);
            if (live != null) view.addProperty("gid", live.get("gid").getAsString());
            out.add(view);
        }
        return ok(out);
    }

    /** A camera that signed in by the QR code it shows becomes a device of the user who confirmed the code. */
    public static synchronized void bindDevice(String user, String code) {
        JsonObject device = new JsonObject();
        device.addProperty("mid", code);
        device.addProperty("sn", code);
        device.addProperty("status", 1);
        device.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        devicesOf(user).add(device);
    }

    private static JsonArray devicesOf(String user) {
        JsonObject all = seed.getAsJsonObject("devices");
        if (!all.has(user)) all.add(user, new JsonArray());
        return all.getAsJsonArray(user);
    }

    private static JsonObject deviceLive(String mid) {
        for (JsonObject room : rooms.values()) {
            if (room.has("device_id") && mid.equals(room.get("device_id").getAsString()) && "1".equals(room.get("is_live").getAsString())) return room;
        }
        return null;
    }

    private static synchronized Object unbind(StandInServer.Request request) {
        String user = AccountApi.sessionUser(request);
        if (user == null) return result(ERR_LOGIN, "请先登录", null);
        JsonArray devices = devicesOf(user);
        for (int i = 0; i < devices.size(); i++) {
            if (devices.get(i).getAsJsonObject().get("mid").getAsString().equals(request.param("mid"))) {
                devices.remove(i);
                return ok(null);
            }
        }
        return result(ERR_PARAM, "设备不存在", null);
    }

    // ---- going live

    /** A new live of the user (multipart): a room others can open at once; pushed by the phone or by a bound device. */
    private static synchronized Object create(StandInServer.Request request) {
        String user = AccountApi.sessionUser(request);
        if (user == null) return result(ERR_LOGIN, "登录已过期", null);
        Map<String, byte[]> parts = Multipart.parse(request);
        String title = Multipart.text(parts, "title");
        if (title == null || title.trim().isEmpty()) return result(1000, "请填写直播标题", null);
        String deviceId = Multipart.text(parts, "device_id");
        if (deviceId != null && !deviceId.isEmpty()) {
            boolean mine = false;
            for (JsonElement device : devicesOf(user)) mine |= device.getAsJsonObject().get("mid").getAsString().equals(deviceId);
            if (!mine) return result(60005, "设备未绑定", null);
        }
        String gid = String.valueOf(nextRoom++);
        String uuid = UUID.randomUUID().toString().replace("-", "");
        Map<String, String> profile = profile(user);
        JsonObject room = new JsonObject();
        room.addProperty("gid", gid);
        room.addProperty("id", gid);
        room.addProperty("title", title.trim());
        room.addProperty("summary", "");
        room.addProperty("image", "");
        room.addProperty("status", "3");
        room.addProperty("is_live", "1");
        room.addProperty("start_time", System.currentTimeMillis());
        room.addProperty("poi_name", Multipart.text(parts, "poi_name") == null ? "" : Multipart.text(parts, "poi_name"));
        room.addProperty("screen", Multipart.text(parts, "screen"));
        room.addProperty("topic", Multipart.text(parts, "topic"));
        room.addProperty("is_speaker", false);
        room.addProperty("sn", "sn_" + uuid);
        if (deviceId != null && !deviceId.isEmpty()) room.addProperty("device_id", deviceId);
        JsonObject media = new JsonObject();
        media.addProperty("c_id", user);
        media.addProperty("name", profile == null ? "用户" + user : profile.get("nickname"));
        media.addProperty("icon", profile == null ? "" : profile.get("icon"));
        media.addProperty("summary", profile == null ? "" : profile.get("summary"));
        media.addProperty("auth_type", "0");
        room.add("media", media);
        JsonObject video = new JsonObject();
        video.addProperty("video_id", gid);
        video.addProperty("video_type", "1");
        video.addProperty("video_source_type", "4");
        room.add("video", video);
        room.add("modules", seed.get("record_modules").deepCopy());
        rooms.put(gid, room);
        sessionsByUuid.put(uuid, gid);
        JsonObject created = new JsonObject();
        created.addProperty("gid", gid);
        created.addProperty("uid", user);
        created.addProperty("uuid", uuid);
        created.addProperty("usign", Integer.toHexString(uuid.hashCode()));
        created.addProperty("sn", room.get("sn").getAsString());
        created.addProperty("ws", "rtmp://stand-in/live/" + room.get("sn").getAsString());
        created.addProperty("appKey", "live_btime");
        created.addProperty("transcode", "1");
        created.addProperty("antiShake", Multipart.text(parts, "need_anti_shake"));
        created.addProperty("hasReplay", "1");
        created.addProperty("transportFormat", "0");
        return ok(created);
    }

    /** The recorder's scheduled stream (sn) for a push session: what viewers play. */
    private static synchronized Object giveMeSn(StandInServer.Request request) {
        String gid = sessionsByUuid.get(request.param("uuid", ""));
        if (gid == null || request.param("sn", "").isEmpty()) return result(ERR_PARAM, "推流会话不存在", null);
        rooms.get(gid).addProperty("sn", request.param("sn"));
        JsonObject data = new JsonObject();
        data.addProperty("errno", 0);
        return ok(data);
    }

    /** status 1 cancels the live (the room goes); otherwise it ends and stays as a replay. Its viewers are told. */
    private static synchronized Object end(StandInServer.Request request) {
        String user = AccountApi.sessionUser(request);
        JsonObject room = rooms.get(request.param("gid", ""));
        if (room == null) return result(ERR_ROOM_GONE, "直播已删除", null);
        if (user == null || !user.equals(room.getAsJsonObject("media").get("c_id").getAsString())) return result(ERR_LOGIN, "无权结束该直播", null);
        long seconds = (System.currentTimeMillis() - room.get("start_time").getAsLong()) / 1000;
        if ("1".equals(request.param("status"))) {
            rooms.remove(room.get("gid").getAsString());
        } else {
            room.addProperty("is_live", "2");
            room.addProperty("status", "4");
            room.addProperty("length", Math.max(1, seconds));
            JsonArray streams = new JsonArray();
            JsonObject rate = new JsonObject();
            rate.addProperty("rate", "800");
            rate.addProperty("vbt", "高清");
            streams.add(rate);
            room.add("streams", streams);
        }
        ChatServer.finishLive(room.get("gid").getAsString(), room.has("watches") ? room.get("watches").getAsString() : "0", String.valueOf(seconds));
        JsonObject ended = new JsonObject();
        ended.addProperty("gid", room.get("gid").getAsString());
        return ok(ended);
    }

    private static synchronized Object update(StandInServer.Request request, String field, String value) {
        String user = AccountApi.sessionUser(request);
        JsonObject room = rooms.get(request.param("gid", ""));
        if (room == null) return result(ERR_ROOM_GONE, "直播已删除", null);
        if (user == null || !user.equals(room.getAsJsonObject("media").get("c_id").getAsString())) return result(ERR_LOGIN, "无权修改", null);
        if (value == null || value.trim().isEmpty()) return result(ERR_PARAM, "内容不能为空", null);
        room.addProperty(field, value.trim());
        return ok(null);
    }

    private static synchronized Object antiShake(StandInServer.Request request) {
        String user = AccountApi.sessionUser(request);
        for (JsonElement allowed : seed.getAsJsonArray("anti_shake_users")) {
            if (allowed.getAsString().equals(user)) return ok(new JsonObject());
        }
        return result(60006, "防抖功能仅对认证用户开放", null);
    }

    private static synchronized Object uploadShortVideo(StandInServer.Request request) {
        String user = AccountApi.sessionUser(request);
        if (user == null) return result(ERR_LOGIN, "请先登录", null);
        Map<String, byte[]> parts = Multipart.parse(request);
        byte[] file = parts.get("file");
        String title = Multipart.text(parts, "title");
        if (file == null || file.length == 0 || parts.get("image") == null) return result(ERR_PARAM, "文件不完整", null);
        if (title == null || title.trim().isEmpty()) return result(ERR_PARAM, "请填写标题", null);
        JsonObject video = new JsonObject();
        String id = "sv" + (shortVideos.size() + 1);
        video.addProperty("id", id);
        video.addProperty("user", user);
        video.addProperty("title", title);
        video.addProperty("video_desc", Multipart.text(parts, "video_desc"));
        video.addProperty("video_length", Multipart.text(parts, "video_length"));
        video.addProperty("bytes", file.length);
        shortVideos.add(video);
        JsonObject posted = new JsonObject();
        posted.addProperty("id", id);
        posted.addProperty("bytes", file.length);
        return ok(posted);
    }

    /** A comment picture (form field data: base64 JPEG); answers its address. */
    private static synchronized Object uploadImage(StandInServer.Request request) {
        byte[] image;
        try {
            image = java.util.Base64.getMimeDecoder().decode(request.param("data", ""));
        } catch (IllegalArgumentException e) {
            return result(ERR_PARAM, "图片格式错误", null);
        }
        if (image.length == 0) return result(ERR_PARAM, "图片为空", null);
        images.add(image);
        JsonObject url = new JsonObject();
        url.addProperty("imgurl", StandInServer.url() + "/live/img/" + images.size() + ".jpg");
        return ok(url);
    }

    private static synchronized Object image(StandInServer.Request request) {
        String name = request.path.substring(request.path.lastIndexOf('/') + 1).replace(".jpg", "");
        try {
            request.replyType = "image/jpeg";
            return images.get(Integer.parseInt(name) - 1);
        } catch (RuntimeException e) {
            request.status = 404;
            return "no image " + name;
        }
    }

    // ---- envelopes

    static Map<String, Object> ok(Object data) {
        return result(0, "", data);
    }

    static Map<String, Object> result(int errno, String errmsg, Object data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("errno", errno);
        result.put("errmsg", errmsg);
        result.put("data", data);
        return result;
    }

    /** The {errno, errmsg, data} envelope of the list endpoints that answer as news results. */
    private static Map<String, Object> news(JsonArray data) {
        return ok(data);
    }

    /** multipart/form-data bodies: each part's name and bytes. */
    static final class Multipart {
        static Map<String, byte[]> parse(StandInServer.Request request) {
            Map<String, byte[]> parts = new HashMap<>();
            String type = request.header("Content-Type");
            int at = type == null ? -1 : type.indexOf("boundary=");
            if (at < 0) {
                for (Map.Entry<String, String> param : request.params.entrySet()) parts.put(param.getKey(), param.getValue().getBytes(StandardCharsets.UTF_8));
                return parts;
            }
            byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
            byte[] body = request.body;
            int start = indexOf(body, boundary, 0);
            while (start >= 0) {
                int headersStart = start + boundary.length + 2;
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
                int next = indexOf(body, boundary, headersStart);
                if (headersEnd < 0 || next < 0) break;
                String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
                int nameAt = headers.indexOf("name=\"");
                if (nameAt >= 0) {
                    String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                    int from = headersEnd + 4;
                    int to = Math.max(from, next - 2);
                    byte[] value = new byte[to - from];
                    System.arraycopy(body, from, value, 0, value.length);
                    parts.put(name, value);
                }
                start = next;
            }
            return parts;
        }

        /**
         * A text part. The app's Retrofit writes its String parts through the Gson converter, as JSON strings
         * ("\"m100\""): such a value is read back as the string it encodes.
         */
        static String text(Map<String, byte[]> parts, String name) {
            byte[] value = parts.get(name);
            if (value == null) return null;
            String text = new String(value, StandardCharsets.UTF_8);
            if (text.length() >= 2 && text.startsWith("\"") && text.endsWith("\"")) {
                try {
                    return com.google.gson.JsonParser.parseString(text).getAsString();
                } catch (RuntimeException notJson) {
                    return text;
                }
            }
            return text;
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
    }
}
