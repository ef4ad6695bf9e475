/*
 * Stand-in for the endpoints of the host app's start (part "start"): the splash ads (/api/start), the push message
 * that a push payload points at (/push/info) and the recommended anchors of the live tab (/media/anchorRecommend).
 * State lives in memory, seeded from start.json. Each ad's show window opens starts_in seconds after the server
 * started and lasts for lasts seconds; its picture is a plain image of this server (/img/WxH/RRGGBB.png) the size of
 * the display the app sends. Anchors page by the last c_id a page ended with; is_sub tells whether the session's
 * user follows the anchor on the we-media stand-in, sub_num how many do.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class StartApi implements StandInServer.Api {
    private static final int ERR_PARAM = 1002;

    private final List<JsonObject> ads = new ArrayList<>();
    private final List<JsonObject> anchors = new ArrayList<>();
    private final List<JsonObject> pushes = new ArrayList<>();
    private long startedAt;

    @Override
    public void register(StandInServer server) {
        JsonObject seed = server.seed("start").getAsJsonObject();
        startedAt = System.currentTimeMillis() / 1000;
        for (JsonElement ad : seed.getAsJsonArray("ads")) ads.add(ad.getAsJsonObject());
        for (JsonElement anchor : seed.getAsJsonArray("anchors")) anchors.add(anchor.getAsJsonObject());
        for (JsonElement push : seed.getAsJsonArray("pushes")) pushes.add(push.getAsJsonObject());
        server.on("/api/start", this::splashAds);
        server.on("/push/info", this::pushInfo);
        server.on("/media/anchorRecommend", this::anchorRecommend);
    }

    /** display is WIDTH_HEIGHT; the pictures come in that size. */
    private Object splashAds(StandInServer.Request request) {
        String[] display = request.param("display", "").split("_");
        int width;
        int height;
        try {
            width = Integer.parseInt(display[0]);
            height = Integer.parseInt(display[1]);
        } catch (RuntimeException e) {
            return HostApi.envelope(ERR_PARAM, "display must be WIDTH_HEIGHT", null);
        }
        if (width <= 0 || height <= 0) return HostApi.envelope(ERR_PARAM, "display must be WIDTH_HEIGHT", null);
        JsonArray reply = new JsonArray();
        for (JsonObject seed : ads) {
            JsonObject ad = new JsonObject();
            ad.addProperty("image", StandInServer.url() + "/img/" + width + "x" + height + "/" + seed.get("color").getAsString() + ".png");
            ad.addProperty("url", seed.get("url").getAsString().replace("{server}", StandInServer.url()));
            ad.add("click_type", seed.get("click_type"));
            ad.add("showtime", seed.get("showtime"));
            long start = startedAt + seed.get("starts_in").getAsLong();
            ad.addProperty("starttime", start);
            ad.addProperty("endtime", start + seed.get("lasts").getAsLong());
            ad.add("can_skip", seed.get("can_skip"));
            ad.add("is_full", seed.get("is_full"));
            reply.add(ad);
        }
        return HostApi.envelope(0, "", reply);
    }

    /** The reply a push payload's pushUrl gives: {status, data: the message} (status 1 for an unknown id). */
    private Object pushInfo(StandInServer.Request request) {
        String id = request.param("id", "");
        JsonObject reply = new JsonObject();
        for (JsonObject push : pushes) {
            if (push.get("id").getAsString().equals(id)) {
                JsonObject data = push.deepCopy();
                data.addProperty("open_url", data.get("open_url").getAsString().replace("{server}", StandInServer.url()));
                reply.addProperty("status", 0);
                reply.add("data", data);
                return reply;
            }
        }
        reply.addProperty("status", 1);
        reply.addProperty("msg", "no push " + id);
        return reply;
    }

    /** The limit anchors after the one named lastId (from the first when lastId is empty or unknown). */
    private Object anchorRecommend(StandInServer.Request request) {
        String viewer = AccountApi.sessionUser(request);
        List<String> following = viewer == null ? new ArrayList<>() : WemediaApi.following(viewer);
        String lastId = request.param("lastId", "");
        int limit = request.intParam("limit", 6);
        int from = 0;
        for (int i = 0; i < anchors.size(); i++) {
            if (anchors.get(i).get("c_id").getAsString().equals(lastId)) from = i + 1;
        }
        JsonArray rows = new JsonArray();
        for (int i = from; i < anchors.size() && rows.size() < limit; i++) {
            JsonObject anchor = anchors.get(i);
            String cid = anchor.get("c_id").getAsString();
            JsonObject data = anchor.deepCopy();
            data.addProperty("icon", StandInServer.url() + "/img/120x120/" + anchor.get("color").getAsString() + ".png");
            data.remove("color");
            data.addProperty("sub_num", WemediaApi.followers(cid));
            data.addProperty("is_sub", following.contains(cid));
            data.addProperty("is_my", cid.equals(viewer) ? 1 : 0);
            JsonObject row = new JsonObject();
            row.addProperty("gid", "anchor-" + cid);
            row.addProperty("module", 10);
            row.addProperty("type", 0);
            row.add("data", data);
            rows.add(row);
        }
        return HostApi.envelope(0, "", rows);
    }
}
