/*
 * Stateless singleton that gives ApiClientFactory.execute the signed URL by forwarding the chain
 * to addSignature.
 */
package com.bravero.account.user;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;

final class SignatureFunction implements rx.functions.Func1<Interceptor.Chain, HttpUrl> {

    private static final SignatureFunction INSTANCE = new SignatureFunction();

    public static rx.functions.Func1<Interceptor.Chain, HttpUrl> getInstance() {
        return INSTANCE;
    }

    private SignatureFunction() {
    }

    @Override
    public HttpUrl call(Interceptor.Chain chain) {
        return ApiClientFactory.addSignature(chain);
    }
}
