package com.bravero.net;

import b.l;
import b.m;
import b.s;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CookieStore implements m {
    private static CookieStore instance = new CookieStore();
    private final Map<String, ConcurrentHashMap<String, l>> cookieStore = new HashMap<>();

    public static CookieStore getInstance() {
        return instance;
    }

    private CookieStore() {}

    @Override
    public void a(s httpUrl, List<l> list) {
        if (list != null && list.size() > 0) {
            String hostKey = httpUrl.f();
            ConcurrentHashMap<String, l> mapCookie;
            if (cookieStore.containsKey(hostKey)) {
                mapCookie = cookieStore.get(hostKey);
            } else {
                mapCookie = (new ConcurrentHashMap<>());
                cookieStore.put(hostKey, mapCookie);
            }

            for (l cookie : list) {
                String cookieKey = cookie.a();
                mapCookie.put(cookieKey, cookie);
            }
        }
    }

    @Override
    public List<l> a(s httpUrl) {
        List<l> cookies = new ArrayList<>();
        String hostKey = httpUrl.f();
        if (cookieStore.containsKey(hostKey)) {
            ConcurrentHashMap<String, l> mapCookie = cookieStore.get(hostKey);
            for (Map.Entry<String, l> entry : mapCookie.entrySet()) {
                l cookie = entry.getValue();
                cookies.add(cookie);
            }
        }
        return cookies;
    }

}
