/*
 * Builds and caches Retrofit API proxies per service type. Each type number is registered at class
 * load with a ServiceInfo that supplies its base URL, query parameters, optional interceptor and
 * converter. getApiByType looks in a two-level cache (type, then interface class) under one lock.
 * Only on a miss does it call createRetrofitApi, which wires an OkHttp client whose interceptors
 * call back into buildCommonParams and buildExtraParams on every request. A domain config update
 * clears the whole cache, so the next lookup rebuilds proxies with the current base URL; getApi
 * and getApiService always use type 1.
 */
package common.utils.net;

import okhttp3.Response;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import common.utils.ChannelUtils;
import common.utils.eventbus.CommonEvents;
import common.utils.eventbus.QEventBus;
import common.utils.net.service.AdmAdServiceInfo;
import common.utils.net.service.DefaultServiceInfo;
import common.utils.net.service.GdtServiceInfo;
import common.utils.net.service.GoogleZanServiceInfo;
import common.utils.net.service.HmsAdServiceInfo;
import common.utils.net.service.HonorAdServiceInfo;
import common.utils.net.service.JdAdServiceInfo;
import common.utils.net.service.KsAdServiceInfo;
import common.utils.net.service.LiveCoreServiceInfo;
import common.utils.net.service.MsAdServiceInfo;
import common.utils.net.service.ServiceInfo;
import common.utils.net.service.UserServiceInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 全局api创建及引用管理
 */

public class ApiClientFactory {
    /**
     * Maps type to (interface class to proxy); filled lazily by getApiByType and emptied only by
     * ConfigListener.
     */
    private static final HashMap<Integer, HashMap<Class, Object>> apiCache = new HashMap<>();
    private static final HashMap<Integer, ServiceInfo> serviceInfos = new HashMap<>();
    /**
     * Guards both maps and is held across proxy creation, so two threads asking for the same
     * missing API build it once.
     */
    private static final Object LOCK = new Object();

    private static void registerService(int serviceType, ServiceInfo serviceInfo) {
        synchronized (LOCK) {
            serviceInfos.put(serviceType, serviceInfo);
        }
    }

    private static ServiceInfo getService(int type) {
        synchronized (LOCK) {
            return serviceInfos.get(type);
        }
    }

    static {
        // Every method taking a type expects one of these keys, 1 to 11, because each looks up its
        // ServiceInfo and uses it without a null check.
        registerService(1, new DefaultServiceInfo());
        registerService(2, new UserServiceInfo());
        registerService(3, new GdtServiceInfo());
        registerService(4, new GoogleZanServiceInfo());
        registerService(5, new KsAdServiceInfo());
        registerService(6, new AdmAdServiceInfo());
        registerService(7, new HmsAdServiceInfo());
        registerService(8, new MsAdServiceInfo());
        registerService(9, new LiveCoreServiceInfo());
        registerService(10, new HonorAdServiceInfo());
        registerService(11, new JdAdServiceInfo());

        // Registered once at class initialization, so the cache reset is active from the first use
        // of this class.
        QEventBus.getEventBus().register(new ConfigListener());
    }

    /** A public class: the bus calls its method by reflection, which a JVM refuses for an anonymous class. */
    public static final class ConfigListener {
        public void onEventMainThread(DomainConfigManager.ConfigUpdatedEvent event) {
            synchronized (LOCK) {
                // Base URL and debug interceptor are fixed when a proxy is built, so dropping
                // every proxy makes the next getApiByType rebuild with the fresh domain mapping.
                ApiClientFactory.apiCache.clear();
            }
        }
    }

    public static ApiService getApiService() {
        return getApi(ApiService.class);
    }
    public static <T> T getApi(Class<T> clz) {
        return getApiByType(1, clz);
    }

    @Deprecated
    public static ApiService getApiServiceOfType(int type) {
        return getApiByType(type, ApiService.class);
    }
    public static <T> T getApiByType(final int type, final Class<T> clz){
        synchronized (LOCK) {
            // Ensures the type's inner map exists first, so apiCache.get(type) on the following
            // lines is never null.
            getOrCreate(apiCache, type, MapFactory.getInstance());
            // ApiInstanceFactory only records type and class; the proxy is built by factory.call()
            // inside getOrCreate when the class is not cached yet. Two calls getApiByType(2,
            // ApiService.class) build one proxy and return it twice.
            getOrCreate(apiCache.get(type), clz, ApiInstanceFactory.create(type, clz));
            // Unchecked cast; the entry under clz was created from clz, so it matches T.
            return (T) apiCache.get(type).get(clz);
        }
    }

    /**
     * Called through MapFactory to create a new type's inner map.
     */
    static HashMap newHashMap() {
        return new HashMap();
    }

    static Object createApiProxy(int type, Class clz) {
        return createRetrofitApi(type, clz);
    }

    /**
     * Puts factory.call() under key only when the map holds no non-null value for it; an existing
     * entry is kept and the factory is not invoked.
     */
    private static <K, V> void getOrCreate(HashMap<K, V> map, K key, rx.functions.Func0<V> factory) {
        V v = map.get(key);
        if(v == null)
            map.put(key, factory.call());
    }

    private static <T> T createRetrofitApi(int type, Class<T> clz) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Application interceptors run in the order added: common parameters, then extra
        // parameters, then the service's own interceptor, then the debug ones, so later
        // interceptors see the URL with both parameter sets.
        builder.addInterceptor(CommonParamsInterceptor.create(type));
        builder.addInterceptor(ExtraParamsInterceptor.create(type));

