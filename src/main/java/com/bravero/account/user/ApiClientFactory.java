package com.bravero.account.user;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.bravero.account.AccountManager;
import com.bravero.account.adapter.RxCallAdapterFactory;
import com.bravero.base_utilities.ActivityTracker;
import com.bravero.base_utilities.ClassSupport;
import com.bravero.base_utilities.DeviceInfo;
import com.bravero.base_utilities.NetworkInfo2;

import b.ab;
import b.s;
import b.t;
import b.w;
import b.z;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public class ApiClientFactory {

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
        w.a_2 okHttpClient = new w.a_2();
        okHttpClient.a(CommonParamsInterceptor.getInstance());
        okHttpClient.a(SignatureInterceptor.getInstance());
        if (!TextUtils.isEmpty(AccountManager.host)) {
            okHttpClient.a(HostInterceptor.getInstance());
        }
        okHttpClient.a(UserCookieJar.getInstance());
        okHttpClient.a(10000L, TimeUnit.SECONDS);
        okHttpClient.b(10000L, TimeUnit.SECONDS);
        d.l.a_2 retrofit = new d.l.a_2()
                .a(okHttpClient.a())
                .a(AccountManager.baseUrl)
                .a(d.a.a.e_2.a());
        //针对string型返回值进行特殊处理
        retrofit.a(new PlainTextConverterFactory());
        retrofit.a(RxCallAdapterFactory.getInstance());
        return retrofit.a().a(UserService.class);
    }

    static ab interceptWithCommonParams(t.a_2 chain) throws IOException {
        return execute(chain, CommonParamsFunction.getInstance());
    }

    static s addCommonParams(t.a_2 chain) {
        s.a_2 httpUrlBuilder = chain.a().a().o();
        //添加公共字段
        Map<String, String> commonParams = buildCommonParams();
        if (commonParams != null) {
            for (Map.Entry<String, String> entry : commonParams.entrySet()) {
                httpUrlBuilder.a(entry.getKey(), entry.getValue());
            }
        }
        return httpUrlBuilder.c();
    }

    static ab interceptWithSignature(t.a_2 chain) throws IOException {
        return execute(chain, SignatureFunction.getInstance());
    }

    static s addSignature(t.a_2 chain) {
        s.a_2 httpUrlBuilder = chain.a().a().o();
        //添加签名字段
        Map<String, String> signatureParams = buildSignature(chain.a());
        if (signatureParams != null) {
            for (Map.Entry<String, String> entry : signatureParams.entrySet()) {
                httpUrlBuilder.a(entry.getKey(), entry.getValue());
            }
        }
        return httpUrlBuilder.c();
    }

    static ab interceptWithHost(t.a_2 chain) throws IOException {
        ab response = null;
        try {
            response = chain.a(chain.a().e().b("Host", AccountManager.host).b());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            response = chain.a(chain.a());
        }
        return response;
    }

    private static ab execute(t.a_2 chain, e.c.o<t.a_2, s> url) {
        //添加签名字段等
        s httpUrl = url.call(chain);
        z request = chain.a()
                .e()
                .a(httpUrl)
                .b();
        ab response = null;
        try {
            response = chain.a(request);
        } catch (Throwable e) {
        }
        return response;
    }

    private static Map<String, String> buildCommonParams() {
        HashMap<String, String> mapParams = new HashMap<>();
        mapParams.put("os", Build.DISPLAY);
        mapParams.put("os_ver", String.valueOf(Build.VERSION.SDK_INT));
        mapParams.put("os_type", "Android");
        mapParams.put("carrier", NetworkInfo2.getCarrier());
        mapParams.put("token", DeviceInfo.getToken());
        mapParams.put("sid", UserSession.getSid());
        mapParams.put("src", "lx_android");
        mapParams.put("net", NetworkInfo2.getNetworkType());
        mapParams.put("u_time", String.valueOf(System.currentTimeMillis() / 1000));
        mapParams.put("push_id", AccountManager.pushId);
        mapParams.put("pro", isQh360() ? "360news" : "");
        return mapParams;
    }

    /**
     * 获取当前版本是否是360版本
     * @return 是否是360版本
     */
    public static boolean isQh360() {
        if (qh360Cache != null) {
            return qh360Cache.booleanValue();
        }
        try {
            Context context = ActivityTracker.getContext();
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

    private static Map<String, String> buildSignature(z request) {
        if (request == null) {
            return null;
        }
        TreeMap<String, String> paramsMap = new TreeMap<>();
        //表单提交方式，把表单参数添加到排序集合中
        if (request.d() != null && request.d() instanceof b.p) {
            b.p formBody = (b.p) request.d();
            for (int i = 0; i < formBody.a(); i++) {
                paramsMap.put(URLDecoder.decode(formBody.a(i)), URLDecoder.decode(formBody.b(i)));
            }
        }
        //把请求参数添加到排序集合中
        if (request.a() != null) {
            for (int i = 0; i < request.a().m(); i++) {
                paramsMap.put(request.a().a(i), request.a().b(i));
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
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        sb.append("&");
        sb.append(AccountManager.appSecret);
        //生成签名
        Map<String, String> signatureParams = new HashMap<>();
        signatureParams.put("u_sign", ClassSupport.digest(sb.toString()) + u_salt);
        signatureParams.put("u_salt", u_salt);
        return signatureParams;
    }

}
