package com.bravero.net;

import android.os.Build;

import b.ab;
import b.s;
import b.t;
import b.z;

import com.bravero.hitlog.util.AppInfo;
import com.bravero.hitlog.util.ChannelInfo;
import com.bravero.hitlog.util.DeviceIds;
import com.bravero.hitlog.util.NetworkInfo2;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CommonParamsInterceptor implements t {
    @Override
    public ab a(t.a_2 chain) throws IOException {
        z request = chain.a();
        s.a_2 urlBuilder = request.a().o();

        Map<String, String> params = buildCommonParams();
        for (Map.Entry<String, String> param : params.entrySet()) {
            urlBuilder.a(param.getKey(), param.getValue());
        }

        s url = urlBuilder.c();
        request = request.e().a(url).b();
        return chain.a(request);
    }

    private Map<String, String> buildCommonParams() {
        Map<String, String> map = new HashMap<>();
        map.put("ver", String.valueOf(AppInfo.getVersion()));
        map.put("channel", ChannelInfo.getChannel());
        map.put("os", Build.DISPLAY);
        map.put("os_ver", String.valueOf(Build.VERSION.SDK_INT));
        map.put("os_type", "Android");
        map.put("carrier", NetworkInfo2.getCarrier());
        map.put("token", DeviceIds.getToken());
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("src", "lx_android");
        map.put("net", NetworkInfo2.getNetType());

        return map;
    }
}
