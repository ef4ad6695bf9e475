package common.utils.net.service;

import android.os.Build;

import com.bravero.account.user.UserSession;
import com.bravero.base_utilities.DeviceInfo;
import com.bravero.base_utilities.NetworkState;

import okhttp3.Interceptor;
import okhttp3.Request;

import retrofit2.Converter;

import java.util.HashMap;
import java.util.Map;

/**
 * One service type of ApiClientFactory: its base URL, its own interceptor and converter, and the
 * parameters added to each of its requests.
 *
 * Every base URL of the host app derives from one setting, read here and nowhere else: the system
 * property newsapp.server, the address of the server that stands for all of the app's hosts
 * (default http://localhost:8080). The account API, hitlog, web pages and the chat WebSocket take
 * their addresses from {@link #server()} as well.
 */
public abstract class ServiceInfo {
    public static final String SERVER_SETTING = "newsapp.server";
    public static final String DEFAULT_SERVER = "http://localhost:8080";

    /** The server the setting names, without a trailing slash. */
    public static String server() {
        String server = System.getProperty(SERVER_SETTING, DEFAULT_SERVER);
        return server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
    }

    /** Whether url is a page of the server the setting names, the only one given the user's session. */
    public static boolean isServerUrl(String url) {
        return url.startsWith(server() + "/");
    }

    /**
     * The chat WebSocket of the server the setting names: same host, the next port (for
     * http://localhost:8080 it is ws://localhost:8081).
     */
    public static String chatSocketUrl() {
        java.net.URI uri = java.net.URI.create(server());
        boolean secure = "https".equalsIgnoreCase(uri.getScheme());
        int port = uri.getPort() < 0 ? (secure ? 443 : 80) : uri.getPort();
        return (secure ? "wss://" : "ws://") + uri.getHost() + ":" + (port + 1);
    }

    public String getBaseUrl() {
        return server() + "/";
    }

    /** The service's own interceptor; none unless a service needs one. */
    public Interceptor getInterceptor() {
        return null;
    }

    /** Added as query parameters to every request of the service. */
    public Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<>();
        params.put("os", Build.DISPLAY);
        params.put("os_ver", String.valueOf(Build.VERSION.SDK_INT));
        params.put("os_type", "Android");
        params.put("carrier", NetworkState.getCarrier());
        params.put("token", DeviceInfo.getToken());
        params.put("sid", UserSession.getSid());
        params.put("src", "lx_android");
        params.put("net", NetworkState.getNetworkType());
        return params;
    }

    /** Parameters that depend on the request; none unless a service needs them. */
    public Map<String, String> getExtraParams(Request request) {
        return null;
    }

    /** A converter tried before the Gson one; none unless a service needs one. */
    public Converter.Factory getConverterFactory() {
        return null;
    }
}
