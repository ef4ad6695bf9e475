/*
 * Maintains debug-only domain remapping. fetchConfig downloads JSON whose data object maps config
 * keys to objects of source-domain to destination-domain strings, and parseConfig turns each key
 * into a mapping list. The raw JSON and the selected key are persisted in ConfigPrefs, and the
 * constructor reloads both in debug builds. ApiClientFactory asks replaceDomain for the base URL
 * and getHostHeader or the debug interceptor for the Host header, so requests reach the
 * destination while carrying the source domain. After a successful fetch a ConfigUpdatedEvent is
 * posted, which clears ApiClientFactory's proxy cache.
 */
package common.utils.net;

import android.text.TextUtils;

import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.bravero.base_utilities.BTimeUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import common.utils.ChannelUtils;
import common.utils.eventbus.QEventBus;
import common.utils.net.service.ServiceInfo;
import common.utils.prefs.TrayCache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class DomainConfigManager {
    /** domain映射 */
    private static class DomainMapping {
        public String srcDomain;
        public String dstDomain;

        public DomainMapping(String src, String dst) {
            srcDomain = src;
            dstDomain = dst;
        }
    }

    /**
     * Carries no data; it only signals that new mappings have been stored.
     */
    public static class ConfigUpdatedEvent { }

    private static class InstanceHolder {
        /**
         * Holder idiom: the instance is created under class initialization on the first
         * getInstance, so the constructor runs once.
         */
        static DomainConfigManager instance = new DomainConfigManager();
    }

    public static DomainConfigManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Config key to mappings in JSON order. Keys are only added or replaced, never removed, so a
     * key absent from a later fetch keeps its old mappings.
     */
    private Map<String, List<DomainMapping>> configsByKey = new ConcurrentHashMap<String, List<DomainMapping>>();
    /** 当前使用的配置项key */
    private String selectedKey = "";

    /**
     * Outside debug builds the map stays empty, so replaceDomain and getHostHeader never find a
     * mapping.
     */
    private DomainConfigManager() {
        if(ChannelUtils.isDebug()) {
            String json = ConfigPrefs.getInstance().getServerConfJson();
            if (!TextUtils.isEmpty(json)) {
                parseConfig(json);
            }
            selectedKey = ConfigPrefs.getInstance().getServerKey();
        }
    }

    public void scheduleRefresh() {
        if(ChannelUtils.isDebug()){
            // fetchConfig does blocking network I/O, so it runs on an RxJava io worker instead of
            // the caller's thread.
            rx.schedulers.Schedulers.io().createWorker().schedule(ConfigRefreshAction.create(this));
        }
    }

    /** 在线程中运行, 加载 */
    final void fetchConfig() {
        Response response = null;
        try {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            Request request = new Request.Builder()
                    .url(ServiceInfo.server() + "/api")
                    .build();

            response = okHttpClient.newCall(request).execute();
            // A non-success status leaves current mappings, stored JSON and the proxy cache
            // untouched.
            if (!response.isSuccessful()) {
                return;
            }
            String json = response.body().string();
            // A body that is not a JSON object throws here, so nothing is merged, cached or posted.
            JsonObject dataObject = new JsonParser().parse(json).getAsJsonObject().getAsJsonObject("data");
            // Checked here because parseConfig swallows its own errors; a missing data member
            // gives null and stops before anything is stored or posted.
            if (dataObject == null) {
                return;
            }
            // Mappings are merged before the event is posted, so proxies rebuilt by listeners
            // already see the new domains.
            parseConfig(json);
            ConfigPrefs.getInstance().setServerConfJson(json);
            QEventBus.getEventBus().post(new ConfigUpdatedEvent());
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (response != null) {
                // Releases the connection whether the method returned early, succeeded or threw.
                response.close();
            }
        }
    }

    /** 解析 */
    private void parseConfig(String json) {
        try {
            JsonParser parser = new JsonParser();
            JsonObject jsonObject = parser.parse(json).getAsJsonObject();
            JsonObject dataObject = jsonObject.getAsJsonObject("data");

            // A failure part way through keeps the keys already put and skips the rest of the
            // data.
            for (Map.Entry<String, JsonElement> entry : dataObject.entrySet()) {
                // 配置项key
                String key = entry.getKey();
                List<DomainMapping> domainMappingList = new ArrayList<DomainMapping>();
                // Each value must be a JSON object of string members;
                // {"data":{"lan":{"a.example":"b.example:8080"}}} yields key lan with one mapping
                // a.example to b.example:8080.
                JsonObject mappingObject = entry.getValue().getAsJsonObject();
                for (Map.Entry<String, JsonElement> item : mappingObject.entrySet()) {
                    domainMappingList.add(new DomainMapping(
                            item.getKey(),
                            item.getValue().getAsString()));
                }
                configsByKey.put(key, domainMappingList);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /** 获取所有配置项 */
    public List<String> getConfigKeys() {
        List<String> list = new ArrayList<String>();
        list.addAll(configsByKey.keySet());
        // The fixed label goes first as an extra choice beside the fetched keys, which follow in
        // the map's iteration order, not JSON order.
        list.add(0, "线上环境");
        return list;
    }

    /** 设置选中的配置项 */
    public void setSelectedKey(String key) {
        // Only changes which mapping list is used; no ConfigUpdatedEvent is posted, so proxies
        // already cached in ApiClientFactory keep the base URL and interceptor they were built
        // with until the next event.
        selectedKey = key;
        ConfigPrefs.getInstance().setServerKey(key);
    }

    /** @see #setSelectedKey(String) */
    public String getSelectedKey() {
        return selectedKey;
    }

    /** 域名替换 */
    public String replaceDomain(String rawUrl) {
        if (configsByKey != null) {
            List<DomainMapping> mappingList = configsByKey.get(selectedKey);
            if (mappingList != null) {
                for (DomainMapping item : mappingList) {
                    if (rawUrl.contains(item.srcDomain)) {
                        return rawUrl.replace(item.srcDomain, item.dstDomain);
                    }
                }
            }
        }
        return rawUrl;
    }

    //------------------------------------------------------------

    /** 局域网调试, host头处理 */
    public Interceptor createDebugInterceptor(String baseUrl) {
        String host = getHostHeader(baseUrl);
        // Evaluated when a client is built: an interceptor is returned only in debug builds and
        // only if the base URL matches a mapping at that moment.
        if (ChannelUtils.isDebug() && !TextUtils.isEmpty(host)) {
            return HostHeaderInterceptor.create(this, baseUrl);
        }
        return null;
    }

    /** 在okhttp线程中执行 */
    final Response interceptWithHostHeader(String baseUrl, Interceptor.Chain chain) throws IOException {
        Response response = null;

        try {
            // Recomputed per request, so a later change of selected key changes the header; the
            // header is added, not set.
            String host = getHostHeader(baseUrl);
            Request request = chain.request().newBuilder()
                    .addHeader("Host", host)
                    .build();
            response = chain.proceed(request);
        } catch (Throwable t) {
            t.printStackTrace();
            // Any failure, including one thrown by proceed, falls back to sending the unmodified
            // request once more; an exception there propagates to OkHttp.
            response = chain.proceed(chain.request());
        }
        return response;
    }

    /** 获取指定baseUrl对应的host头值 */
    public String getHostHeader(String baseUrl) {
        if (configsByKey == null) {
            return "";
        }

        List<DomainMapping> mappingList = configsByKey.get(selectedKey);
        if (mappingList != null) {
            for (DomainMapping item : mappingList) {
                if (baseUrl.contains(item.srcDomain)) {
                    // Returns the source domain, not the destination, so the server reached
                    // through the replaced URL still sees the original host name.
                    return item.srcDomain;
                }
            }
        }
        return "";
    }

    //------------------------------------------------------------

    static class ConfigPrefs extends TrayCache {
        /**
         * Created lazily under the class lock; keeps the raw config JSON and selected key across
         * restarts.
         */
        private static volatile ConfigPrefs instance;

        public static synchronized ConfigPrefs getInstance() {
            if (instance == null) {
                instance = new ConfigPrefs();
            }
            return instance;
        }

        private ConfigPrefs() {
            super(BTimeUtils.ContextHolderSub.getContext(), "test_server_pref_2", 1);
        }

        public String getServerKey() {
            return getString("serverKey", "");
        }

        public void setServerKey(String key) {
            putString("serverKey", key);
        }

        public String getServerConfJson() {
            return getString("serverConfJson", "");
        }

        public void setServerConfJson(String json) {
            putString("serverConfJson", json);
        }
    }
}
