/*
 * Stand-in for the info (news) endpoints of the host app (part "info"): each channel's news list with
 * paging, articles (at their zm address), what goes under an article (related news, topics, media,
 * like and view counts), comments (list, post and reply for a signed-in user, like), recommended
 * photos, "not interested" feedback (the item leaves that reader's lists), like counts, event topics
 * and their news, special subjects and their columns, the legacy subject page, a search page and the
 * Lua card templates. A city and an event have a news list as a channel does. State lives in memory,
 * seeded from info.json.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class InfoApi implements StandInServer.Api {
    static final int ERR_NOT_FOUND = 20001;
    static final int ERR_SUBJECT_REMOVED = 40001;
    static final int ERR_LOGIN = 10001;
    static final int ERR_PARAM = 1;

    static final Map<String, JsonObject> articles = new LinkedHashMap<>();
    private static final Map<String, List<JsonObject>> comments = new LinkedHashMap<>();
    private static final Map<String, Set<String>> commentLikes = new LinkedHashMap<>();
    private static final Map<String, Set<String>> disliked = new LinkedHashMap<>();
    private static final List<Map<String, String>> feedbacks = new ArrayList<>();
    private static final Map<String, Integer> views = new LinkedHashMap<>();
    private static JsonObject seed;
    private static long baseTime;
    private static long lastPdate;

    @Override
    public void register(StandInServer server) {
        synchronized (InfoApi.class) {
            seed = server.seed("info").getAsJsonObject();
            baseTime = System.currentTimeMillis() / 1000;
            articles.clear();
            comments.clear();
            for (JsonElement each : seed.getAsJsonArray("articles")) {
                articles.put(each.getAsJsonObject().get("gid").getAsString(), each.getAsJsonObject());
            }
            for (Map.Entry<String, JsonElement> entry : seed.getAsJsonObject("comments").entrySet()) {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement each : entry.getValue().getAsJsonArray()) {
                    list.add(seededComment(entry.getKey(), null, each.getAsJsonObject()));
                }
                comments.put(entry.getKey(), list);
            }
        }
        server.on("/news/list", InfoApi::newsList);
        server.on("/news/zm/*", InfoApi::newsDetail);
        server.on("/news/contents/*", InfoApi::newsContents);
        server.on("/a/*", InfoApi::articlePage);
        server.on("/news/detail", InfoApi::related);
        server.on("/api/commentList", InfoApi::commentList);
        server.on("/comment/post", InfoApi::postComment);
        server.on("/comment/like", InfoApi::likeComment);
        server.on("/support/getpunch", InfoApi::likeCount);
        server.on("/photo/recommend", InfoApi::recommendPhotos);
        server.on("/news/feedback", InfoApi::feedback);
        server.on("/event/getInfo", InfoApi::eventInfo);
        server.on("/event/getNews", InfoApi::eventNews);
        server.on("/special/detail", InfoApi::specialDetail);
        server.on("/special/columnNews", InfoApi::columnNews);
        server.on("/news/special", InfoApi::subject);
        server.on("/api/search", InfoApi::search);
        server.on("/lua/*", InfoApi::luaTemplate);
    }

    /** The "not interested" reports received so far (who, gid, url, reason, rec_info). */
    public static synchronized List<Map<String, String>> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    /** The address an article is read under, which keys its comments and likes. */
    public static String articleUrl(String gid) {
        return StandInServer.url() + "/a/" + gid + ".html";
    }

    /** The address the detail screen loads an article from. */
    public static String zm(String gid) {
        return StandInServer.url() + "/news/zm/" + gid;
    }

    // ---- news lists ----

    /**
     * One page of a channel, newest first, without what the reader marked not interested:
     * refresh_type 2 continues after offset items, anything else starts again at the top. A channel
     * holds the articles that name it, an event's id the news of its modules, and a local or place
     * channel (area: the city, as "北京市" or "北京市_北京市") also the articles of that city.
     */
    private static synchronized Object newsList(StandInServer.Request request) {
        String cid = request.param("cid", "");
        String place = city(request.param("area", ""));
        JsonObject event = seed.getAsJsonObject("events").getAsJsonObject(cid);
        List<JsonObject> list = new ArrayList<>();
        Set<String> hidden = disliked.getOrDefault(who(request), new HashSet<String>());
        for (JsonObject article : sortedArticles()) {
            boolean local = !place.isEmpty() && article.has("area") && city(article.get("area").getAsString()).equals(place);
            if ((contains(article.getAsJsonArray("channels"), cid) || local || inEvent(event, gid(article)))
                    && !hidden.contains(gid(article))) {
                list.add(article);
            }
        }
        boolean more = request.intParam("refresh_type", 1) == 2;
        int from = more ? Math.max(0, request.intParam("offset", 0)) : 0;
        int size = request.intParam("count", seed.get("page_size").getAsInt());
        JsonArray items = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + size); i++) {
            items.add(feedItem(list.get(i), cid));
        }
        JsonObject data = new JsonObject();
        data.add("data", items);
        if (!more && items.size() > 0) {
            data.addProperty("tips", "为你推荐" + items.size() + "条新内容");
        }
        return ok(data);
    }

    /** A city's name without the province the app may add after "_" and without the trailing 市. */
    private static String city(String area) {
        String name = area.split("_", -1)[0].trim();
        return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
    }

    private static boolean inEvent(JsonObject event, String gid) {
        if (event == null) return false;
        for (JsonElement module : event.getAsJsonArray("modules")) {
            if (contains(module.getAsJsonObject().getAsJsonArray("news"), gid)) return true;
        }
        return false;
    }

    private static List<JsonObject> sortedArticles() {
        List<JsonObject> list = new ArrayList<>(articles.values());
        list.sort((a, b) -> Integer.compare(a.get("age").getAsInt(), b.get("age").getAsInt()));
        return list;
    }

    /** An article as a feed item (RefactorNewsItemModel). */
    static JsonObject feedItem(JsonObject article, String channel) {
        String gid = gid(article);
        int module = article.get("module").getAsInt();
        JsonObject item = new JsonObject();
        item.addProperty("gid", gid);
        item.addProperty("module", module);
        item.addProperty("type", article.get("type").getAsInt());
        item.addProperty("channel", channel);
        item.addProperty("zm", zm(gid));
        item.addProperty("open_url", openUrl(article));
        JsonObject clickInfo = new JsonObject();
        clickInfo.addProperty("rec_info", "rec_" + gid);
        item.add("click_info", clickInfo);
        JsonObject data = new JsonObject();
        data.addProperty("title", article.get("title").getAsString());
        data.addProperty("summary", article.get("summary").getAsString());
        data.addProperty("url", articleUrl(gid));
        data.addProperty("share", articleUrl(gid));
        data.add("covers", covers(article, module == 5 ? 3 : module == 2 ? 0 : 1));
        data.addProperty("comments", String.valueOf(commentCount(gid)));
        data.addProperty("watches", String.valueOf(watches(article)));
        data.addProperty("source", article.get("source").getAsString());
        data.addProperty("pdate", String.valueOf(pdate(article)));
        JsonObject dislike = new JsonObject();
        dislike.addProperty("channel", "不想看：" + channel);
        dislike.addProperty("source", "来源：" + article.get("source").getAsString());
        dislike.addProperty("repeat", "内容重复");
        dislike.addProperty("low_quality", "内容质量差");
        data.add("dislike_info", dislike);
        if (article.has("template")) {
            data.addProperty("template_data", article.get("template_data").toString());
            data.addProperty("template_url", StandInServer.url() + "/lua/" + article.get("template").getAsString() + ".zip");
            // There is no signing key here: the signature names the template but does not verify.
            data.addProperty("template_url_sign", "unsigned-" + article.get("template").getAsString());
        }
        if (seed.getAsJsonObject("specials").has(gid)) {
            JsonArray news = new JsonArray();
            for (JsonElement group : seed.getAsJsonObject("specials").getAsJsonObject(gid).getAsJsonArray("groups")) {
                for (JsonElement each : group.getAsJsonObject().getAsJsonArray("news")) {
                    news.add(feedItem(articles.get(each.getAsString()), channel));
                }
            }
            data.add("news", news);
        }
        item.add("data", data);
        return item;
    }

    static String openUrl(JsonObject article) {
        String gid = gid(article);
        String query = "?gid=" + encode(gid) + "&zm=" + encode(zm(gid));
        switch (article.get("type").getAsInt()) {
            case 2:
                return "btime://btime.com/goto/photo_gallery" + query;
            case 3:
                return "btime://btime.com/goto/video_news" + query + "&video_id=" + encode(article.get("video_id").getAsString())
                        + "&video_type=" + encode(article.get("video_type").getAsString());
            case 5:
                return "btime://btime.com/goto/subject_list?gid=" + encode(gid);
            default:
                return article.has("template") ? "" : "btime://btime.com/goto/normal_news" + query;
        }
    }

    /** An article as an older list item (NewsItemModel). */
    static JsonObject newsItem(JsonObject article, int weight) {
        String gid = gid(article);
        JsonObject item = new JsonObject();
        item.addProperty("nid", gid);
        item.addProperty("zm", zm(gid));
        item.addProperty("news_type", String.valueOf(article.get("type").getAsInt()));
        JsonObject newsData = new JsonObject();
        if (article.has("video_id")) {
            newsData.addProperty("video_id", article.get("video_id").getAsString());
            newsData.addProperty("source_type", article.get("video_type").getAsString());
        }
        item.addProperty("news_data", newsData.toString());
        item.addProperty("album_pic", image(article, 0));
        item.addProperty("title", article.get("title").getAsString());
        item.addProperty("url", articleUrl(gid));
        item.addProperty("weight", String.valueOf(weight));
        item.addProperty("s_log", "log_" + gid);
        item.addProperty("type", article.get("type").getAsInt());
        item.addProperty("pdate", String.valueOf(pdate(article)));
        item.addProperty("source", article.get("source").getAsString());
        return item;
    }

    private static JsonArray newsItems(JsonArray gids) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < gids.size(); i++) {
            list.add(newsItem(articles.get(gids.get(i).getAsString()), gids.size() - i));
        }
        return list;
    }

    // ---- articles ----

    /** An article for the detail screen; views are counted here. */
    private static synchronized Object newsDetail(StandInServer.Request request) {
        JsonObject article = articles.get(lastSegment(request.path));
        if (article == null || !article.has("content")) return result(ERR_NOT_FOUND, "文章已删除", null);
        String gid = gid(article);
        views.merge(gid, 1, Integer::sum);
        JsonObject detail = new JsonObject();
        detail.addProperty("url", articleUrl(gid));
        detail.addProperty("title", article.get("title").getAsString());
        detail.addProperty("image", image(article, 0));
        detail.addProperty("shorturl", articleUrl(gid));
        detail.addProperty("summary", article.get("summary").getAsString());
        detail.addProperty("s_log", "log_" + gid);
        detail.addProperty("wapurl", articleUrl(gid));
        detail.addProperty("news_id", gid);
        detail.addProperty("channel_parents", article.getAsJsonArray("channels").get(0).getAsString());
        detail.add("content", contents(article));
        return ok(detail);
    }

    private static synchronized Object newsContents(StandInServer.Request request) {
        JsonObject article = articles.get(lastSegment(request.path));
        if (article == null || !article.has("content")) return result(ERR_NOT_FOUND, "文章已删除", null);
        return ok(contents(article));
    }

    private static JsonArray contents(JsonObject article) {
        JsonArray list = new JsonArray();
        for (JsonElement each : article.getAsJsonArray("content")) {
            JsonObject block = each.getAsJsonObject().deepCopy();
            if ("img".equals(block.get("type").getAsString())) {
                block.addProperty("value", StandInServer.url() + block.get("value").getAsString());
            }
            list.add(block);
        }
        return list;
    }

    /** The web page of an article (its share and wap address). */
    private static synchronized Object articlePage(StandInServer.Request request) {
        JsonObject article = articles.get(lastSegment(request.path).replace(".html", ""));
        if (article == null) {
            request.status = 404;
            return "<html><body>文章已删除</body></html>";
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(article.get("title").getAsString())).append("</title></head><body><h1>")
                .append(escape(article.get("title").getAsString())).append("</h1>");
        if (article.has("content")) {
            for (JsonElement each : contents(article)) {
                JsonObject block = each.getAsJsonObject();
                html.append("img".equals(block.get("type").getAsString())
                        ? "<img src=\"" + block.get("value").getAsString() + "\">"
                        : "<p>" + escape(block.get("value").getAsString()) + "</p>");
            }
        }
        return html.append("</body></html>").toString();
    }

    /** What goes under an article: counts, related news, the publishing media and topics. */
    private static synchronized Object related(StandInServer.Request request) {
        JsonObject article = articles.get(request.param("nid", ""));
        if (article == null) article = articles.get(gidOfUrl(request.param("url", "")));
        if (article == null) return result(ERR_NOT_FOUND, "文章已删除", null);
        String gid = gid(article);
        JsonObject data = new JsonObject();
        data.addProperty("ding", String.valueOf(likes(gid)));
        data.addProperty("watches", String.valueOf(watches(article)));
        data.addProperty("prohibitComment", article.has("prohibit_comment") ? "1" : "0");
        data.addProperty("relate_tag", article.get("title").getAsString().substring(0, 2));
        data.add("relateds", article.has("related") ? newsItems(article.getAsJsonArray("related")) : new JsonArray());
        if (article.has("media")) {
            String id = article.get("media").getAsString();
            JsonObject media = seed.getAsJsonObject("media").getAsJsonObject(id);
            JsonObject out = new JsonObject();
            out.addProperty("id", id);
            out.addProperty("name", media.get("name").getAsString());
            out.addProperty("icon", StandInServer.url() + "/img/96x96/" + media.get("color").getAsString() + ".png");
            out.addProperty("summary", media.get("summary").getAsString());
            String user = AccountApi.sessionUser(request);
            out.addProperty("issub", user != null && WemediaApi.follows(user, id));
            data.add("media", out);
        }
        JsonArray tags = new JsonArray();
        if (article.has("topics")) {
            for (JsonElement each : article.getAsJsonArray("topics")) {
                String id = each.getAsString();
                JsonObject topic = new JsonObject();
                topic.addProperty("id", id);
                JsonArray gids = new JsonArray();
                if (seed.getAsJsonObject("events").has(id)) {
                    JsonObject event = seed.getAsJsonObject("events").getAsJsonObject(id);
                    topic.addProperty("name", event.get("name").getAsString());
                    topic.addProperty("type", "event");
                    gids = event.getAsJsonArray("modules").get(0).getAsJsonObject().getAsJsonArray("news");
                } else {
                    JsonObject special = seed.getAsJsonObject("specials").getAsJsonObject(id);
                    topic.addProperty("name", special.get("title").getAsString());
                    topic.addProperty("type", "special");
                    for (JsonElement group : special.getAsJsonArray("groups")) {
                        gids.addAll(group.getAsJsonObject().getAsJsonArray("news"));
                    }
                }
                topic.add("news", newsItems(gids));
                tags.add(topic);
            }
        }
        data.add("tag", tags);
        return ok(data);
    }

    /** The bottom bar's like count of an article (key: its url). */
    private static synchronized Object likeCount(StandInServer.Request request) {
        String gid = gidOfUrl(request.param("key", ""));
        JsonObject zan = new JsonObject();
        zan.addProperty("ding", gid == null ? LiveApiLikes.count(request.param("key", "")) : likes(gid));
        return ok(zan);
    }

    private static int likes(String gid) {
        JsonObject article = articles.get(gid);
        int seeded = article.has("ding") ? article.get("ding").getAsInt() : 0;
        return seeded + LiveApiLikes.count(articleUrl(gid));
    }

    private static int watches(JsonObject article) {
        int seeded = article.has("watches") ? article.get("watches").getAsInt() : 0;
        return seeded + views.getOrDefault(gid(article), 0);
    }

    /** Other photo galleries, as many as count asks. */
    private static synchronized Object recommendPhotos(StandInServer.Request request) {
        String gid = request.param("news_id", "");
        int count = request.intParam("count", 6);
        JsonArray list = new JsonArray();
        for (JsonObject article : sortedArticles()) {
            if (list.size() >= count) break;
            if (article.get("type").getAsInt() != 2 || gid.equals(gid(article))) continue;
            JsonObject photo = new JsonObject();
            photo.addProperty("image_url", image(article, 0));
            photo.addProperty("title", article.get("title").getAsString());
            photo.addProperty("open_url", openUrl(article));
            list.add(photo);
        }
        JsonObject data = new JsonObject();
        data.add("data", list);
        return ok(data);
    }

    /** "Not interested": recorded, and the item leaves this reader's lists. */
    private static synchronized Object feedback(StandInServer.Request request) {
        String gid = request.param("gid", "");
        if (!articles.containsKey(gid)) return result(ERR_PARAM, "参数错误", null);
        String who = who(request);
        Map<String, String> record = new LinkedHashMap<>();
        record.put("who", who);
        record.put("ac", request.param("ac", ""));
        record.put("gid", gid);
        record.put("url", request.param("url", ""));
        record.put("reason", request.param("reason", ""));
        record.put("rec_info", request.param("rec_info", ""));
        feedbacks.add(record);
        disliked.computeIfAbsent(who, k -> new HashSet<>()).add(gid);
        return ok(null);
    }

    // ---- comments ----

    /**
     * Newest first; start_date continues below that pdate (a comment's pdate is its time as
     * "yyyy-MM-dd HH:mm:ss", which sorts like the time). The inline list under an article
     * (intercept "1") takes 3 at most, a page 10.
     */
    private static synchronized Object commentList(StandInServer.Request request) {
        String gid = gidOfUrl(request.param("url", ""));
        List<JsonObject> list = gid == null ? new ArrayList<JsonObject>() : comments.getOrDefault(gid, new ArrayList<JsonObject>());
        String start = request.param("start_date", "");
        int limit = "1".equals(request.param("intercept")) ? 3 : 10;
        String who = who(request);
        JsonArray page = new JsonArray();
        for (JsonObject comment : list) {
            if (page.size() >= limit) break;
            if (!start.isEmpty() && date(comment.get("pdate").getAsLong()).compareTo(start) >= 0) continue;
            page.add(view(comment, who));
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", list.size());
        data.add("comments", page);
        return ok(data);
    }

    /** A new comment, or a reply when pid names a comment; the poster must be signed in. */
    private static synchronized Object postComment(StandInServer.Request request) {
        String user = AccountApi.sessionUser(request);
        if (user == null) return cmt(ERR_LOGIN, "请先登录", null);
        String message = request.param("message", "").trim();
        if (message.isEmpty()) return cmt(ERR_PARAM, "评论内容不能为空", null);
        String gid = gidOfUrl(request.param("url", ""));
        if (gid == null || !articles.containsKey(gid)) return cmt(ERR_NOT_FOUND, "文章已删除", null);
        List<JsonObject> list = comments.computeIfAbsent(gid, k -> new ArrayList<>());
        String pid = request.param("pid", "");
        JsonObject parent = pid.isEmpty() ? null : find(list, pid);
        if (!pid.isEmpty() && parent == null) return cmt(ERR_PARAM, "评论不存在", null);
        JsonObject comment = newComment(gid, parent == null ? "" : pid, user, message, nextPdate());
        if (parent == null) {
            list.add(0, comment);
        } else {
            parent.getAsJsonArray("sub").asList().add(0, comment);
        }
        return cmt(0, "", view(comment, user));
    }

    /** Each reader likes a comment once. */
    private static synchronized Object likeComment(StandInServer.Request request) {
        String gid = gidOfUrl(request.param("url", ""));
        JsonObject comment = gid == null ? null : find(comments.getOrDefault(gid, new ArrayList<JsonObject>()), request.param("comment_id", ""));
        if (comment == null) return result(ERR_PARAM, "评论不存在", null);
        Set<String> set = commentLikes.computeIfAbsent(comment.get("id").getAsString(), k -> new HashSet<>());
        if (!set.add(who(request))) return result(ERR_PARAM, "已赞过", null);
        comment.addProperty("likes", comment.get("likes").getAsInt() + 1);
        return ok(null);
    }

    private static JsonObject seededComment(String gid, String pid, JsonObject seeded) {
        JsonObject comment = newComment(gid, pid == null ? "" : pid, seeded.get("uid").getAsString(),
                seeded.get("message").getAsString(), baseTime - seeded.get("age").getAsLong() * 60);
        comment.addProperty("id", seeded.get("id").getAsString());
        comment.addProperty("likes", seeded.get("likes").getAsInt());
        if (seeded.has("replies")) {
            for (JsonElement reply : seeded.getAsJsonArray("replies")) {
                comment.getAsJsonArray("sub").add(seededComment(gid, seeded.get("id").getAsString(), reply.getAsJsonObject()));
            }
        }
        return comment;
    }

    private static JsonObject newComment(String gid, String pid, String uid, String message, long pdate) {
        JsonObject comment = new JsonObject();
        comment.addProperty("id", "c" + (pdate * 1000 + (long) (Math.random() * 1000)));
        comment.addProperty("pid", pid);
        comment.addProperty("uid", uid);
        comment.addProperty("page_id", gid);
        comment.addProperty("message", message);
        comment.addProperty("pdate", pdate);
        comment.addProperty("likes", 0);
        comment.add("sub", new JsonArray());
        return comment;
    }

    /** A comment as the app reads it: likes as text, whether this reader liked it, the author as JSON text. */
    private static JsonObject view(JsonObject comment, String who) {
        JsonObject view = new JsonObject();
        String id = comment.get("id").getAsString();
        view.addProperty("id", id);
        view.addProperty("pid", comment.get("pid").getAsString());
        view.addProperty("uid", comment.get("uid").getAsString());
        view.addProperty("page_id", comment.get("page_id").getAsString());
        view.addProperty("message", comment.get("message").getAsString());
        view.addProperty("pdate", date(comment.get("pdate").getAsLong()));
        view.addProperty("likes", String.valueOf(comment.get("likes").getAsInt()));
        view.addProperty("diggok", commentLikes.getOrDefault(id, new HashSet<String>()).contains(who) ? 1 : 0);
        view.addProperty("user_info", author(comment.get("uid").getAsString()).toString());
        JsonArray subs = new JsonArray();
        for (JsonElement sub : comment.getAsJsonArray("sub")) {
            subs.add(view(sub.getAsJsonObject(), who));
        }
        view.add("sub_comment", subs);
        return view;
    }

    private static JsonObject author(String uid) {
        JsonObject author = new JsonObject();
        Map<String, String> profile = AccountApi.profile(uid);
        JsonObject user = HostApi.user(uid);
        if (profile != null) {
            author.addProperty("user_name", profile.get("nickname"));
            author.addProperty("nick_name", profile.get("nickname"));
            author.addProperty("img_url", profile.get("icon"));
        } else if (user != null) {
            author.addProperty("user_name", user.get("uname").getAsString());
            author.addProperty("nick_name", user.get("nick_name").getAsString());
            author.addProperty("img_url", user.get("head_img").getAsString());
        } else {
            author.addProperty("user_name", uid);
            author.addProperty("nick_name", "");
            author.addProperty("img_url", "");
        }
        return author;
    }

    private static JsonObject find(List<JsonObject> list, String id) {
        for (JsonObject comment : list) {
            if (comment.get("id").getAsString().equals(id)) return comment;
            for (JsonElement sub : comment.getAsJsonArray("sub")) {
                if (sub.getAsJsonObject().get("id").getAsString().equals(id)) return sub.getAsJsonObject();
            }
        }
        return null;
    }

    private static int commentCount(String gid) {
        return comments.getOrDefault(gid, new ArrayList<JsonObject>()).size();
    }

    private static String date(long seconds) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new java.util.Date(seconds * 1000));
    }

    /** Each new comment is newer than every earlier one, so the pdate cursor pages without gaps. */
    private static long nextPdate() {
        lastPdate = Math.max(System.currentTimeMillis() / 1000, lastPdate + 1);
        return lastPdate;
    }

    // ---- topics, subjects, search ----

    private static synchronized Object eventInfo(StandInServer.Request request) {
        String id = request.param("id", "");
        JsonObject event = seed.getAsJsonObject("events").getAsJsonObject(id);
        if (event == null) return result(ERR_NOT_FOUND, "话题不存在", null);
        JsonArray modules = new JsonArray();
        for (JsonElement each : event.getAsJsonArray("modules")) {
            JsonObject module = each.getAsJsonObject();
            JsonObject out = new JsonObject();
            out.addProperty("id", module.get("id").getAsString());
            out.addProperty("type", module.get("type").getAsString());
            out.addProperty("name", module.get("name").getAsString());
            out.addProperty("event_id", id);
            out.addProperty("image_url", StandInServer.url() + event.get("image").getAsString());
            out.addProperty("see_more", "查看更多");
            out.addProperty("see_more_is_click", "1");
            out.add("data", newsItems(module.getAsJsonArray("news")));
            modules.add(out);
        }
        JsonObject data = new JsonObject();
        data.add("modules", modules);
        return ok(data);
    }

    /** A module's news by falling weight; last_weight continues below that weight. */
    private static synchronized Object eventNews(StandInServer.Request request) {
        JsonObject modules = seed.getAsJsonObject("module_news");
        String id = request.param("module_id", "");
        if (!modules.has(id)) return result(ERR_NOT_FOUND, "模块不存在", null);
        JsonArray all = newsItems(modules.getAsJsonArray(id));
        String last = request.param("last_weight", "");
        int limit = request.intParam("limit", 10);
        JsonArray page = new JsonArray();
        for (JsonElement each : all) {
            if (page.size() >= limit) break;
            int weight = Integer.parseInt(each.getAsJsonObject().get("weight").getAsString());
            if (!last.isEmpty() && weight >= Integer.parseInt(last)) continue;
            page.add(each);
        }
        return ok(page);
    }

    /** A special subject: its head item first, then one news group per column. */
    private static synchronized Object specialDetail(StandInServer.Request request) {
        String gid = request.param("gid", "");
        JsonObject special = seed.getAsJsonObject("specials").getAsJsonObject(gid);
        if (special == null) return result(ERR_SUBJECT_REMOVED, "专题已下线", null);
        JsonArray items = new JsonArray();
        JsonObject head = new JsonObject();
        head.addProperty("gid", gid);
        head.addProperty("module", 6);
        JsonObject headData = new JsonObject();
        headData.addProperty("title", special.get("title").getAsString());
        headData.addProperty("summary", special.get("summary").getAsString());
        JsonArray covers = new JsonArray();
        covers.add(StandInServer.url() + "/img/640x240/" + special.get("color").getAsString() + ".png");
        headData.add("covers", covers);
        head.add("data", headData);
        items.add(head);
        int index = 0;
        for (JsonElement each : special.getAsJsonArray("groups")) {
            JsonObject group = each.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("gid", gid + "_" + (++index));
            item.addProperty("module", 7);
            item.addProperty("open_url", "btime://btime.com/goto/more_subject?column_id=" + encode(group.get("column_id").getAsString())
                    + "&title=" + encode(group.get("title").getAsString()));
            JsonObject data = new JsonObject();
            data.addProperty("title", group.get("title").getAsString());
            data.addProperty("footer", "查看更多" + group.get("title").getAsString());
            JsonArray news = new JsonArray();
            for (JsonElement news1 : group.getAsJsonArray("news")) {
                news.add(feedItem(articles.get(news1.getAsString()), gid));
            }
            data.add("news", news);
            item.add("data", data);
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("data", items);
        data.addProperty("share", articleUrl(gid));
        data.add("share_info", shareInfo(special, gid));
        return ok(data);
    }

    /** One page (count items, page counted from 1) of a subject column. */
    private static synchronized Object columnNews(StandInServer.Request request) {
        String columnId = request.param("column_id", "");
        JsonObject columns = seed.getAsJsonObject("columns");
        if (!columns.has(columnId)) return result(ERR_SUBJECT_REMOVED, "栏目不存在", null);
        JsonArray gids = columns.getAsJsonArray(columnId);
        int page = Math.max(1, request.intParam("page", 1));
        int count = request.intParam("count", 10);
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * count; i < Math.min(gids.size(), page * count); i++) {
            items.add(feedItem(articles.get(gids.get(i).getAsString()), columnId));
        }
        JsonObject data = new JsonObject();
        data.add("data", items);
        for (Map.Entry<String, JsonElement> special : seed.getAsJsonObject("specials").entrySet()) {
            for (JsonElement group : special.getValue().getAsJsonObject().getAsJsonArray("groups")) {
                if (columnId.equals(group.getAsJsonObject().get("column_id").getAsString())) {
                    data.add("share_info", shareInfo(special.getValue().getAsJsonObject(), special.getKey()));
                }
            }
        }
        return ok(data);
    }

    private static JsonObject shareInfo(JsonObject special, String gid) {
        JsonObject share = new JsonObject();
        share.addProperty("url", articleUrl(gid));
        share.addProperty("title", special.get("title").getAsString());
        share.addProperty("summary", special.get("summary").getAsString());
        share.addProperty("image", StandInServer.url() + "/img/320x180/" + special.get("color").getAsString() + ".png");
        return share;
    }

    /** The legacy subject page of an article (nid); 40001 when it has none. */
    private static synchronized Object subject(StandInServer.Request request) {
        String nid = request.param("nid", "");
        JsonObject subject = seed.getAsJsonObject("subjects").getAsJsonObject(nid);
        if (subject == null) return result(ERR_SUBJECT_REMOVED, "专题已下线", null);
        JsonObject data = new JsonObject();
        data.add("news", newsItem(articles.get(subject.has("focus") ? subject.get("focus").getAsString() : nid), 0));
        data.addProperty("title", subject.get("title").getAsString());
        data.addProperty("summary", subject.get("summary").getAsString());
        data.add("topic", new JsonArray());
        data.addProperty("image", StandInServer.url() + "/img/640x360/" + subject.get("color").getAsString() + ".png");
        data.addProperty("type", subject.get("type").getAsString());
        data.addProperty("url", articleUrl(nid));
        data.addProperty("share", articleUrl(nid));
        JsonArray lanmu = new JsonArray();
        for (JsonElement each : subject.getAsJsonArray("columns")) {
            JsonObject column = new JsonObject();
            column.addProperty("name", each.getAsJsonObject().get("name").getAsString());
            column.add("data", newsItems(each.getAsJsonObject().getAsJsonArray("news")));
            lanmu.add(column);
        }
        data.add("lanmu", lanmu);
        return ok(data);
    }

    /** A result page of the articles whose title holds the keyword. */
    private static synchronized Object search(StandInServer.Request request) {
        String keyword = request.param("keyword", "");
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(keyword)).append(" - 搜索</title></head><body><ul>");
        for (JsonObject article : sortedArticles()) {
            if (!keyword.isEmpty() && article.get("title").getAsString().contains(keyword)) {
                html.append("<li><a href=\"").append(articleUrl(gid(article))).append("\">")
                        .append(escape(article.get("title").getAsString())).append("</a></li>");
            }
        }
        return html.append("</ul></body></html>").toString();
    }

    /** A Lua card template: a zip holding its index.lua, whose init(data) keeps the card data. */
    private static Object luaTemplate(StandInServer.Request request) throws Exception {
        String name = lastSegment(request.path).replace(".zip", "");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("index.lua"));
            zip.write(("-- card " + name + "\ncard = nil\nfunction init(data)\n  card = data\nend\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        request.replyType = "application/zip";
        return bytes.toByteArray();
    }

    // ---- helpers ----

    /** Likes of a key sent to /support/punch, which the live part's stand-in counts. */
    static final class LiveApiLikes {
        @SuppressWarnings("unchecked")
        static int count(String key) {
            try {
                java.lang.reflect.Field field = LiveApi.class.getDeclaredField("dings");
                field.setAccessible(true);
                synchronized (LiveApi.class) {
                    Set<String> set = ((Map<String, Set<String>>) field.get(null)).get(key);
                    return set == null ? 0 : set.size();
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static String who(StandInServer.Request request) {
        String user = AccountApi.sessionUser(request);
        return user != null ? user : request.param("token", "anonymous");
    }

    private static String gid(JsonObject article) {
        return article.get("gid").getAsString();
    }

    /** The gid of an article address; the app may send it percent-encoded once more. */
    static String gidOfUrl(String url) {
        String plain = url;
        try {
            while (plain.contains("%")) plain = URLDecoder.decode(plain, "UTF-8");
        } catch (Exception e) {
            return null;
        }
        int at = plain.indexOf("/a/");
        if (at < 0 || !plain.endsWith(".html")) return null;
        String gid = plain.substring(at + 3, plain.length() - 5);
        return articles.containsKey(gid) ? gid : null;
    }

    private static long pdate(JsonObject article) {
        return baseTime - article.get("age").getAsLong() * 60;
    }

    private static JsonArray covers(JsonObject article, int count) {
        JsonArray covers = new JsonArray();
        for (int i = 0; i < count; i++) covers.add(image(article, i));
        return covers;
    }

    private static String image(JsonObject article, int index) {
        String color = article.get("color").getAsString();
        return StandInServer.url() + "/img/320x180/" + (index == 0 ? color : Integer.toHexString(0x1000000 | (Integer.parseInt(color, 16) ^ (0x202020 * index))).substring(1)) + ".png";
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement each : array) if (each.getAsString().equals(value)) return true;
        return false;
    }

    private static String lastSegment(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static JsonObject ok(JsonElement data) {
        return result(0, "", data);
    }

    private static JsonObject result(int errno, String errmsg, JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("errno", errno);
        body.addProperty("errmsg", errmsg);
        if (data != null) body.add("data", data);
        return body;
    }

    private static JsonObject cmt(int errno, String message, JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("errno", errno);
        body.addProperty("message", message);
        if (data != null) body.add("data", data);
        return body;
    }
}
