/*
 * Keeps cookies in memory for OkHttp, grouped by request host and then by cookie name. A saved
 * cookie replaces any earlier one with the same name on that host. Loading returns every unexpired
 * cookie for the host and removes expired ones as it goes. Both methods are synchronized on the
 * instance.
 */
package com.bravero.account.user;

import okhttp3.HttpUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserCookieJar implements okhttp3.CookieJar {

    private static UserCookieJar INSTANCE = new UserCookieJar();

    public static UserCookieJar getInstance() {
        return INSTANCE;
    }

    private UserCookieJar() {
    }

    /**
     * Matching uses the host alone; the cookie's domain and path are not checked.
     */
    private final Map<String, ConcurrentHashMap<String, okhttp3.Cookie>> cookieStore = new HashMap<>();

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<okhttp3.Cookie> cookies) {
        if (cookies == null || cookies.size() <= 0) {
            return;
        }
        String hostKey = url.host();
        ConcurrentHashMap<String, okhttp3.Cookie> mapCookie = null;
        if (cookieStore.containsKey(hostKey)) {
            mapCookie = cookieStore.get(hostKey);
        } else {
            mapCookie = new ConcurrentHashMap<>();
            cookieStore.put(hostKey, mapCookie);
        }

        for (okhttp3.Cookie cookie : cookies) {
            String cookieKey = cookie.name();
            mapCookie.put(cookieKey, cookie);
        }
    }

    @Override
    public synchronized List<okhttp3.Cookie> loadForRequest(HttpUrl url) {
        List<okhttp3.Cookie> cookies = new ArrayList<>();
        String hostKey = url.host();
        if (cookieStore.containsKey(hostKey)) {
            ConcurrentHashMap<String, okhttp3.Cookie> mapCookie = cookieStore.get(hostKey);
            for (Map.Entry<String, okhttp3.Cookie> entry : mapCookie.entrySet()) {
                okhttp3.Cookie cookie = entry.getValue();
                // Removing during iteration is allowed because ConcurrentHashMap iterators do not
                // throw on concurrent change.
                if (cookie.expiresAt() < System.currentTimeMillis()) {
                    mapCookie.remove(entry.getKey());
                    continue;
                }
                cookies.add(cookie);
            }
        }
        return cookies;
    }

}
