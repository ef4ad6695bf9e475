/*
 * In-memory OkHttp CookieJar singleton that keeps cookies per host, each host mapping a cookie
 * name to the latest cookie received under that name. Loading returns only the unexpired cookies
 * that match the request URL.
 */
package com.bravero.net;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CookieStore implements CookieJar {
    private static CookieStore instance = new CookieStore();
    /**
     * The outer map is a plain HashMap guarded by the synchronized methods. Keys are the bare
     * host, so two different hosts never share cookies here.
     */
    private final Map<String, ConcurrentHashMap<String, Cookie>> cookieStore = new HashMap<>();

    public static CookieStore getInstance() {
        return instance;
    }

    private CookieStore() {}

    @Override
    public synchronized void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
        if (list != null && list.size() > 0) {
            String hostKey = httpUrl.host();
            ConcurrentHashMap<String, Cookie> mapCookie;
            if (cookieStore.containsKey(hostKey)) {
                mapCookie = cookieStore.get(hostKey);
            } else {
                mapCookie = (new ConcurrentHashMap<>());
                cookieStore.put(hostKey, mapCookie);
            }

            for (Cookie cookie : list) {
                String cookieKey = cookie.name();
                // Cookies are keyed only by name, so a cookie with the same name but another path
                // or domain replaces the earlier one.
                mapCookie.put(cookieKey, cookie);
            }
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl httpUrl) {
        List<Cookie> cookies = new ArrayList<>();
        String hostKey = httpUrl.host();
        if (cookieStore.containsKey(hostKey)) {
            ConcurrentHashMap<String, Cookie> mapCookie = cookieStore.get(hostKey);
            for (Map.Entry<String, Cookie> entry : mapCookie.entrySet()) {
                Cookie cookie = entry.getValue();
                // Expired cookies are skipped but stay stored, so they are filtered out again on
                // each load.
                if (cookie.expiresAt() < System.currentTimeMillis() || !cookie.matches(httpUrl)) {
                    continue;
                }
                cookies.add(cookie);
            }
        }
        return cookies;
    }

}
