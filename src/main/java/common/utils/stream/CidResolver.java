/*
 * Maps a channel id to the value shown for it, choosing one of three Func1 resolvers by the form
 * of the id. Ids starting with "event" go to the topic resolver, the exact id "local" goes to the
 * local resolver, and every other id is returned unchanged.
 */
package common.utils.stream;

import android.text.TextUtils;

import common.utils.prefs.AppSettings;

import rx.functions.Func1;

import java.util.HashMap;
import java.util.Map;

public class CidResolver {
    /**
     * Filled once in the static block with the three keys that selectKey can return, so the lookup
     * in resolve never misses.
     */
    private static Map<String, Func1<String, String>> resolvers = new HashMap<>();

    static {
        resolvers.put("topic", TopicResolver.getInstance());
        resolvers.put("local", LocalResolver.getInstance());
        resolvers.put("common", CommonResolver.getInstance());
    }

    public static String resolve(String cid) {
        return resolvers.get(selectKey(cid)).call(cid);
    }

    private static String selectKey(String cid) {
        // A null cid throws from startsWith; "event_9" selects "topic", "local" selects "local",
        // and "news" selects "common".
        return cid.startsWith("event") ? "topic" : (cid.equals("local") ? "local" : "common");
    }

    static class IdentityResolver {
        public static String resolve(String cid) {
            return cid;
        }
    }

    static class SuffixResolver {
        public static String resolve(String cid) {
            String[] segments = cid.split("_");
            // Only ids with exactly one underscore are cut: "event_42" gives "42", while
            // "event_a_b" is returned whole.
            return segments.length == 2 ? segments[1] : cid;
        }
    }

    static class LocalNameResolver {
        public static String resolve(String cid) {
            String name;
            // Ignores cid and reads the stored city; only type 0 falls back to the literal when
            // the city is empty, and any other type may return an empty city.
            int type = AppSettings.getLocalNewsType();
            if (type == 0) {
                name = AppSettings.getLocalCity();
                if (TextUtils.isEmpty(name)) {
                    name = "本地";
                }
            } else {
                name = AppSettings.getLocalCity();
            }
            return name;
        }
    }
}
