package com.bravero.account.user;

import b.s;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserCookieJar implements b.m {

    private static UserCookieJar INSTANCE = new UserCookieJar();

    public static UserCookieJar getInstance() {
        return INSTANCE;
    }

    private UserCookieJar() {
    }

    private final Map<String, ConcurrentHashMap<String, b.l>> cookieStore = new HashMap<>();

    @Override
    public void a(s url, List<b.l> cookies) {
        if (cookies == null || cookies.size() <= 0) {
            return;
        }
        String hostKey = url.f();
        ConcurrentHashMap<String, b.l> mapCookie = null;
        if (cookieStore.containsKey(hostKey)) {
            mapCookie = cookieStore.get(hostKey);
        } else {
            mapCookie = new ConcurrentHashMap<>();
            cookieStore.put(hostKey, mapCookie);
        }

        for (b.l cookie : cookies) {
            String cookieKey = cookie.a();
            mapCookie.put(cookieKey, cookie);
        }
    }

    @Override
    public List<b.l> a(s url) {
        List<b.l> cookies = new ArrayList<>();
        String hostKey = url.f();
        if (cookieStore.containsKey(hostKey)) {
            ConcurrentHashMap<String, b.l> mapCookie = cookieStore.get(hostKey);
            for (Map.Entry<String, b.l> entry : mapCookie.entrySet()) {
                b.l cookie = entry.getValue();
                cookies.add(cookie);
            }
        }
        return cookies;
    }

}
