/*
 * Stand-in for the so.news app's servers (part "sonews"): the channel check, the news lists of
 * each channel, the splash cover, the terms list, the update check and the stats beacons; the
 * articles, related news, comments, diggs, favourites, the users' activity and counts, rankings,
 * news sources and subscriptions, hot topics and their pages, hot words, suggestions and search,
 * weather, feedback and crash logs, the web channel page, Weibo's user and status calls and the
 * 360 passport (sign-in, registration with an SMS code, profile). The app reaches every one of its
 * hosts under /sonews (see com.so.news.net.UrlBuilder#toServer).
 * State lives in memory, seeded from sonews.json: the news pool of each channel, the server's
 * channel changes, the cover, the terms, the current app version, the sources and their classes,
 * the hot topics and words, the cities' climate and the passport's accounts. What a user has been
 * served is kept per user and channel, so each refresh brings the news not yet seen and an emptied
 * pool answers with an empty list; what users post (comments, diggs, favourites, subscriptions,
 * sign-ins) is kept and shows in the next replies.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public final class SoNewsApi implements StandInServer.Api {
    static final String BASE = "/sonews";
    /** When the server started: the time of the seed's news. */
    static final long START = System.currentTimeMillis();
    /** The running server's part, for the SMS codes a test phone receives. */
    private static SoNewsApi running;

    private final Map<String, List<JsonObject>> pools = new LinkedHashMap<>();
    private final Map<String, Set<String>> served = new HashMap<>();
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private JsonArray channelChanges;
    private JsonArray agreement;
    private JsonObject version;
    private JsonObject cover;

    @Override
    public void register(StandInServer server) {
        JsonObject seed = server.seed("sonews").getAsJsonObject();
        channelChanges = seed.getAsJsonArray("channelChanges");
        agreement = seed.getAsJsonArray("agreement");
        version = seed.getAsJsonObject("version");
        cover = seed.getAsJsonObject("cover");
        // a server started again in this class loader registers this part again: the news are seeded anew, once
        pools.clear();
        for (JsonElement item : seed.getAsJsonArray("news")) {
            JsonObject news = item.getAsJsonObject();
            pool(news.get("channel").getAsString()).add(news);
            pool("").add(news);
        }
        for (JsonElement item : seed.getAsJsonArray("sources")) {
            sources.put(text(item.getAsJsonObject(), "domain"), item.getAsJsonObject());
        }
        classes = seed.getAsJsonArray("classes");
        topics = seed.getAsJsonArray("topics");
        keywords = seed.getAsJsonArray("keywords");
        cities = seed.getAsJsonObject("cities");
        for (JsonElement item : seed.getAsJsonArray("accounts")) {
            JsonObject account = item.getAsJsonObject();
            if (!accounts.containsKey(text(account, "account"))) {
                newAccount(text(account, "account"), text(account, "password"), null).nickname = text(account, "nickname");
            }
        }
        running = this;
        server.on(BASE + "/index.php", this::index);
        server.on(BASE + "/api/index.php", this::index);
        server.on(BASE + "/api/channel.php", request -> channelChanges);
        server.on(BASE + "/api/app_cover1.api", request -> {
            request.replyType = "text/plain; charset=utf-8";
            return StandInServer.url() + BASE + "/img/" + cover.get("width").getAsInt() + "x"
                    + cover.get("height").getAsInt() + "/" + cover.get("color").getAsString() + ".png";
        });
        server.on(BASE + "/img/*", this::image);
        server.on(BASE + "/newsreader/license_summary.js", request -> agreement);
        server.on(BASE + "/api/newsreader/version.json", request -> version);
        server.on(BASE + "/so/click.gif", this::beacon);
        server.on(BASE + "/so/srp.gif", this::beacon);
        server.on(BASE + "/api/app_subscribe.json", request -> status(0, classList()));
        server.on(BASE + "/api/sub_recommend.json", this::recommendSubs);
        server.on(BASE + "/api/hot_m.json", request -> topicList());
        server.on(BASE + "/api/hot_new.json", request -> hotKeywords());
        server.on(BASE + "/suggest", this::suggest);
        server.on(BASE + "/ns", this::search);
        server.on(BASE + "/sed_api_weather_info.php", this::weather);
        server.on(BASE + "/app/wc/index.html", this::webChannel);
        server.on(BASE + "/2/users/show.json", this::weiboUser);
        server.on(BASE + "/2/statuses/update.json", this::weiboStatus);
        server.on(BASE + "/api.php", this::passport);
    }

    /** The SMS code the passport last sent to a phone, as that phone receives it (null when none). */
    public static String smsCodeSentTo(String mobile) {
        return running == null ? null : running.smsCode(mobile);
    }

    private synchronized List<JsonObject> pool(String channel) {
        return pools.computeIfAbsent(channel, key -> new ArrayList<>());
    }

    private Object index(StandInServer.Request request) {
        String action = request.param("a", "");
        switch (action) {
            case "youlike":
                return youLike(request);
            case "list":
                return list(request);
            case "channels":
                return result(new ArrayList<>(pools.keySet()));
            case "interests":
                return result(Collections.emptyList());
            case "newsTrans":
                return detail(request);
            case "related":
                return related(request);
            case "support":
                return support(request);
            case "newsinfo":
                return newsInfo(request);
            case "dislike":
                return dislike(request);
            case "rank":
                return rank(request);
            case "cmtshow":
                return commentList(request);
            case "cmtadd":
                return commentAdd(request);
            case "cmtdigg":
                return commentDigg(request);
            case "star":
                return star(request);
            case "isstar":
                return isStar(request);
            case "mystars":
                return myStars(request);
            case "dynamic":
                return dynamicList(request);
            case "dyndigg":
                return dynamicDigg(request);
            case "dyndel":
                return dynamicDelete(request);
            case "ccs":
                return ccs(request);
            case "sharetag":
                return shareTag(request);
            case "login":
                return login(request);
            case "mysubs":
                return mySubs(request);
            case "subs":
                return sourcesOf(request);
            case "site":
                return site(request);
            case "subscribe":
                return subscribeSite(request);
            case "searchsubs":
                return searchSubs(request);
            case "topic":
                return topicGroups(request);
            case "topicpage":
                return topicPage(request);
            case "feedback":
                return sendFeedback(request);
            case "crash":
                return crashLog(request);
            default:
                request.status = 404;
                return "no action " + action;
        }
    }

    private static Map<String, Object> result(Object data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("status", 0);
        result.put("data", data);
        return result;
    }

    /**
     * The next news of a channel ("" is every channel) that this user has not been served, up to n,
     * newest first; down=1 asks for more of them the same way.
     */
    private synchronized JsonArray youLike(StandInServer.Request request) {
        String channel = request.param("c", "");
        int count = Math.max(0, request.intParam("n", 10));
        Set<String> seen = served.computeIfAbsent(request.param("u", "") + "|" + channel, key -> new HashSet<>());
        JsonArray reply = new JsonArray();
        for (JsonObject news : pool(channel)) {
            if (reply.size() >= count) {
                break;
            }
            String url = news.get("u").getAsString();
            if (seen.add(url)) {
                reply.add(live(news, request.param("u", "")));
            }
        }
        return reply;
    }

    /** A channel's list in pages: the n items after c_pos (a position in the list, newest first). */
    private synchronized JsonArray list(StandInServer.Request request) {
        List<JsonObject> items = pool(request.param("c", ""));
        int from = Math.max(0, request.intParam("c_pos", 0));
        int count = Math.max(0, request.intParam("n", 20));
        JsonArray reply = new JsonArray();
        for (int i = from; i < items.size() && reply.size() < count; i++) {
            JsonObject news = live(items.get(i), request.param("uid", ""));
            news.addProperty("c_pos", String.valueOf(i + 1));
            reply.add(news);
        }
        return reply;
    }

    // ---- users: who a request comes from ----

    /** A signed-in user as the news server knows them (from the login post or the passport). */
    static final class User {
        String uid;
        String tp;
        String token;
        String name;
        String head;
    }

    private final Map<String, User> users = new HashMap<>();

    /**
     * The user a request speaks for, or null when it carries no valid sign-in: a Weibo user (tp 1)
     * shows a token, a 360 user (tp 4) the T its passport gave it (as "token" or a T cookie).
     */
    private synchronized User signedIn(StandInServer.Request request) {
        String uid = request.param("uid", "");
        String tp = request.param("tp", "0");
        String token = request.param("token", request.param("t", cookie(request, "T")));
        if (uid.isEmpty() || token == null || token.isEmpty()) {
            return null;
        }
        if ("4".equals(tp)) {
            Account account = accountByQid(uid);
            if (account == null || !token.equals(account.t)) {
                return null;
            }
            User user = users.computeIfAbsent(uid, key -> new User());
            user.uid = uid;
            user.tp = tp;
            user.token = token;
            user.name = account.nickname;
            if (user.head == null) {
                user.head = account.head;
            }
            return user;
        }
        if (!"1".equals(tp)) {
            return null;
        }
        User user = users.computeIfAbsent(uid, key -> new User());
        user.uid = uid;
        user.tp = tp;
        if (user.token == null) {
            user.token = token;
        }
        if (user.name == null) {
            user.name = "微博用户" + uid.substring(Math.max(0, uid.length() - 4));
        }
        return user;
    }

    static String cookie(StandInServer.Request request, String name) {
        String header = request.header("Cookie");
        if (header == null) {
            return null;
        }
        for (String part : header.split(";")) {
            String[] pair = part.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals(name)) {
                return pair[1];
            }
        }
        return null;
    }

    private static Map<String, Object> status(int status, Object data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("status", status);
        result.put("data", data);
        return result;
    }

    /** A time as the app's lists show it: yyyy-MM-dd HH:mm:ss. */
    static String date(long millis) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** The reply to a call that needs a sign-in when there is none. */
    private static Map<String, Object> notSignedIn() {
        Map<String, Object> result = status(103, null);
        result.put("msg", "请先登录");
        return result;
    }

    /** The news item of an address, from every channel's pool, or null. */
    private synchronized JsonObject newsByUrl(String url) {
        for (JsonObject news : pool("")) {
            if (news.get("u").getAsString().equals(url)) {
                return news;
            }
        }
        return null;
    }

    private synchronized JsonObject newsByNid(String nid) {
        for (JsonObject news : pool("")) {
            if (nid.equals(text(news, "nid"))) {
                return news;
            }
        }
        return null;
    }

    static String text(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** The key a favourite is kept under: the news id, else the MD5 (hex) of its address. */
    static String favorKey(String nid, String url) {
        if (nid != null && !nid.isEmpty()) {
            return nid;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return url;
        }
    }

    // ---- article detail, related news, support ----

    /**
     * The article: title, source, time and its body, which a seed item may give ("content") or
     * which is made of its summary and picture.
     */
    private synchronized Object detail(StandInServer.Request request) {
        JsonObject news = newsByUrl(request.param("u", ""));
        JsonObject reply = new JsonObject();
        if (news == null) {
            reply.addProperty("errno", 1);
            reply.addProperty("wapurl", request.param("u", ""));
            return reply;
        }
        JsonObject data = new JsonObject();
        data.addProperty("title", text(news, "t"));
        data.addProperty("url", text(news, "u"));
        data.addProperty("source", text(news, "f"));
        data.addProperty("time", String.valueOf(news.has("p") ? news.get("p").getAsLong() : START / 1000));
        data.addProperty("shorturl", text(news, "u"));
        data.addProperty("wapurl", text(news, "u"));
        JsonArray content;
        if (news.has("content")) {
            content = news.getAsJsonArray("content").deepCopy();
        } else {
            content = new JsonArray();
            if (news.has("i")) {
                content.add(block("img", text(news, "i"), null));
            }
            content.add(block("txt", text(news, "s"), null));
        }
        data.add("content", content);
        reply.addProperty("errno", 0);
        reply.addProperty("wapurl", text(news, "u"));
        reply.add("data", data);
        return reply;
    }

    private static JsonObject block(String type, String value, String subtype) {
        JsonObject block = new JsonObject();
        block.addProperty("type", type);
        block.addProperty("value", value);
        if (subtype != null) {
            block.addProperty("subtype", subtype);
        }
        return block;
    }

    /** Digg and bury counts of each address, and what each user chose (1 digg, 2 bury). */
    private final Map<String, Map<String, Integer>> supports = new HashMap<>();

    private synchronized Map<String, Object> support(StandInServer.Request request) {
        String url = request.param("u", "");
        String type = request.param("t", "");
        if (!"1".equals(type) && !"2".equals(type)) {
            return status(1, null);
        }
        Map<String, Integer> votes = supports.computeIfAbsent(url, key -> new HashMap<>());
        String uid = request.param("uid", "");
        if (votes.containsKey(uid)) {
            return status(2, null);
        }
        votes.put(uid, Integer.parseInt(type));
        return status(0, supp(url, uid));
    }

    private synchronized JsonObject supp(String url, String uid) {
        Map<String, Integer> votes = supports.getOrDefault(url, Collections.emptyMap());
        int digg = 0;
        int bury = 0;
        for (int vote : votes.values()) {
            digg += vote == 1 ? 1 : 0;
            bury += vote == 2 ? 1 : 0;
        }
        JsonObject supp = new JsonObject();
        supp.addProperty("digg", String.valueOf(digg));
        supp.addProperty("bury", String.valueOf(bury));
        supp.addProperty("dingType", votes.getOrDefault(uid, 0));
        return supp;
    }

    /**
     * Related news of an article: other news of its channel, five a page; whether this user keeps
     * it among the favourites; and its digg/bury counts.
     */
    private synchronized Map<String, Object> related(StandInServer.Request request) {
        String url = request.param("u", "");
        String uid = request.param("uid", "");
        JsonObject news = newsByUrl(url);
        String nid = request.param("nid", news == null ? "" : text(news, "nid"));
        JsonObject data = new JsonObject();
        JsonArray collected = new JsonArray();
        JsonObject status = new JsonObject();
        String key = favorKey(nid, url);
        status.addProperty("md5", key);
        status.addProperty("stat", favors.containsKey(uid) && favors.get(uid).containsKey(key) ? 1 : 0);
        collected.add(status);
        data.add("isCollected", collected);
        JsonArray related = new JsonArray();
        if (news != null) {
            List<JsonObject> same = new ArrayList<>();
            for (JsonObject other : pool(text(news, "channel"))) {
                if (!other.get("u").getAsString().equals(url)) {
                    same.add(other);
                }
            }
            int page = Math.max(1, request.intParam("page", 1));
            for (int i = (page - 1) * 5; i < same.size() && related.size() < 5; i++) {
                JsonObject other = same.get(i);
                JsonObject item = new JsonObject();
                item.addProperty("url", text(other, "u"));
                item.addProperty("title", text(other, "t"));
                item.addProperty("nid", text(other, "nid"));
                item.addProperty("m", text(other, "m"));
                item.addProperty("n_t", other.get("n_t").getAsInt());
                item.addProperty("image_url", text(other, "i"));
                item.addProperty("src", text(other, "f"));
                item.addProperty("muti_img", text(other, "muti_img"));
                related.add(item);
            }
            data.addProperty("summary", text(news, "s"));
        }
        data.add("related", related);
        data.add("supp", supp(url, uid));
        return status(0, data);
    }

    /** The counts of the news items at the given addresses (comma separated). */
    private synchronized Map<String, Object> newsInfo(StandInServer.Request request) {
        JsonArray infos = new JsonArray();
        for (String url : request.param("urls", "").split(",")) {
            if (url.isEmpty()) {
                continue;
            }
            JsonObject news = newsByUrl(url);
            JsonObject supp = supp(url, request.param("uid", ""));
            JsonObject info = new JsonObject();
            info.addProperty("url", url);
            info.addProperty("nid", news == null ? "" : text(news, "nid"));
            info.addProperty("cmt_cnt", String.valueOf(comments.getOrDefault(url, Collections.emptyList()).size()));
            info.add("digg", supp.get("digg"));
            info.add("bury", supp.get("bury"));
            info.add("dingType", supp.get("dingType"));
            infos.add(info);
        }
        return status(0, infos);
    }

    /** A user does not want an item: it leaves that user's feeds. */
    private synchronized Map<String, Object> dislike(StandInServer.Request request) {
        String url = request.param("u", "");
        String uid = request.param("uid", "");
        for (String channel : new ArrayList<>(pools.keySet())) {
            served.computeIfAbsent(uid + "|" + channel, key -> new HashSet<>()).add(url);
        }
        return status(0, null);
    }

    /**
     * The ranking: news by comments (type 0), diggs (1) or buries (2), most first, as RankNews.
     */
    private synchronized Map<String, Object> rank(StandInServer.Request request) {
        final int type = request.intParam("type", 0);
        List<JsonObject> all = new ArrayList<>(pool(""));
        List<JsonObject> ranked = new ArrayList<>();
        for (JsonObject news : all) {
            if (news.get("n_t").getAsInt() == 0 && !news.has("muti_img")) {
                ranked.add(news);
            }
        }
        ranked.sort((a, b) -> Integer.compare(score(b, type), score(a, type)));
        JsonArray list = new JsonArray();
        for (int i = 0; i < ranked.size() && i < 20; i++) {
            JsonObject news = ranked.get(i);
            JsonObject supp = supp(text(news, "u"), request.param("uid", ""));
            JsonObject item = new JsonObject();
            item.addProperty("nid", text(news, "nid"));
            item.addProperty("title", text(news, "t"));
            item.addProperty("url", text(news, "u"));
            item.addProperty("m", text(news, "m"));
            item.addProperty("n_t", 0);
            item.addProperty("src", text(news, "f"));
            item.addProperty("imgurl", text(news, "i"));
            item.addProperty("cmt_cnt", String.valueOf(score(news, 0)));
            item.add("digg", supp.get("digg"));
            item.add("bury", supp.get("bury"));
            item.add("dingType", supp.get("dingType"));
            item.addProperty("rank", String.valueOf(i + 1));
            item.addProperty("type", String.valueOf(type));
            list.add(item);
        }
        return status(0, list);
    }

    private int score(JsonObject news, int type) {
        String url = text(news, "u");
        if (type == 0) {
            return comments.getOrDefault(url, Collections.emptyList()).size();
        }
        int count = 0;
        for (int vote : supports.getOrDefault(url, Collections.emptyMap()).values()) {
            count += vote == type ? 1 : 0;
        }
        return count;
    }

    // ---- comments ----

    static final class Comment {
        String cid;
        String url;
        String nid;
        String uid;
        String name;
        String head;
        String content;
        String replyTo;
        long time;
        final Set<String> diggers = new HashSet<>();
    }

    private final Map<String, List<Comment>> comments = new HashMap<>();
    private int nextCid = 1;

    private JsonObject toJson(Comment comment, String uid) {
        JsonObject json = new JsonObject();
        json.addProperty("cid", comment.cid);
        json.addProperty("id", comment.cid);
        json.addProperty("uid", comment.uid);
        json.addProperty("name", comment.name);
        json.addProperty("head", comment.head);
        json.addProperty("content", comment.content);
        json.addProperty("pdate", date(comment.time));
        json.addProperty("digg", String.valueOf(comment.diggers.size()));
        json.addProperty("diggok", comment.diggers.contains(uid) ? 1 : 0);
        return json;
    }

    /**
     * A page of an article's comments: "time" newest first from pos, n of them; "hot" the most
     * digged (at least one digg, at most three) on the first page; total.
     */
    private synchronized Map<String, Object> commentList(StandInServer.Request request) {
        String url = request.param("u", "");
        String uid = request.param("uid", "");
        List<Comment> all = comments.getOrDefault(url, Collections.emptyList());
        List<Comment> newest = new ArrayList<>(all);
        Collections.reverse(newest);
        int pos = Math.max(0, request.intParam("pos", 0));
        int count = Math.max(1, request.intParam("n", 10));
        JsonArray time = new JsonArray();
        for (int i = pos; i < newest.size() && time.size() < count; i++) {
            JsonObject json = toJson(newest.get(i), uid);
            json.addProperty("pos", String.valueOf(i + 1));
            time.add(json);
        }
        JsonArray hot = new JsonArray();
        if (pos == 0) {
            List<Comment> digged = new ArrayList<>();
            for (Comment comment : all) {
                if (!comment.diggers.isEmpty()) {
                    digged.add(comment);
                }
            }
            digged.sort((a, b) -> Integer.compare(b.diggers.size(), a.diggers.size()));
            for (int i = 0; i < digged.size() && i < 3; i++) {
                hot.add(toJson(digged.get(i), uid));
            }
        }
        JsonObject data = new JsonObject();
        data.add("hot", hot);
        data.add("time", time);
        data.addProperty("total", String.valueOf(all.size()));
        return status(0, data);
    }

    /** Posts a comment (or a reply, cid) as the signed-in user; closed for items marked nocmt "2". */
    private synchronized Map<String, Object> commentAdd(StandInServer.Request request) {
        User user = signedIn(request);
        if (user == null) {
            return notSignedIn();
        }
        String url = request.param("u", "");
        String content = request.param("content", "").trim();
        JsonObject news = newsByUrl(url);
        if (news != null && "2".equals(text(news, "nocmt"))) {
            return status(110, null);
        }
        if (content.isEmpty()) {
            return status(1, null);
        }
        Comment comment = new Comment();
        comment.cid = "c" + nextCid++;
        comment.url = url;
        comment.nid = request.param("nid", news == null ? "" : text(news, "nid"));
        comment.uid = user.uid;
        comment.name = user.name;
        comment.head = user.head;
        comment.content = content;
        comment.replyTo = request.param("cid");
        comment.time = System.currentTimeMillis();
        comments.computeIfAbsent(url, key -> new ArrayList<>()).add(comment);
        Dynamic dynamic = dynamic(user, 1, news, url);
        dynamic.content = content;
        dynamic.cid = comment.cid;
        return status(0, new String[] { comment.cid, dynamic.fid });
    }

    /** A digg on a comment, once per user. */
    private synchronized Map<String, Object> commentDigg(StandInServer.Request request) {
        String cid = request.param("cid", "");
        for (List<Comment> list : comments.values()) {
            for (Comment comment : list) {
                if (comment.cid.equals(cid)) {
                    boolean first = comment.diggers.add(request.param("uid", ""));
                    return status(first ? 0 : 2, String.valueOf(comment.diggers.size()));
                }
            }
        }
        return status(1, null);
    }

    // ---- favourites ----

    /** Each user's favourites, by key, oldest first: the Favor kept for it. */
    private final Map<String, LinkedHashMap<String, JsonObject>> favors = new HashMap<>();

    /** Adds (op 1, data = the news as JSON) or removes (op 2) favourites, keys comma separated. */
    private synchronized Map<String, Object> star(StandInServer.Request request) {
        User user = signedIn(request);
        if (user == null) {
            return notSignedIn();
        }
        String[] keys = request.param("nids", "").split(",");
        LinkedHashMap<String, JsonObject> mine = favors.computeIfAbsent(user.uid, key -> new LinkedHashMap<>());
        if ("1".equals(request.param("op"))) {
            JsonObject news;
            try {
                news = JsonParser.parseString(request.param("data", "{}")).getAsJsonObject();
            } catch (RuntimeException e) {
                return status(1, null);
            }
            String url = text(news, "u");
            if (url == null || keys[0].isEmpty()) {
                return status(1, null);
            }
            JsonObject favor = new JsonObject();
            favor.addProperty("md5", keys[0]);
            favor.addProperty("nid", text(news, "nid"));
            favor.addProperty("url", url);
            favor.addProperty("title", text(news, "t"));
            favor.addProperty("src", text(news, "f"));
            favor.addProperty("imgurl", text(news, "i"));
            favor.addProperty("m", text(news, "m"));
            favor.addProperty("summary", text(news, "s"));
            favor.addProperty("muti_img", text(news, "muti_img"));
            favor.addProperty("n_t", news.has("n_t") ? news.get("n_t").getAsInt() : 0);
            favor.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
            mine.remove(keys[0]);
            mine.put(keys[0], favor);
            Dynamic dynamic = dynamic(user, 2, newsByUrl(url), url);
            dynamic.news = favor;
            return status(0, "收藏成功");
        }
        if ("2".equals(request.param("op"))) {
            for (String key : keys) {
                mine.remove(key);
            }
            return status(0, "取消收藏成功");
        }
        return status(1, null);
    }

    private synchronized Map<String, Object> isStar(StandInServer.Request request) {
        JsonArray list = new JsonArray();
        Map<String, JsonObject> mine = favors.getOrDefault(request.param("uid", ""), new LinkedHashMap<>());
        for (String key : request.param("nids", "").split(",")) {
            JsonObject status = new JsonObject();
            status.addProperty("md5", key);
            status.addProperty("stat", mine.containsKey(key) ? 1 : 0);
            list.add(status);
        }
        return status(0, list);
    }

    /** A page of the user's favourites, newest first: n of them from pos. */
    private synchronized Map<String, Object> myStars(StandInServer.Request request) {
        User user = signedIn(request);
        if (user == null) {
            return notSignedIn();
        }
        List<JsonObject> mine = new ArrayList<>(favors.getOrDefault(user.uid, new LinkedHashMap<>()).values());
        Collections.reverse(mine);
        return status(0, page(mine, request.intParam("pos", 0), request.intParam("n", 20)));
    }

    /** The items after position from, count of them (20 when the caller names none, as n=0). */
    private static JsonArray page(List<JsonObject> items, int from, int count) {
        JsonArray page = new JsonArray();
        int size = count <= 0 ? 20 : count;
        for (int i = Math.max(0, from); i < items.size() && page.size() < size; i++) {
            JsonObject item = items.get(i).deepCopy();
            item.addProperty("pos", String.valueOf(i + 1));
            page.add(item);
        }
        return page;
    }

    // ---- the activity feed ----

    /** One entry of a user's activity: fp 0 digg, 1 comment, 2 favourite, 3 subscription. */
    static final class Dynamic {
        String fid;
        int fp;
        User user;
        String nid;
        String url;
        String cid;
        String content;
        long time;
        JsonObject news;
        JsonObject subscribe;
        final Set<String> diggers = new HashSet<>();
    }

    private final List<Dynamic> dynamics = new ArrayList<>();
    private int nextFid = 1;

    private Dynamic dynamic(User user, int fp, JsonObject news, String url) {
        Dynamic dynamic = new Dynamic();
        dynamic.fid = "f" + nextFid++;
        dynamic.fp = fp;
        dynamic.user = user;
        dynamic.url = url;
        dynamic.nid = news == null ? null : text(news, "nid");
        dynamic.time = System.currentTimeMillis();
        if (news != null) {
            JsonObject favor = new JsonObject();
            favor.addProperty("md5", favorKey(dynamic.nid, url));
            favor.addProperty("nid", dynamic.nid);
            favor.addProperty("url", url);
            favor.addProperty("title", text(news, "t"));
            favor.addProperty("src", text(news, "f"));
            favor.addProperty("imgurl", text(news, "i"));
            favor.addProperty("m", text(news, "m"));
            favor.addProperty("n_t", news.get("n_t").getAsInt());
            favor.addProperty("muti_img", text(news, "muti_img"));
            dynamic.news = favor;
        }
        dynamics.add(dynamic);
        return dynamic;
    }

    private JsonObject toJson(Dynamic dynamic, String uid) {
        JsonObject json = new JsonObject();
        json.addProperty("fid", dynamic.fid);
        json.addProperty("fp", dynamic.fp);
        json.addProperty("tp", Integer.parseInt(dynamic.user.tp));
        json.addProperty("uid", dynamic.user.uid);
        json.addProperty("name", dynamic.user.name);
        json.addProperty("head", dynamic.user.head);
        json.addProperty("nid", dynamic.nid);
        json.addProperty("content", dynamic.content);
        json.addProperty("pdate", date(dynamic.time));
        json.addProperty("digg", dynamic.diggers.size());
        json.addProperty("dingType", dynamic.diggers.contains(uid) ? 1 : 0);
        json.addProperty("stat", 1);
        if (dynamic.news != null) {
            json.add("news", dynamic.news);
        }
        if (dynamic.subscribe != null) {
            json.add("subscribe", dynamic.subscribe);
        }
        return json;
    }

    /**
     * A user's activity (muid, else the caller), newest first, n from pos (the position of the
     * last entry already shown); type 1 lists comments only.
     */
    private synchronized Map<String, Object> dynamicList(StandInServer.Request request) {
        String uid = request.param("uid", "");
        String whose = request.param("muid", uid);
        boolean onlyComments = "1".equals(request.param("type"));
        List<JsonObject> list = new ArrayList<>();
        for (int i = dynamics.size() - 1; i >= 0; i--) {
            Dynamic dynamic = dynamics.get(i);
            if (dynamic.user.uid.equals(whose) && (!onlyComments || dynamic.fp == 1)) {
                list.add(toJson(dynamic, uid));
            }
        }
        return status(0, page(list, request.intParam("pos", 0), request.intParam("n", 20)));
    }

    private synchronized Map<String, Object> dynamicDigg(StandInServer.Request request) {
        String fid = request.param("fid", "");
        for (Dynamic dynamic : dynamics) {
            if (dynamic.fid.equals(fid)) {
                boolean first = dynamic.diggers.add(request.param("uid", ""));
                return status(first ? 0 : 108, Collections.singletonList(String.valueOf(dynamic.diggers.size())));
            }
        }
        return status(1, null);
    }

    /** Deletes the caller's entries (fids, comma separated); a deleted comment leaves its article. */
    private synchronized Map<String, Object> dynamicDelete(StandInServer.Request request) {
        User user = signedIn(request);
        if (user == null) {
            return notSignedIn();
        }
        Set<String> fids = new HashSet<>(Arrays.asList(request.param("fids", "").split(",")));
        for (Iterator<Dynamic> it = dynamics.iterator(); it.hasNext();) {
            Dynamic dynamic = it.next();
            if (fids.contains(dynamic.fid) && dynamic.user.uid.equals(user.uid)) {
                it.remove();
                if (dynamic.cid != null) {
                    comments.getOrDefault(dynamic.url, new ArrayList<>()).removeIf(c -> c.cid.equals(dynamic.cid));
                }
            }
        }
        return status(0, null);
    }

    /** The counts of a user's comments, favourites, shares and subscriptions. */
    private synchronized Map<String, Object> ccs(StandInServer.Request request) {
        String uid = request.param("uid", "");
        int cmt = 0;
        for (Dynamic dynamic : dynamics) {
            cmt += dynamic.user.uid.equals(uid) && dynamic.fp == 1 ? 1 : 0;
        }
        JsonObject count = new JsonObject();
        count.addProperty("cmt", String.valueOf(cmt));
        count.addProperty("col", String.valueOf(favors.getOrDefault(uid, new LinkedHashMap<>()).size()));
        count.addProperty("share", String.valueOf(shares.getOrDefault(uid, Collections.emptyList()).size()));
        count.addProperty("sub", String.valueOf(subscriptions.getOrDefault(uid, new LinkedHashMap<>()).size()));
        JsonObject data = new JsonObject();
        data.add("count", count);
        return status(0, data);
    }

    private final Map<String, List<String>> shares = new HashMap<>();

    private synchronized Map<String, Object> shareTag(StandInServer.Request request) {
        shares.computeIfAbsent(request.param("uid", ""), key -> new ArrayList<>()).add(request.param("u", ""));
        return status(0, null);
    }

    /** The news server hears of a sign-in: the user's name and picture (tp 1 Weibo, 4 360). */
    private synchronized Map<String, Object> login(StandInServer.Request request) {
        String uid = request.param("uid", "");
        if (uid.isEmpty()) {
            return status(1, null);
        }
        User user = users.computeIfAbsent(uid, key -> new User());
        user.uid = uid;
        user.tp = request.param("tp", "1");
        user.token = request.param("t", cookie(request, "T"));
        user.name = request.param("name", user.name);
        user.head = request.param("img", user.head);
        return status(0, null);
    }

    // ---- subscriptions: news sources ----

    /** The sources by domain (seed "sources"): id, domain, name, logo, summary, cls, channel. */
    private final Map<String, JsonObject> sources = new LinkedHashMap<>();
    private JsonArray classes;
    /** Each user's subscribed domains, with the time of subscribing. */
    private final Map<String, LinkedHashMap<String, Long>> subscriptions = new HashMap<>();

    private int subscribers(String domain) {
        int count = 0;
        for (Map<String, Long> mine : subscriptions.values()) {
            count += mine.containsKey(domain) ? 1 : 0;
        }
        return count;
    }

    /** A source as Subscribe, isSub its domain when this user subscribes to it, else "". */
    private JsonObject subscribe(JsonObject source, String uid) {
        String domain = text(source, "domain");
        JsonObject json = new JsonObject();
        json.addProperty("id", text(source, "id"));
        json.addProperty("domain", domain);
        json.addProperty("name", text(source, "name"));
        json.addProperty("logo", text(source, "logo"));
        json.addProperty("img", text(source, "logo"));
        json.addProperty("summary", text(source, "summary"));
        json.addProperty("type", text(source, "cls"));
        json.addProperty("subnum", String.valueOf(subscribers(domain)));
        json.addProperty("isSub", subscriptions.getOrDefault(uid, new LinkedHashMap<>()).containsKey(domain) ? domain : "");
        return json;
    }

    private List<JsonObject> sourceNews(JsonObject source) {
        return pool(text(source, "channel"));
    }

    private synchronized JsonArray classList() {
        return classes;
    }

    /** The sources of a class (a channel id); "recommend", or no class, is the recommended ones. */
    private synchronized Map<String, Object> sourcesOf(StandInServer.Request request) {
        String cls = request.param("cls", "");
        if ("recommend".equals(cls) || cls.isEmpty()) {
            return recommendSubs(request);
        }
        JsonArray list = new JsonArray();
        for (JsonObject source : sources.values()) {
            if (cls.equals(text(source, "cls"))) {
                list.add(subscribe(source, request.param("uid", "")));
            }
        }
        return status(0, list);
    }

    /** The sources most subscribed to, the first of each class on a tie (nine at most). */
    private synchronized Map<String, Object> recommendSubs(StandInServer.Request request) {
        List<JsonObject> all = new ArrayList<>(sources.values());
        all.sort((a, b) -> Integer.compare(subscribers(text(b, "domain")), subscribers(text(a, "domain"))));
        JsonArray list = new JsonArray();
        for (int i = 0; i < all.size() && i < 9; i++) {
            list.add(subscribe(all.get(i), request.param("uid", "")));
        }
        return status(0, list);
    }

    /** Sources whose name or summary holds the words. */
    private synchronized Map<String, Object> searchSubs(StandInServer.Request request) {
        String q = request.param("q", "").trim();
        JsonArray list = new JsonArray();
        for (JsonObject source : sources.values()) {
            if (!q.isEmpty() && (text(source, "name").contains(q) || text(source, "summary").contains(q))) {
                list.add(subscribe(source, request.param("uid", "")));
            }
        }
        return status(0, list);
    }

    /** The user's subscriptions, newest first, each with its latest news (Subscribed). */
    private synchronized Map<String, Object> mySubs(StandInServer.Request request) {
        String uid = request.param("uid", "");
        List<Map.Entry<String, Long>> mine = new ArrayList<>(subscriptions.getOrDefault(uid, new LinkedHashMap<>()).entrySet());
        Collections.reverse(mine);
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, Long> entry : mine) {
            JsonObject source = sources.get(entry.getKey());
            if (source == null) {
                continue;
            }
            JsonObject json = subscribe(source, uid);
            json.addProperty("ctime", String.valueOf(entry.getValue() / 1000));
            JsonArray news = new JsonArray();
            for (JsonObject item : sourceNews(source)) {
                if (news.size() < 3) {
                    news.add(live(item, uid));
                }
            }
            json.add("news", news);
            list.add(json);
        }
        return status(0, page(list, request.intParam("pos", 0), request.intParam("n", 20)));
    }

    /** One source's news (page p of n, from 1) and whether the user subscribes to it. */
    private synchronized Map<String, Object> site(StandInServer.Request request) {
        JsonObject source = sources.get(request.param("site", ""));
        if (source == null) {
            return status(1, null);
        }
        List<JsonObject> news = sourceNews(source);
        int n = Math.max(1, request.intParam("n", 10));
        int p = Math.max(1, request.intParam("p", 1));
        JsonObject data = new JsonObject();
        data.add("list", page(live(news, request.param("uid", "")), (p - 1) * n, n));
        data.addProperty("isSubed",
                subscriptions.getOrDefault(request.param("uid", ""), new LinkedHashMap<>()).containsKey(text(source, "domain")) ? 1 : 0);
        return status(0, data);
    }

    /**
     * Subscribes (act 1) or unsubscribes (act 2) the user (uid; the app asks for a Weibo sign-in
     * first); answers the source's news.
     */
    private synchronized Map<String, Object> subscribeSite(StandInServer.Request request) {
        String uid = request.param("uid", "");
        if (uid.isEmpty()) {
            return notSignedIn();
        }
        User user = users.get(uid);
        if (user == null) {
            user = new User();
            user.uid = uid;
            user.tp = "0";
        }
        JsonObject source = sources.get(request.param("site", ""));
        if (source == null) {
            return status(1, null);
        }
        String domain = text(source, "domain");
        LinkedHashMap<String, Long> mine = subscriptions.computeIfAbsent(user.uid, key -> new LinkedHashMap<>());
        if ("1".equals(request.param("act"))) {
            if (mine.put(domain, System.currentTimeMillis()) == null) {
                Dynamic dynamic = dynamic(user, 3, null, null);
                dynamic.subscribe = subscribe(source, user.uid);
            }
        } else if ("2".equals(request.param("act"))) {
            mine.remove(domain);
        } else {
            return status(1, null);
        }
        JsonArray news = new JsonArray();
        for (JsonObject item : sourceNews(source)) {
            news.add(live(item, user.uid));
        }
        return status(0, news);
    }

    // ---- hot topics, hot keywords, suggestions, search ----

    private JsonArray topics;
    private JsonArray keywords;

    /** The hot topics (HotNews). */
    private synchronized JsonArray topicList() {
        JsonArray list = new JsonArray();
        for (JsonElement element : topics) {
            JsonObject topic = element.getAsJsonObject().deepCopy();
            topic.remove("groups");
            list.add(topic);
        }
        return list;
    }

    private synchronized JsonObject topic(String id) {
        for (JsonElement element : topics) {
            if (id.equals(text(element.getAsJsonObject(), "id"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** A topic's groups of news (TopicGroupNews), by topic id. */
    private synchronized Map<String, Object> topicGroups(StandInServer.Request request) {
        JsonObject topic = topic(request.param("tid", ""));
        if (topic == null) {
            return status(1, null);
        }
        JsonArray groups = new JsonArray();
        for (JsonElement element : topic.getAsJsonArray("groups")) {
            JsonObject group = element.getAsJsonObject();
            JsonObject json = new JsonObject();
            json.addProperty("name", text(group, "name"));
            json.addProperty("disp", "1");
            JsonArray data = new JsonArray();
            for (JsonElement nid : group.getAsJsonArray("news")) {
                JsonObject news = newsByNid(nid.getAsString());
                if (news != null) {
                    JsonObject unit = new JsonObject();
                    unit.addProperty("url", text(news, "u"));
                    unit.addProperty("title", text(news, "t"));
                    unit.addProperty("src", text(news, "f"));
                    unit.addProperty("summary", text(news, "s"));
                    unit.addProperty("imgurl", text(news, "i"));
                    unit.addProperty("m", text(news, "m"));
                    unit.addProperty("n_t", news.get("n_t").getAsInt());
                    data.add(unit);
                }
            }
            json.add("data", data);
            groups.add(json);
        }
        return status(0, groups);
    }

    /** A topic's page: its title, then each group's news as links to the articles. */
    private synchronized Object topicPage(StandInServer.Request request) {
        JsonObject topic = topic(request.param("id", ""));
        if (topic == null) {
            request.status = 404;
            return "no topic " + request.param("id", "");
        }
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(escape(text(topic, "title"))).append("</title></head><body><h1>")
                .append(escape(text(topic, "title"))).append("</h1><p>").append(escape(text(topic, "ltitle")))
                .append("</p>");
        for (JsonElement element : topic.getAsJsonArray("groups")) {
            JsonObject group = element.getAsJsonObject();
            html.append("<h2>").append(escape(text(group, "name"))).append("</h2><ul>");
            for (JsonElement nid : group.getAsJsonArray("news")) {
                JsonObject news = newsByNid(nid.getAsString());
                if (news != null) {
                    html.append("<li><a href=\"").append(escape(text(news, "u"))).append("\">")
                            .append(escape(text(news, "t"))).append("</a></li>");
                }
            }
            html.append("</ul>");
        }
        request.replyType = "text/html; charset=utf-8";
        return html.append("</body></html>").toString();
    }

    static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }

    /** Words people search for most: the seed's, then the ones searched here, most first. */
    private final Map<String, Integer> searched = new HashMap<>();

    private synchronized JsonArray hotKeywords() {
        List<String> words = new ArrayList<>();
        for (JsonElement word : keywords) {
            words.add(word.getAsString());
        }
        List<String> extra = new ArrayList<>(searched.keySet());
        extra.removeAll(words);
        extra.sort((a, b) -> Integer.compare(searched.get(b), searched.get(a)));
        words.addAll(extra);
        JsonArray list = new JsonArray();
        for (int i = 0; i < words.size(); i++) {
            JsonObject hot = new JsonObject();
            hot.addProperty("id", i + 1);
            hot.addProperty("title", words.get(i));
            hot.addProperty("keyword", words.get(i));
            hot.addProperty("flag", "0");
            list.add(hot);
        }
        return list;
    }

    /** Suggestions for what is being typed: hot words and news titles that hold it (JSONP). */
    private synchronized Object suggest(StandInServer.Request request) {
        String word = request.param("word", "").trim();
        JsonArray s = new JsonArray();
        if (!word.isEmpty()) {
            for (JsonElement keyword : keywords) {
                if (keyword.getAsString().contains(word) && s.size() < 10) {
                    s.add(keyword.getAsString());
                }
            }
            for (JsonObject news : pool("")) {
                if (text(news, "t").contains(word) && s.size() < 10 && !s.contains(news.get("t"))) {
                    s.add(news.get("t"));
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("q", word);
        reply.addProperty("p", "false");
        reply.add("s", s);
        request.replyType = "text/javascript; charset=utf-8";
        return request.param("callback", "suggest") + "(" + reply + ")";
    }

    /** News whose title or summary holds the words (SearchResponse); each search counts for the hot words. */
    private synchronized Object search(StandInServer.Request request) {
        String q = request.param("q", "").trim();
        JsonArray result = new JsonArray();
        if (!q.isEmpty()) {
            searched.merge(q, 1, Integer::sum);
            int offset = Math.max(0, request.intParam("offset", 0));
            int limit = Math.max(1, request.intParam("limit", 10));
            int found = 0;
            for (JsonObject news : pool("")) {
                if (text(news, "t").contains(q) || String.valueOf(text(news, "s")).contains(q)) {
                    if (found++ >= offset && result.size() < limit) {
                        JsonObject item = new JsonObject();
                        item.addProperty("title", text(news, "t"));
                        item.addProperty("url", text(news, "u"));
                        item.addProperty("summary", text(news, "s"));
                        item.addProperty("src", text(news, "f"));
                        result.add(item);
                    }
                }
            }
        }
        if (request.param("f") == null) {
            return searchPage(request, q, result);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.add("result", result);
        return reply;
    }

    /** The search result page the web search tabs show. */
    private String searchPage(StandInServer.Request request, String q, JsonArray result) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(escape(q))
                .append("</title></head><body><h1>").append(escape(q)).append("</h1><ul>");
        for (JsonElement element : result) {
            JsonObject item = element.getAsJsonObject();
            html.append("<li><a href=\"").append(escape(text(item, "url"))).append("\">").append(escape(text(item, "title")))
                    .append("</a></li>");
        }
        request.replyType = "text/html; charset=utf-8";
        return html.append("</ul></body></html>").toString();
    }

    // ---- weather ----

    private JsonObject cities;

    /**
     * The weather of a city code: now and the next seven days. The city's climate (seed: base
     * temperature and its kinds of weather) decides the numbers, which move with the date.
     */
    private synchronized Object weather(StandInServer.Request request) {
        String code = request.param("code", "");
        JsonObject city = cities.getAsJsonObject(code);
        if (city == null) {
            request.status = 404;
            return "no city " + code;
        }
        long day = System.currentTimeMillis() / 86400000L;
        int base = city.get("base").getAsInt();
        JsonArray kinds = city.getAsJsonArray("kinds");
        JsonObject reply = new JsonObject();
        reply.addProperty("time", System.currentTimeMillis() / 1000);
        JsonObject realtime = new JsonObject();
        realtime.addProperty("city_code", code);
        realtime.addProperty("city_name", text(city, "name"));
        realtime.addProperty("date", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        realtime.addProperty("time", new java.text.SimpleDateFormat("HH:mm:ss").format(new Date()));
        realtime.addProperty("week", String.valueOf((day + 4) % 7));
        JsonObject weather = new JsonObject();
        weather.addProperty("info", kinds.get((int) (day % kinds.size())).getAsString());
        weather.addProperty("temperature", String.valueOf(base + (int) (day % 5)));
        weather.addProperty("time", realtime.get("time").getAsString());
        realtime.add("weather", weather);
        JsonObject wind = new JsonObject();
        wind.addProperty("direct", "北风");
        wind.addProperty("power", (1 + day % 4) + "级");
        realtime.add("wind", wind);
        reply.add("realtime", realtime);
        JsonArray days = new JsonArray();
        for (int i = 0; i < 7; i++) {
            long d = day + i;
            String kind = kinds.get((int) (d % kinds.size())).getAsString();
            JsonObject info = new JsonObject();
            info.add("dawn", dayPart(kind, base + (int) (d % 5) - 7));
            info.add("day", dayPart(kind, base + (int) (d % 5) + 3));
            info.add("night", dayPart(kind, base + (int) (d % 5) - 5));
            JsonObject one = new JsonObject();
            one.addProperty("date", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new Date(d * 86400000L)));
            one.add("info", info);
            days.add(one);
        }
        reply.add("weather", days);
        JsonObject pm = new JsonObject();
        JsonArray values = new JsonArray();
        values.add(String.valueOf(40 + (day * 7 + code.hashCode()) % 60));
        pm.add("pm25", values);
        reply.add("pm25", pm);
        return reply;
    }

    private static JsonArray dayPart(String kind, int temperature) {
        JsonArray part = new JsonArray();
        part.add("0");
        part.add(kind);
        part.add(String.valueOf(temperature));
        part.add("北风");
        part.add("微风");
        return part;
    }

    // ---- feedback, crash logs, the web channel page ----

    private final List<String[]> feedback = Collections.synchronizedList(new ArrayList<>());
    private final List<String> crashLogs = Collections.synchronizedList(new ArrayList<>());

    /** Feedback needs its content; the contact may be empty. */
    private Object sendFeedback(StandInServer.Request request) {
        String content = request.param("content", "").trim();
        JsonObject reply = new JsonObject();
        if (content.isEmpty()) {
            reply.addProperty("code", 1);
            reply.addProperty("msg", "反馈内容不能为空");
            return reply;
        }
        feedback.add(new String[] { content, request.param("contact", "") });
        reply.addProperty("code", 0);
        reply.addProperty("msg", "感谢您的反馈");
        return reply;
    }

    private Object crashLog(StandInServer.Request request) {
        String log = request.param("log", "");
        if (log.isEmpty()) {
            return status(1, null);
        }
        crashLogs.add(log);
        return status(0, String.valueOf(crashLogs.size()));
    }

    /** The web channel: links that the page's news360.link(url, type) opens in the app. */
    private synchronized Object webChannel(StandInServer.Request request) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><ul>");
        for (JsonObject news : pool("")) {
            if (html.length() > 4000) {
                break;
            }
            String type = news.has("muti_img") ? "3" : "1";
            html.append("<li><a href=\"javascript:news360.link('").append(escape(text(news, "u"))).append("',")
                    .append(type).append(")\">").append(escape(text(news, "t"))).append("</a></li>");
        }
        request.replyType = "text/html; charset=utf-8";
        return html.append("</ul></body></html>").toString();
    }

    // ---- Weibo ----

    private final List<String[]> statuses = Collections.synchronizedList(new ArrayList<>());

    /** A Weibo user's profile, for a token the news server knows as theirs. */
    private synchronized Object weiboUser(StandInServer.Request request) {
        String uid = request.param("uid", "");
        String token = request.param("access_token", "");
        if (uid.isEmpty() || token.isEmpty()) {
            request.status = 403;
            JsonObject error = new JsonObject();
            error.addProperty("error", "invalid_access_token");
            error.addProperty("error_code", 21332);
            return error;
        }
        User user = users.computeIfAbsent(uid, key -> new User());
        user.uid = uid;
        user.tp = "1";
        user.token = token;
        if (user.name == null) {
            user.name = "微博用户" + uid.substring(Math.max(0, uid.length() - 4));
        }
        JsonObject json = new JsonObject();
        json.addProperty("id", Long.parseLong(uid.replaceAll("\\D", "0")));
        json.addProperty("idstr", uid);
        json.addProperty("name", user.name);
        json.addProperty("screen_name", user.name);
        json.addProperty("gender", "m");
        json.addProperty("avatar_large", StandInServer.url() + BASE + "/img/96x96/e07b39.png");
        json.addProperty("profile_image_url", StandInServer.url() + BASE + "/img/48x48/e07b39.png");
        return json;
    }

    /** Posts a status for the token's user; an empty status or missing token is refused. */
    private Object weiboStatus(StandInServer.Request request) {
        String status = request.param("status", "").trim();
        String token = request.param("access_token", "");
        JsonObject reply = new JsonObject();
        reply.addProperty("request", "/2/statuses/update.json");
        if (token.isEmpty()) {
            request.status = 403;
            reply.addProperty("error", "invalid_access_token");
            reply.addProperty("error_code", 21332);
        } else if (status.isEmpty()) {
            request.status = 400;
            reply.addProperty("error", "content is null");
            reply.addProperty("error_code", 20008);
        } else {
            statuses.add(new String[] { token, status });
            reply.addProperty("id", statuses.size());
            reply.addProperty("text", status);
        }
        return reply;
    }

    // ---- the 360 passport ----

    static final class Account {
        String account;
        String password;
        String qid;
        String q;
        String t;
        String nickname;
        String mobile;
        int sex;
        String sign = "";
        String head;
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextQid = 1;

    private synchronized Account accountByQid(String qid) {
        for (Account account : accounts.values()) {
            if (account.qid.equals(qid)) {
                return account;
            }
        }
        return null;
    }

    private synchronized Account accountByCookies(StandInServer.Request request) {
        String t = cookie(request, "T");
        for (Account account : accounts.values()) {
            if (t != null && t.equals(account.t)) {
                return account;
            }
        }
        return null;
    }

    private Account newAccount(String name, String password, String mobile) {
        Account account = new Account();
        account.account = name;
        account.password = password;
        account.mobile = mobile;
        account.qid = String.valueOf(300000000 + nextQid++);
        account.nickname = name.length() > 3 && mobile != null ? "用户" + name.substring(name.length() - 4) : name;
        account.head = StandInServer.url() + BASE + "/img/96x96/3b8e5a.png";
        accounts.put(name, account);
        return account;
    }

    private String token() {
        return new java.math.BigInteger(80, random).toString(32);
    }

    /** Signs the account in: a fresh Q and T as cookies, and the user. */
    private JsonObject signIn(StandInServer.Request request, Account account, String key) {
        account.q = token();
        account.t = token();
        request.exchange.getResponseHeaders().add("Set-Cookie", "Q=" + account.q + "; path=/");
        request.exchange.getResponseHeaders().add("Set-Cookie", "T=" + account.t + "; path=/");
        JsonObject reply = passportReply(0, "");
        reply.add(key, user(account));
        return reply;
    }

    private static JsonObject user(Account account) {
        JsonObject user = new JsonObject();
        user.addProperty("qid", account.qid);
        user.addProperty("username", account.account);
        user.addProperty("nickname", account.nickname);
        user.addProperty("loginemail", account.account.contains("@") ? account.account : "");
        user.addProperty("mobile", account.mobile);
        user.addProperty("head_pic", account.head);
        user.addProperty("sex", account.sex);
        user.addProperty("sign", account.sign);
        user.addProperty("q", account.q);
        user.addProperty("t", account.t);
        return user;
    }

    private static JsonObject passportReply(int errno, String errmsg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errno", String.valueOf(errno));
        reply.addProperty("errmsg", errmsg);
        return reply;
    }

    /** The passport: its method parameter picks the call. */
    private synchronized Object passport(StandInServer.Request request) {
        String method = request.param("method", "");
        switch (method) {
            case "UserIntf.login": {
                Account account = accounts.get(request.param("account", ""));
                if (account == null) {
                    return passportReply(5008, "帐号不存在");
                }
                if (!account.password.equals(request.param("password", ""))) {
                    return passportReply(5009, "密码错误");
                }
                return signIn(request, account, "user");
            }
            case "CommonAccount.register": {
                String name = request.param("account", "").trim();
                String password = request.param("password", "");
                String type = request.param("type", "");
                if (name.isEmpty() || password.length() < 6) {
                    return passportReply(1030, "帐号不能为空，密码至少6位");
                }
                if (accounts.containsKey(name)) {
                    return passportReply(1037, "帐号已被注册");
                }
                String mobile = null;
                if ("2".equals(type)) {
                    String code = smsCodes.get(name);
                    if (code == null || !code.equals(request.param("smscode", ""))) {
                        return passportReply(1351, "短信校验码错误");
                    }
                    smsCodes.remove(name);
                    mobile = name;
                }
                return signIn(request, newAccount(name, password, mobile), "data");
            }
            case "CommonAccount.sendSmsCode": {
                String mobile = request.param("mobile", "");
                if (!mobile.matches("1\\d{10}")) {
                    return passportReply(1106, "手机号格式错误");
                }
                if (accounts.containsKey(mobile)) {
                    return passportReply(1037, "该手机号已注册");
                }
                smsCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
                return passportReply(0, "");
            }
            case "UserIntf.getUserInfo": {
                Account account = accountByCookies(request);
                if (account == null) {
                    return passportReply(5010, "登录已失效");
                }
                JsonObject reply = passportReply(0, "");
                reply.add("user", user(account));
                return reply;
            }
            case "CommonAccount.getUserCustomInfo": {
                Account account = accountByCookies(request);
                if (account == null) {
                    return passportReply(5010, "登录已失效");
                }
                JsonObject data = new JsonObject();
                data.addProperty("sex", account.sex);
                data.addProperty("sign", account.sign);
                JsonObject reply = passportReply(0, "");
                reply.add("data", data);
                return reply;
            }
            case "CommonAccount.modifyUserCustomInfo": {
                Account account = accountByCookies(request);
                if (account == null || !account.qid.equals(request.param("qid", ""))) {
                    return passportReply(5010, "登录已失效");
                }
                try {
                    JsonObject fields = JsonParser.parseString(request.param("fields_data", "{}")).getAsJsonObject();
                    if (fields.has("sex")) {
                        account.sex = fields.get("sex").getAsInt();
                    }
                    if (fields.has("sign")) {
                        account.sign = fields.get("sign").getAsString();
                    }
                } catch (RuntimeException e) {
                    return passportReply(1020, "资料格式错误");
                }
                return passportReply(0, "");
            }
            case "UserIntf.modifyNickName": {
                Account account = accountByCookies(request);
                if (account == null) {
                    return passportReply(5010, "登录已失效");
                }
                String nickname = request.param("nickname", "").trim();
                if (nickname.isEmpty() || nickname.length() > 20) {
                    return passportReply(1040, "昵称不合法");
                }
                account.nickname = nickname;
                User user = users.get(account.qid);
                if (user != null) {
                    user.name = nickname;
                }
                return passportReply(0, "");
            }
            default:
                return passportReply(1000, "no method " + method);
        }
    }

    private synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** A news item as served: its digg, bury and comment counts as they are now, and this user's vote. */
    private synchronized JsonObject live(JsonObject news, String uid) {
        JsonObject copy = news.deepCopy();
        copy.remove("content");
        String url = text(news, "u");
        JsonObject supp = supp(url, uid);
        copy.add("digg", supp.get("digg"));
        copy.add("bury", supp.get("bury"));
        copy.add("dingType", supp.get("dingType"));
        copy.addProperty("cmt_cnt", String.valueOf(comments.getOrDefault(url, Collections.emptyList()).size()));
        return copy;
    }

    private List<JsonObject> live(List<JsonObject> items, String uid) {
        List<JsonObject> copies = new ArrayList<>();
        for (JsonObject news : items) {
            copies.add(live(news, uid));
        }
        return copies;
    }

    /** A solid picture of the size and colour its path names: /img/WxH/RRGGBB.png. */
    private Object image(StandInServer.Request request) throws Exception {
        String[] parts = request.path.substring((BASE + "/img/").length()).split("/");
        String[] size = parts[0].split("x");
        int width = Math.min(2048, Integer.parseInt(size[0]));
        int height = Math.min(2048, Integer.parseInt(size[1]));
        Color color = new Color(Integer.parseInt(parts[1].replace(".png", ""), 16));
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        request.replyType = "image/png";
        return out.toByteArray();
    }

    /** The stats beacons: each is recorded and answered with an empty body. */
    private Object beacon(StandInServer.Request request) {
        events.add(request.path + "?" + request.params);
        request.replyType = "image/gif";
        return new byte[0];
    }
}
