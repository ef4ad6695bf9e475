/*
 * Builds the single Retrofit UserService and the OkHttp pipeline its calls go through. Each
 * request passes CommonParamsInterceptor, which appends device and session query parameters, then
 * SignatureInterceptor, which signs the now complete parameter set, and, when a host is
 * configured, HostInterceptor, which sets the Host header. The small Func1 and Interceptor classes
 * only forward to the static helpers here, and the URL-changing ones share execute to rebuild the
 * request. isQh360 caches its metadata lookup in a static field.
 */
package com.bravero.account.user;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.bravero.account.AccountManager;
import com.bravero.base_utilities.ActivityTracker;
import com.bravero.base_utilities.ClassSupport;
import com.bravero.base_utilities.DeviceInfo;
import com.bravero.base_utilities.NetworkState;

import okhttp3.Response;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public class ApiClientFactory {

    /**
     * LOCK guards lazy creation so concurrent callers share one service instance.
     */
    private static final Object LOCK = new Object();
    private static UserService service = null;
    private static Boolean qh360Cache;

    public static UserService getService() {
        synchronized (LOCK) {
            if (service == null) {
                service = createService();
            }
            return service;
        }
    }

    private static UserService createService() {
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        // Order matters: common parameters are added before the signature is computed, so the
        // signature covers them.
        okHttpClient.addInterceptor(CommonParamsInterceptor.getInstance());
        okHttpClient.addInterceptor(SignatureInterceptor.getInstance());
        // AccountManager.host and baseUrl are read only when the service is first created; later
        // changes do not reach an existing service.
        if (!TextUtils.isEmpty(AccountManager.host)) {
            okHttpClient.addInterceptor(HostInterceptor.getInstance());
        }
        okHttpClient.cookieJar(common.utils.net.MemoryCookieJar.getInstance());
        // Connect and read each time out after 10 seconds.
        okHttpClient.connectTimeout(10000L, TimeUnit.MILLISECONDS);
        okHttpClient.readTimeout(10000L, TimeUnit.MILLISECONDS);
        retrofit2.Retrofit.Builder retrofit = new retrofit2.Retrofit.Builder()
                .client(okHttpClient.build())
                .baseUrl(AccountManager.baseUrl)
                .addCallAdapterFactory(retrofit2.adapter.rxjava.RxJavaCallAdapterFactory.create());
        //针对string型返回值进行特殊处理
        retrofit.addConverterFactory(new PlainTextConverterFactory());
        // Retrofit tries converters in the order added, so String bodies reach the plain-text
        // converter before Gson.
        retrofit.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
        return retrofit.build().create(UserService.class);
    }

    static Response interceptWithCommonParams(Interceptor.Chain chain) throws IOException {
        return execute(chain, CommonParamsFunction.getInstance());
    }

    static HttpUrl addCommonParams(Interceptor.Chain chain) {
        HttpUrl.Builder httpUrlBuilder = chain.request().url().newBuilder();
        //添加公共字段
        Map<String, String> commonParams = buildCommonParams();
        if (commonParams != null) {
            for (Map.Entry<String, String> entry : commonParams.entrySet()) {
                // addQueryParameter appends, so a name already in the URL is sent twice rather
                // than replaced.
                httpUrlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return httpUrlBuilder.build();
    }

    static Response interceptWithSignature(Interceptor.Chain chain) throws IOException {
        return execute(chain, SignatureFunction.getInstance());
    }

    static HttpUrl addSignature(Interceptor.Chain chain) {
        HttpUrl.Builder httpUrlBuilder = chain.request().url().newBuilder();
        //添加签名字段
        Map<String, String> signatureParams = buildSignature(chain.request());
        if (signatureParams != null) {
            for (Map.Entry<String, String> entry : signatureParams.entrySet()) {
                httpUrlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return httpUrlBuilder.build();
    }

    static Response interceptWithHost(Interceptor.Chain chain) throws IOException {
        Response response = null;
        try {
            // If proceeding with the Host header throws, the request is sent once more unchanged;
            // an exception from that second try reaches the caller.
            response = chain.proceed(chain.request().newBuilder().header("Host", AccountManager.host).build());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            response = chain.proceed(chain.request());
        }
        return response;
    }

    private static Response execute(Interceptor.Chain chain, rx.functions.Func1<Interceptor.Chain, HttpUrl> url) throws IOException {
        //添加签名字段等
        HttpUrl httpUrl = url.call(chain);
        Request request = chain.request()
                .newBuilder()
                .url(httpUrl)
                .build();
        return chain.proceed(request);
    }

    private static Map<String, String> buildCommonParams() {
        HashMap<String, String> mapParams = new HashMap<>();
        mapParams.put("os", Build.DISPLAY);
        mapParams.put("os_ver", String.valueOf(Build.VERSION.SDK_INT));
        mapParams.put("os_type", "Android");
        mapParams.put("carrier", NetworkState.getCarrier());
        mapParams.put("token", DeviceInfo.getToken());
        mapParams.put("sid", UserSession.getSid());
        mapParams.put("src", "lx_android");
        mapParams.put("net", NetworkState.getNetworkType());
        // u_time here is in seconds, while authLogin passes its own timestamp in milliseconds.
        mapParams.put("u_time", String.valueOf(System.currentTimeMillis() / 1000));
        mapParams.put("push_id", AccountManager.pushId);
        // pro is 360news only when isQh360 finds the qh360 product type in the app metadata.
        mapParams.put("pro", isQh360() ? "360news" : "");
        return mapParams;
    }

    /**
     * 获取当前版本是否是360版本
     * @return 是否是360版本
     */
    public static boolean isQh360() {
        // Returns the cached answer; the cache is set only after a successful metadata read.
        if (qh360Cache != null) {
            return qh360Cache.booleanValue();
        }
        try {
            Context context = ActivityTracker.getContext();
            // With no tracked context, or if the lookup throws (as when metaData is null), nothing
            // is cached and the call returns false, so the next call tries again.
            if (context != null) {
                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = appInfo.metaData;
                String product = metaData.getString("PRODUCT_TYPE");
                qh360Cache = product != null && product.equals("qh360");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return qh360Cache != null && qh360Cache.booleanValue();
    }

    private static Map<String, String> buildSignature(Request request) {
        if (request == null) {
            return null;
        }
        // TreeMap sorts keys, giving a stable order for the signed string.
        TreeMap<String, String> paramsMap = new TreeMap<>();
        //表单提交方式，把表单参数添加到排序集合中
        if (request.body() != null && request.body() instanceof okhttp3.FormBody) {
            okhttp3.FormBody formBody = (okhttp3.FormBody) request.body();
            for (int i = 0; i < formBody.size(); i++) {
                // Form names and values are URL-decoded to match the decoded form in which query
                // parameters are read.
                paramsMap.put(URLDecoder.decode(formBody.encodedName(i)), URLDecoder.decode(formBody.encodedValue(i)));
            }
        }
        //把请求参数添加到排序集合中
        if (request.url() != null) {
            for (int i = 0; i < request.url().querySize(); i++) {
                // A query parameter overrides a form field of the same name, and with repeated
                // names the last value wins.
                paramsMap.put(request.url().queryParameterName(i), request.url().queryParameterValue(i));
            }
        }
        //生成u_salt
        String u_salt = ClassSupport.createSalt();
        paramsMap.put("u_salt", u_salt);
        //生成拼接签名的字符串
        StringBuilder sb = new StringBuilder();
        Set<Map.Entry<String, String>> entrySet = paramsMap.entrySet();
        for (Map.Entry<String, String> item : entrySet) {
            sb.append(item.getKey());
            sb.append("=");
            sb.append(item.getValue());
            sb.append("&");
        }
        // The map always holds u_salt, so this always drops the trailing ampersand.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        // Example: query a=1 and b=2 with salt S give "a=1&b=2&u_salt=S&" followed by the app
        // secret, and u_sign is the digest of that string with S appended.
        sb.append("&");
        sb.append(AccountManager.appSecret);
        //生成签名
        Map<String, String> signatureParams = new HashMap<>();
        signatureParams.put("u_sign", ClassSupport.digest(sb.toString()) + u_salt);
        // u_salt is also returned so addSignature puts it in the URL next to u_sign.
        signatureParams.put("u_salt", u_salt);
        return signatureParams;
    }

}
