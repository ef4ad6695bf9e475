/*
 * OkHttp interceptor that signs each request. It gathers form and query parameters, sorts them by
 * name, joins and salts them, digests the result and appends a short slice of it as the sign query
 * parameter.
 */
package com.bravero.net;

import okhttp3.Response;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

import com.bravero.base_utilities.ClassSupport;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class SignInterceptor implements Interceptor {
    @Override
public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl.Builder urlBuilder = request.url().newBuilder();

        Map<String, String> params = buildSignParams(request);
        for (Map.Entry<String, String> param : params.entrySet()) {
            urlBuilder.addQueryParameter(param.getKey(), param.getValue());
        }

        HttpUrl url = urlBuilder.build();
        request = request.newBuilder().url(url).build();
        return chain.proceed(request);
    }

    // Sign is chars 3..9 of the MD5 over the sorted form and query parameters plus a salt.
    private Map<String, String> buildSignParams(Request request) {
        if (request == null) {
            return null;
        }
        // A TreeMap sorts the keys so the signed string is stable. Query values are put after form
        // values, so a query parameter overwrites a form field with the same name, and only the
        // last of repeated names survives.
        TreeMap<String, String> paramsMap = new TreeMap<>();
        if (request.body() != null && request.body() instanceof FormBody) {
            FormBody formBody = (FormBody)request.body();
            for (int i = 0; i < formBody.size(); i++) {
                // Form entries are stored encoded, so they are decoded here to match the query
                // values, which are already decoded.
                paramsMap.put(URLDecoder.decode(formBody.encodedName(i)), URLDecoder.decode(formBody.encodedValue(i)));
            }
        }
        if (request.url() != null) {
            for (int i = 0; i < request.url().querySize(); i++) {
                paramsMap.put(request.url().queryParameterName(i), request.url().queryParameterValue(i));
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
            sb.append(entry.getKey()).append("=").append(entry.getValue() != null ? entry.getValue() : "").append("&");
        }
        // Drops the trailing ampersand, so a=1&b=2& becomes a=1&b=2. The salt then follows
        // directly with no separator.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        sb.append("SIGN_SALT_PLACEHOLDER");
        final String md5Str = ClassSupport.digest(sb.toString());
        Map<String, String> resultMap = new HashMap<>();
        // substring(3, 10) takes seven characters and needs a digest at least ten characters long.
        resultMap.put("sign", md5Str != null ? md5Str.substring(3, 10) : "");
        return resultMap;
    }
}
