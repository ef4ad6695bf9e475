package com.bravero.net;

import b.ab;
import b.p;
import b.s;
import b.t;
import b.z;

import com.bravero.hitlog.util.Hashing;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class SignInterceptor implements t {
    @Override
    public ab a(t.a_2 chain) throws IOException {
        z request = chain.a();
        s.a_2 urlBuilder = request.a().o();

        Map<String, String> params = buildSignParams(request);
        for (Map.Entry<String, String> param : params.entrySet()) {
            urlBuilder.a(param.getKey(), param.getValue());
        }

        s url = urlBuilder.c();
        request = request.e().a(url).b();
        return chain.a(request);
    }

    // Sign is chars 3..9 of the MD5 over the sorted form and query parameters plus a salt.
    private Map<String, String> buildSignParams(z request) {
        if (request == null) {
            return null;
        }
        TreeMap<String, String> paramsMap = new TreeMap<>();
        if (request.d() != null && request.d() instanceof p) {
            p formBody = (p)request.d();
            for (int i = 0; i < formBody.a(); i++) {
                paramsMap.put(URLDecoder.decode(formBody.a(i)), URLDecoder.decode(formBody.b(i)));
            }
        }
        if (request.a() != null) {
            for (int i = 0; i < request.a().m(); i++) {
                paramsMap.put(request.a().a(i), request.a().b(i));
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
            sb.append(entry.getKey()).append("=").append(entry.getValue() != null ? entry.getValue() : "").append("&");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        sb.append("SIGN_SALT_PLACEHOLDER");
        final String md5Str = Hashing.md5(sb.toString());
        Map<String, String> resultMap = new HashMap<>();
        resultMap.put("sign", md5Str != null ? md5Str.substring(3, 10) : "");
        return resultMap;
    }
}
