/*
 * Stand-in for the channel endpoints of the host app: the channel catalogue by tag, the new-channel
 * guide, and the user's subscription sync. A synced subscription list becomes tag "1" of the
 * catalogue, so the catalogue key changes and the next catalogue request reports an update.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChannelApi implements StandInServer.Api {

    private JsonArray catalogue;
    private JsonArray guides;
    private final List<String> subscribed = new ArrayList<>();

    @Override
    public void register(StandInServer server) {
        JsonObject seed = server.seed("channels").getAsJsonObject();
        catalogue = seed.getAsJsonArray("channel");
        guides = seed.getAsJsonArray("guide");
        server.on("/channel/getChannel", this::getChannel);
        server.on("/channel/guideChannel", request -> reply(guideChannels()));
        server.on("/api/syncsub", this::syncSubscription);
    }

    private synchronized Object getChannel(StandInServer.Request request) throws Exception {
        JsonArray tags = currentCatalogue();
        String key = md5(tags.toString());
        JsonObject data = new JsonObject();
        data.addProperty("key", key);
        data.addProperty("is_update", !key.equals(request.param("key", "")));
        data.add("channel", tags);
        return reply(data);
    }

    /**
     * sub lists the cids in order, each followed by "|"; unknown cids are dropped.
     */
    private synchronized Object syncSubscription(StandInServer.Request request) {
        String sub = request.param("sub", "");
        Map<String, JsonObject> known = channelsByCid();
        subscribed.clear();
        for (String cid : sub.split("\\|")) {
            if (known.containsKey(cid) && !subscribed.contains(cid)) {
                subscribed.add(cid);
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("errno", subscribed.isEmpty() ? 1 : 0);
        body.addProperty("errmsg", subscribed.isEmpty() ? "no known channel in sub" : "");
        return body;
    }

    private JsonArray currentCatalogue() {
        JsonArray tags = new JsonArray();
        Map<String, JsonObject> known = channelsByCid();
        for (JsonElement element : catalogue) {
            JsonObject tag = element.getAsJsonObject().deepCopy();
            if ("1".equals(tag.get("tag").getAsString()) && !subscribed.isEmpty()) {
                JsonArray list = new JsonArray();
                for (String cid : subscribed) {
                    list.add(known.get(cid));
                }
                tag.add("list", list);
            }
            for (JsonElement channel : tag.getAsJsonArray("list")) {
                absoluteUrl(channel.getAsJsonObject());
            }
            tags.add(tag);
        }
        return tags;
    }

    private JsonArray guideChannels() {
        Map<String, JsonObject> known = channelsByCid();
        JsonArray list = new JsonArray();
        for (JsonElement element : guides) {
            JsonObject guide = element.getAsJsonObject().deepCopy();
            guide.add("channel", known.get(guide.remove("channel_cid").getAsString()));
            list.add(guide);
        }
        return list;
    }

    /**
     * Every channel of the seed catalogue by cid, groups' sub-channels included.
     */
    private Map<String, JsonObject> channelsByCid() {
        Map<String, JsonObject> map = new LinkedHashMap<>();
        for (JsonElement tag : catalogue) {
            for (JsonElement element : tag.getAsJsonObject().getAsJsonArray("list")) {
                JsonObject channel = element.getAsJsonObject();
                map.put(channel.get("cid").getAsString(), channel);
                if (channel.has("sub")) {
                    for (JsonElement sub : channel.getAsJsonArray("sub")) {
                        map.put(sub.getAsJsonObject().get("cid").getAsString(), sub.getAsJsonObject());
                    }
                }
            }
        }
        return map;
    }

    private static void absoluteUrl(JsonObject channel) {
        if (channel.has("url") && channel.get("url").getAsString().startsWith("/")) {
            channel.addProperty("url", StandInServer.url() + channel.get("url").getAsString());
        }
    }

    private static JsonObject reply(JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("errno", 0);
        body.addProperty("errmsg", "");
        body.add("data", data);
        return body;
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
