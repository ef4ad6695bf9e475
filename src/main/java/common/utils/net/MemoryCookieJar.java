package common.utils.net;

import b.l;
import b.m;
import b.s;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按host保存cookie的内存存储
 */
public class MemoryCookieJar implements m {
    /**
     * Single shared store. Every API client built by ApiClientFactory passes this instance, so all
     * service types share one set of cookies.
     */
    private static MemoryCookieJar instance = new MemoryCookieJar();
    public static MemoryCookieJar getInstance(){
        return instance;
    }

    /**
     * Outer key is url.f() and inner key is cookie.a(). A later cookie with the same inner key
     * replaces the earlier one. Nothing is ever removed, and nothing outlives the process.
     */
    private final Map<String, ConcurrentHashMap<String, l>> cookieStore = new HashMap<String, ConcurrentHashMap<String, l>>();

    private MemoryCookieJar(){

    }

    @Override
    public void a(s url, List<l> cookies) {
        // A null or empty list leaves the store untouched.
        if(cookies!=null && cookies.size()>0){
            String hostKey = url.f();
            ConcurrentHashMap<String, l> mapCookie = null;
            if(cookieStore.containsKey(hostKey))
                mapCookie = cookieStore.get(hostKey);
            else {
                mapCookie = new ConcurrentHashMap<String, l>();
                cookieStore.put(hostKey, mapCookie);
            }

            for(l cookie : cookies){
                String cookieKey = cookie.a();
                mapCookie.put(cookieKey, cookie);
            }
        }
    }

    @Override
    public List<l> a(s url) {
        // Always returns a new list, which is empty when nothing is stored for the key. Order
        // follows map iteration, not arrival.
        List<l> cookies = new ArrayList<l>();

        String hostKey = url.f();
        if(cookieStore.containsKey(hostKey)){
            ConcurrentHashMap<String, l> mapCookie = cookieStore.get(hostKey);
            for(Map.Entry<String, l> entry : mapCookie.entrySet()){
                l cookie = entry.getValue();
                cookies.add(cookie);
            }
        }
        return cookies;
    }

}
