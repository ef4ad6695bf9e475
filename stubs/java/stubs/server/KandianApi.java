/*
 * Stand-in for the so.news app's "kandian" (daily) server (part "kandian"), which the app reaches
 * under /sonews/kandian (see com.so.news.kandian.UriUtil): the daily list in pages, its articles and
 * their related news with the music and video blocks, the news list of a topic, diggs on news,
 * mood remarks, and the songs of the articles as audio files. Comments live with the news server
 * (SoNewsApi), where the comment editor posts them: the kandian comment list and comment diggs are
 * handed on to it, the list put into the kandian form (hot and newest lists, each with its total,
 * as the request asks for them). Articles that are not kandian ones are handed on to it too.
 * State lives in memory, seeded from kandian.json: the daily items (with their attached news and
 * article bodies) and the songs; who dugg which news and the moods remarked are kept and show in
 * the next lists.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class KandianApi implements StandInServer.Api {
    static final String BASE = SoNewsApi.BASE + "/kandian";

    private final List<JsonObject> daily = new ArrayList<>();
    /** Every kandian item, the attached ones too, by its address and by its id. */
    private final Map<String, JsonObject> byUrl = new HashMap<>();
    private final Map<String, JsonObject> byNid = new HashMap<>();
    private final Map<String, JsonObject> songs = new HashMap<>();
    /** Who dugg each news address. */
    private final Map<String, Set<String>> diggers = new HashMap<>();
    /** The moods remarked on each news address, with their counts. */
    private final Map<String, Map<String, Integer>> moods = new HashMap<>();
    private int pageSize;
    private int topicPageSize;

    @Override
    public void register(StandInServer server) {
        JsonObject seed = server.seed("kandian").getAsJsonObject();
        // a server started anew (another test sandbox took the port) registers this part again: the seed once
        daily.clear();
        byUrl.clear();
        byNid.clear();
        songs.clear();
        pageSize = seed.get("pageSize").getAsInt();
        topicPageSize = seed.get("topicPageSize").getAsInt();
        for (JsonElement element : seed.getAsJsonArray("daily")) {
            JsonObject item = element.getAsJsonObject();
            daily.add(item);
            index(item);
            if (item.has("extnews")) {
                for (JsonElement attached : item.getAsJsonArray("extnews")) {
                    index(attached.getAsJsonObject());
                }
            }
        }
        for (JsonElement element : seed.getAsJsonArray("songs")) {
            songs.put(SoNewsApi.text(element.getAsJsonObject(), "id"), element.getAsJsonObject());
        }
        server.on(BASE + "/index.php", this::index);
        server.on(BASE + "/audio/*", this::audio);
    }

    /** Indexes a kandian item; attached news of the news server (with no body here) stays the news server's. */
    private void index(JsonObject item) {
        if (!item.has("content")) {
            return;
        }
        byUrl.put(SoNewsApi.text(item, "url"), item);
        byNid.put(SoNewsApi.text(item, "nid"), item);
    }

    private Object index(StandInServer.Request request) throws Exception {
        String action = request.param("a", "");
        switch (action) {
            case "daily":
                return dailyPage(request);
            case "newsTrans":
                return detail(request);
            case "related":
                return related(request);
            case "topicnews":
                return topicNews(request);
            case "diggnews":
                return diggNews(request);
            case "remark":
                return remark(request);
            case "song":
                return song(request);
            case "cmtshow":
                return comments(request);
            case "cmtdigg":
                return handOn(request);
            default:
                request.status = 404;
                return "no action " + action;
        }
    }

    private static Map<String, Object> status(int status, Object data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("status", status);
        result.put("data", data);
        return result;
    }

    /** The item of a request's address ("u"), else of its id ("nid"); null when it is no kandian item. */
    private synchronized JsonObject item(StandInServer.Request request) {
        JsonObject item = byUrl.get(request.param("u", ""));
        return item != null ? item : byNid.get(request.param("nid", ""));
    }

    /** An item as a list shows it: without its body, with the diggs it has now and whether this user dugg it. */
    private synchronized JsonObject listed(JsonObject item, String uid) {
        JsonObject copy = item.deepCopy();
        copy.remove("content");
        copy.remove("music");
        copy.remove("video");
        String url = SoNewsApi.text(item, "url");
        Set<String> dugg = diggers.getOrDefault(url, new HashSet<>());
        int seedDiggs = item.has("digg") ? Integer.parseInt(item.get("digg").getAsString()) : 0;
        copy.addProperty("digg", String.valueOf(seedDiggs + dugg.size()));
        copy.addProperty("digg_type", dugg.contains(uid) ? 1 : 0);
        if (copy.has("extnews")) {
            JsonArray attached = new JsonArray();
            for (JsonElement element : copy.getAsJsonArray("extnews")) {
                attached.add(listed(element.getAsJsonObject(), uid));
            }
            copy.add("extnews", attached);
        }
        return copy;
    }

    /** The daily list: the page of items after the position c_pos (newest first). */
    private synchronized Object dailyPage(StandInServer.Request request) {
        int from = Math.max(0, request.intParam("c_pos", 0));
        String uid = request.param("u", "");
        JsonArray page = new JsonArray();
        for (int i = from; i < daily.size() && page.size() < pageSize; i++) {
            JsonObject item = listed(daily.get(i), uid);
            item.addProperty("c_pos", String.valueOf(i + 1));
            page.add(item);
        }
        return status(0, page);
    }

    /** A kandian article: title, source, time and its body; any other article is the news server's. */
    private Object detail(StandInServer.Request request) throws Exception {
        JsonObject item = item(request);
        if (item == null) {
            return handOn(request);
        }
        JsonObject data = new JsonObject();
        data.addProperty("title", SoNewsApi.text(item, "title"));
        data.addProperty("url", SoNewsApi.text(item, "url"));
        data.addProperty("source", SoNewsApi.text(item, "src"));
        data.addProperty("time", SoNewsApi.text(item, "pdate"));
        data.addProperty("shorturl", SoNewsApi.text(item, "url"));
        data.add("content", item.getAsJsonArray("content").deepCopy());
        JsonObject reply = new JsonObject();
        reply.addProperty("errno", 0);
        reply.add("data", data);
        return reply;
    }

    /**
     * Related news of an item: the other kandian items of its topic (of the whole list for any
     * other article), with the item's music and video blocks and its digg counts.
     */
    private synchronized Object related(StandInServer.Request request) {
        JsonObject item = item(request);
        String topic = item == null ? null : SoNewsApi.text(item, "topic_nid");
        JsonArray related = new JsonArray();
        for (JsonObject other : daily) {
            if (other != item && (topic == null || topic.equals(SoNewsApi.text(other, "topic_nid")))) {
                JsonObject entry = new JsonObject();
                entry.addProperty("url", SoNewsApi.text(other, "url"));
                entry.addProperty("title", SoNewsApi.text(other, "title"));
                entry.addProperty("nid", SoNewsApi.text(other, "nid"));
                entry.addProperty("m", SoNewsApi.text(other, "m"));
                entry.addProperty("src", SoNewsApi.text(other, "src"));
                entry.addProperty("image_url", SoNewsApi.text(other, "imgurl"));
                related.add(entry);
            }
        }
        JsonObject data = new JsonObject();
        data.add("related", related);
        data.addProperty("isCollected", "0");
        JsonObject extend = new JsonObject();
        if (item != null && item.has("music")) {
            JsonObject musics = new JsonObject();
            JsonArray list = new JsonArray();
            list.add(item.get("music").deepCopy());
            musics.add("musics", list);
            extend.add("music", musics);
        }
        if (item != null && item.has("video")) {
            JsonObject videos = new JsonObject();
            JsonArray list = new JsonArray();
            list.add(item.get("video").deepCopy());
            videos.add("videos", list);
            extend.add("video", videos);
        }
        data.add("extend", extend);
        JsonObject shown = item == null ? null : listed(item, request.param("uid", ""));
        JsonObject supp = new JsonObject();
        supp.addProperty("digg", shown == null ? "0" : SoNewsApi.text(shown, "digg"));
        supp.addProperty("bury", "0");
        supp.addProperty("dingType", shown == null ? 0 : shown.get("digg_type").getAsInt());
        data.add("supp", supp);
        if (item != null) {
            data.addProperty("summary", SoNewsApi.text(item, "summary"));
        }
        return status(0, data);
    }

    /**
     * A topic's news list, asked for by the id of the item that leads it: that item (with its
     * attached news) and the other items of its topic, in pages after the position c_pos.
     */
    private synchronized Object topicNews(StandInServer.Request request) {
        JsonObject lead = byNid.get(request.param("nid", ""));
        if (lead == null) {
            return status(1, null);
        }
        String topic = SoNewsApi.text(lead, "topic_nid");
        List<JsonObject> all = new ArrayList<>();
        all.add(lead);
        for (JsonObject other : daily) {
            if (other != lead && topic != null && topic.equals(SoNewsApi.text(other, "topic_nid"))) {
                all.add(other);
            }
        }
        int count = Math.max(1, request.intParam("n", topicPageSize));
        int from = request.param("c_pos") != null ? request.intParam("c_pos", 0)
                : (Math.max(1, request.intParam("p", 1)) - 1) * count;
        String uid = request.param("uid", "");
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, from); i < all.size() && page.size() < count; i++) {
            JsonObject item = listed(all.get(i), uid);
            item.addProperty("c_pos", String.valueOf(i + 1));
            page.add(item);
        }
        return status(0, page);
    }

    /** A digg (type 1) on a news address, once per user: status 2 when this user dugg it already. */
    private synchronized Object diggNews(StandInServer.Request request) {
        String url = request.param("u", "");
        if (url.isEmpty() || !"1".equals(request.param("type"))) {
            return status(1, null);
        }
        Set<String> dugg = diggers.computeIfAbsent(url, key -> new HashSet<>());
        boolean first = dugg.add(request.param("uid", ""));
        JsonObject item = byUrl.get(url);
        int seedDiggs = item != null && item.has("digg") ? Integer.parseInt(item.get("digg").getAsString()) : 0;
        return status(first ? 0 : 2, String.valueOf(seedDiggs + dugg.size()));
    }

    /** A mood remarked on a news address; the reply holds the counts of its moods. */
    private synchronized Object remark(StandInServer.Request request) {
        String url = request.param("u", "");
        String mood = request.param("mood", "");
        if (url.isEmpty() || mood.isEmpty()) {
            return status(1, null);
        }
        Map<String, Integer> counts = moods.computeIfAbsent(url, key -> new LinkedHashMap<>());
        counts.merge(mood, 1, Integer::sum);
        return status(0, new LinkedHashMap<>(counts));
    }

    /** Where a song's audio is: an address on this server. */
    private Object song(StandInServer.Request request) {
        JsonObject song = songs.get(request.param("id", ""));
        if (song == null) {
            return status(1, null);
        }
        Map<String, String> url = new LinkedHashMap<>();
        url.put("url", StandInServer.url() + BASE + "/audio/" + SoNewsApi.text(song, "id") + ".wav");
        return status(0, url);
    }

    /** A song's audio: a tone of the song's pitch and length, as a 16-bit mono WAV file. */
    private Object audio(StandInServer.Request request) {
        String name = request.path.substring((BASE + "/audio/").length());
        JsonObject song = songs.get(name.endsWith(".wav") ? name.substring(0, name.length() - 4) : name);
        if (song == null) {
            request.status = 404;
            return "no song " + name;
        }
        int rate = 8000;
        int samples = rate * song.get("seconds").getAsInt();
        double hz = song.get("hz").getAsDouble();
        byte[] wav = new byte[44 + samples * 2];
        java.nio.ByteBuffer out = java.nio.ByteBuffer.wrap(wav).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        out.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            out.putShort((short) (Math.sin(2 * Math.PI * hz * i / rate) * 8000));
        }
        request.replyType = "audio/wav";
        return wav;
    }

    /**
     * The comments of an item from the news server, in the kandian form: the newest list when
     * "ist" is 1, the hot list (one page of it) when "ish" is 1, each with its total.
     */
    private Object comments(StandInServer.Request request) throws Exception {
        JsonObject reply = JsonParser.parseString(fetch(request)).getAsJsonObject();
        JsonElement element = reply.get("data");
        if (element == null || !element.isJsonObject()) {
            return reply;
        }
        JsonObject data = element.getAsJsonObject();
        JsonArray hot = data.has("hot") ? data.getAsJsonArray("hot") : new JsonArray();
        data.addProperty("hot_total", hot.size());
        data.addProperty("time_total", data.has("total") ? data.get("total").getAsInt() : 0);
        if (!"1".equals(request.param("ist"))) {
            data.add("time", new JsonArray());
        }
        if (!"1".equals(request.param("ish")) || request.intParam("hp", 1) > 1) {
            data.add("hot", new JsonArray());
        }
        return reply;
    }

    /** Hands the request on to the news server and answers with its reply. */
    private Object handOn(StandInServer.Request request) throws Exception {
        request.replyType = "application/json; charset=utf-8";
        return fetch(request);
    }

    private static String fetch(StandInServer.Request request) throws Exception {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : request.params.entrySet()) {
            query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(StandInServer.url() + SoNewsApi.BASE
                + "/index.php?" + query).openConnection();
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream()
                : connection.getErrorStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; in != null && (n = in.read(chunk)) > 0; ) {
                body.write(chunk, 0, n);
            }
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
