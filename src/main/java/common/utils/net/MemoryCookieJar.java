/*
 * In-memory OkHttp cookie jar shared by every client that ApiClientFactory builds. Cookies from a
 * response are stored under that URL's host and replace earlier ones of the same name. A request
 * receives the stored cookies of its exact host that are unexpired and match its URL.
 */
package common.utils.net;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按host保存cookie的内存存储
 */
public class MemoryCookieJar implements CookieJar {
    private static MemoryCookieJar instance = new MemoryCookieJar();
    public static MemoryCookieJar getInstance(){
        return instance;
    }

    /**
     * Outer key is url.host() and inner key is cookie.name(). A later cookie with the same inner key
     * replaces the earlier one. Nothing is ever removed, and nothing outlives the process.
     */
    private final Map<String, ConcurrentHashMap<String, Cookie>> cookieStore = new ConcurrentHashMap<String, ConcurrentHashMap<String, Cookie>>();

    private MemoryCookieJar(){

    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        if(cookies!=null && cookies.size()>0){
            String hostKey = url.host();
            ConcurrentHashMap<String, Cookie> mapCookie = null;
            // The lock covers only get-or-create of a host's map, so concurrent saves for a new
            // host share one map; the puts below rely on ConcurrentHashMap.
            synchronized (cookieStore) {
                if(cookieStore.containsKey(hostKey))
                    mapCookie = cookieStore.get(hostKey);
                else {
                    mapCookie = new ConcurrentHashMap<String, Cookie>();
                    cookieStore.put(hostKey, mapCookie);
                }
            }

            for(Cookie cookie : cookies){
                String cookieKey = cookie.name();
                mapCookie.put(cookieKey, cookie);
            }
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<Cookie>();

        String hostKey = url.host();
        if(cookieStore.containsKey(hostKey)){
            ConcurrentHashMap<String, Cookie> mapCookie = cookieStore.get(hostKey);
            for(Map.Entry<String, Cookie> entry : mapCookie.entrySet()){
                Cookie cookie = entry.getValue();
                // Expired cookies are skipped but stay stored. Because lookup uses the exact host,
                // a parent-domain cookie received by a.example.com is not sent to b.example.com.
                if(cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url))
                    cookies.add(cookie);
            }
        }
        return cookies;
    }

}