        // 单独业务参数处理
        Interceptor interceptor = getService(type).getInterceptor();
        if (interceptor != null) {
            builder.addInterceptor(interceptor);
        }

        // cookies管理器
        builder.cookieJar(MemoryCookieJar.getInstance());
        // 默认的设置（10s）
        builder.connectTimeout(10, TimeUnit.SECONDS);
        // Release values of 10 s; the debug branch below resets both connect and read timeouts to
        // 20 s.
        builder.readTimeout(10, TimeUnit.SECONDS);

        if(ChannelUtils.isDebug()){
            // 局域网调试, host头处理
            Interceptor debugInterceptor =
                    DomainConfigManager.getInstance().createDebugInterceptor(getService(type).getBaseUrl());
            // Null when the base URL matches no mapping of the selected config key, so no Host
            // header is added for this type.
            if (debugInterceptor != null) {
                builder.addInterceptor(debugInterceptor);
            }

            okhttp3.logging.HttpLoggingInterceptor logInterceptor = new okhttp3.logging.HttpLoggingInterceptor();
            // BODY level logs headers and full bodies; being added after the parameter
            // interceptors, it shows the final URL.
            logInterceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logInterceptor);

            Interceptor stethoInterceptor =
                    StethoHelper.getInstance().getInterceptor();
            if(null != stethoInterceptor) {
                // Unlike the others, this one goes through builder.addNetworkInterceptor.
                builder.addNetworkInterceptor(stethoInterceptor);
            }
            builder.connectTimeout(20, TimeUnit.SECONDS);
            builder.readTimeout(20, TimeUnit.SECONDS);
        }

        // 默认的retrofit构建器
        retrofit2.Retrofit.Builder ab = new retrofit2.Retrofit.Builder()
                .client(builder.build())
                .baseUrl(getBaseUrl(type));
        // Lets interface methods return rx.Observable, as every ApiService method does.
        ab.addCallAdapterFactory(retrofit2.adapter.rxjava.RxJavaCallAdapterFactory.create());
        retrofit2.Converter.Factory until = getService(type).getConverterFactory();
        // Retrofit uses the first converter factory that accepts a type, so a service converter
        // added here takes precedence and Gson handles what it declines.
        if (until != null) {
            ab.addConverterFactory(until);
        }
        ab.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());

        return ab.build().create(clz);
    }

    static Response applyCommonParams(int type, Interceptor.Chain chain) throws IOException {
        // Invoked per request by CommonParamsInterceptor: rewrites the URL with buildCommonParams,
        // then continues the chain.
        return proceed(chain, CommonParamsBuilder.create(type));
    }

    /** 构建通用参数 */
    static HttpUrl buildCommonParams(int type, Interceptor.Chain chain) {
        HttpUrl.Builder httpUrlBuilder = chain.request().url().newBuilder();

        Map<String, String> commonParams = getService(type).getCommonParams();
        if (commonParams != null) {
            for (Map.Entry<String, String> entry : commonParams.entrySet()) {
                // addQueryParameter appends and never replaces: /api/config?protocol=6 with common
                // params {a=1} becomes /api/config?protocol=6&a=1, and a key already in the URL
                // would appear twice.
                httpUrlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return httpUrlBuilder.build();
    }

    static Response applyExtraParams(int type, Interceptor.Chain chain) throws IOException {
        return proceed(chain, ExtraParamsBuilder.create(type));
    }

    /** 构建业务参数 */
    static HttpUrl buildExtraParams(int type, Interceptor.Chain chain) {
        HttpUrl.Builder httpUrlBuilder = chain.request().url().newBuilder();

        // Unlike common params, these are computed from the current request, which here already
        // carries the common parameters.
        Map<String, String> bizParams = getService(type).getExtraParams(chain.request());
        if (bizParams != null) {
            for (Map.Entry<String, String> entry : bizParams.entrySet()) {
                httpUrlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        return httpUrlBuilder.build();
    }

    public static String getBaseUrl(int type) {
        final String baseUrl;
        // Domain replacement applies in debug builds, or when a DebugModeEvent sticky event
        // exists. Otherwise the registered base URL is used as is.
        if(!ChannelUtils.isDebug() &&
                null == QEventBus.getEventBus().getStickyEvent(CommonEvents.DebugModeEvent.class) ) {
            baseUrl = getService(type).getBaseUrl();
        } else {
            baseUrl = DomainConfigManager.getInstance().replaceDomain(getService(type).getBaseUrl());
        }
        return baseUrl;
    }

    public static String getResolvedHost(int type) {
        // Returns the matching source domain of the selected config, or an empty string when none
        // matches; unlike getBaseUrl it does not check debug mode.
        return DomainConfigManager.getInstance().getHostHeader(getService(type).getBaseUrl());
    }

    private static Response proceed(Interceptor.Chain chain, rx.functions.Func1<Interceptor.Chain, HttpUrl> paramsBuilder) throws IOException {
        HttpUrl newUrl = paramsBuilder.call(chain);
        // Only the URL changes; method, headers and body carry over from the incoming request.
        Request newRequest = chain.request().newBuilder().url(newUrl).build();
        return chain.proceed(newRequest);
    }
}
