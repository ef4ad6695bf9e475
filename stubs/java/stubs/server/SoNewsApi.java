package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Stand-in for the so.news app's servers (part "sonews"): the channel check, the news lists of
 * each channel, the splash cover, the terms list, the update check and the stats beacons. The app
 * reaches every one of its hosts under /sonews (see com.so.news.net.UrlBuilder#toServer).
 * State lives in memory, seeded from sonews.json: the news pool of each channel, the server's
 * channel changes, the cover, the terms and the current app version. What a user has been served
 * is kept per user and channel, so each refresh brings the news not yet seen and an emptied pool
 * answers with an empty list.
 */
public final class SoNewsApi implements StandInServer.Api {
    static final String BASE = "/sonews";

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
        for (JsonElement item : seed.getAsJsonArray("news")) {
            JsonObject news = item.getAsJsonObject();
            pool(news.get("channel").getAsString()).add(news);
            pool("").add(news);
        }
        server.on(BASE + "/index.php", this::index);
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
                reply.add(news.deepCopy());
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
            JsonObject news = items.get(i).deepCopy();
            news.addProperty("c_pos", String.valueOf(i + 1));
            reply.add(news);
        }
        return reply;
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
