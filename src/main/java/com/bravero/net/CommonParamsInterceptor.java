/*
 * OkHttp interceptor that appends a fixed set of device, app and network fields to the query
 * string of every request, then passes the rebuilt request on down the chain.
 */
package com.bravero.net;

import android.os.Build;

import okhttp3.Response;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

import com.bravero.base_utilities.AppInfo;
import common.utils.ChannelUtils;
import com.bravero.base_utilities.DeviceInfo;
import com.bravero.base_utilities.NetworkState;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CommonParamsInterceptor implements Interceptor {
    @Override
public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl.Builder urlBuilder = request.url().newBuilder();

        Map<String, String> params = buildCommonParams();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // addQueryParameter appends rather than replaces, so a name already in the URL ends up
            // there twice. HashMap iteration also leaves the order of the added fields
            // unspecified.
            urlBuilder.addQueryParameter(param.getKey(), param.getValue());
        }

        HttpUrl url = urlBuilder.build();
        request = request.newBuilder().url(url).build();
        return chain.proceed(request);
    }

    private Map<String, String> buildCommonParams() {
        Map<String, String> map = new HashMap<>();
        map.put("ver", String.valueOf(AppInfo.getVersionName()));
        map.put("channel", ChannelUtils.getChannel());
        map.put("os", Build.DISPLAY);
        // SDK_INT is the numeric API level, sent as text.
        map.put("os_ver", String.valueOf(Build.VERSION.SDK_INT));
        map.put("os_type", "Android");
        map.put("carrier", NetworkState.getCarrier());
        map.put("token", DeviceInfo.getToken());
        // Whole seconds since the epoch: integer division drops the milliseconds, so 1500000000999
        // ms becomes 1500000000.
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("src", "lx_android");
        map.put("net", NetworkState.getNetworkType());

        return map;
    }
}
