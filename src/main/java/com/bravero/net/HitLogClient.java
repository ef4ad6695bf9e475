/*
 * Lazily built singleton that configures an OkHttp client and Retrofit, then sends hit log content
 * through HitLogService. HitLog must have a context before the first getInstance call, because the
 * constructor builds the service right away.
 */
package com.bravero.net;

import okhttp3.OkHttpClient;

import com.bravero.hitlog.HitLog;
import com.bravero.hitlog.HitLogConfig;
import com.bravero.model.BaseResponse;

import retrofit2.Retrofit;

import java.util.concurrent.TimeUnit;

public class HitLogClient {
    private HitLogClient() {
        initService();
    }

    public static HitLogClient getInstance() {
        return Holder.instance;
    }

    /**
     * The holder class defers construction until getInstance is first called. A throw from
     * initService then surfaces as ExceptionInInitializerError, and later calls fail with
     * NoClassDefFoundError.
     */
    private static class Holder {
        private static HitLogClient instance = new HitLogClient();
    }

    private void initService() {
        if (HitLog.getContext() == null) {
            throw new RuntimeException("HitLog isn`t initialized!");
        }

        OkHttpClient client;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Interceptors run in the order they are added. Common parameters go first, then the sign,
        // which is computed over a request that already carries them, and the logger comes last,
        // so it sees the final URL.
        builder.connectTimeout(10L, TimeUnit.SECONDS);
        // common parameters
        builder.addInterceptor(new CommonParamsInterceptor());
        // sign interceptor
        builder.addInterceptor(new SignInterceptor());
        // CookieJar
        builder.cookieJar(common.utils.net.MemoryCookieJar.getInstance());
        if (HitLog.debugMode) {
            // logging:
            okhttp3.logging.HttpLoggingInterceptor loggingInterceptor = new okhttp3.logging.HttpLoggingInterceptor();
            loggingInterceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(loggingInterceptor);
        }
        client = builder.build();

        // Retrofit requires a base URL that ends in a slash, hence the one appended here.
        Retrofit retrofit = new Retrofit.Builder()
               .client(client)
                .baseUrl(common.utils.net.service.ServiceInfo.server() + "/")
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(retrofit2.adapter.rxjava.RxJavaCallAdapterFactory.create())
                .build();

        service = retrofit.create(HitLogService.class);
    }

    private static HitLogService service;
    private HitLogService getService() {
        if (service == null) {
            initService();
        }
        return service;
    }

    public rx.Observable<BaseResponse> reportHitLog(String logs) {
        return getService().postHitLog(HitLogConfig.baseUrl, logs);
    }
}
