package com.bravero.net;

import b.w;

import com.bravero.hitlog.HitLog;
import com.bravero.hitlog.HitLogConfig;
import com.bravero.model.BaseResponse2;

import d.l;

import java.util.concurrent.TimeUnit;

public class HitLogClient {
    private HitLogClient() {
        initService();
    }

    public static HitLogClient getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        private static HitLogClient instance = new HitLogClient();
    }

    private void initService() {
        if (HitLog.getContext() == null) {
            throw new RuntimeException("HitLog isn`t initialized!");
        }

        w client;
        w.a_2 builder = new w.a_2();
        builder.a(10L, TimeUnit.SECONDS);
        // common parameters
        builder.a(new CommonParamsInterceptor());
        // sign interceptor
        builder.a(new SignInterceptor());
        // CookieJar
        builder.a(CookieStore.getInstance());
        if (HitLog.debugMode) {
            // logging:
            b.b.a_2 loggingInterceptor = new b.b.a_2();
            loggingInterceptor.a(b.b.a_2.a_3.BODY);
            builder.a(loggingInterceptor);
        }
        client = builder.a();

        l retrofit = new l.a_2()
                .a(client)
                .a("http://api.hitlog.example/")
                .a(d.b.a.a_2.a())
                .a(d.a.a.e_2.a())
                .a();

        service = retrofit.a(HitLogService.class);
    }

    private static HitLogService service;
    private HitLogService getService() {
        if (service == null) {
            initService();
        }
        return service;
    }

    public e.c_2<BaseResponse2> reportHitLog(String logs) {
        return getService().postHitLog(HitLogConfig.baseUrl, logs);
    }
}
