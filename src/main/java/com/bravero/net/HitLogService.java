/*
 * Retrofit endpoint that posts the log text as the form field content to a URL given on each call.
 */
package com.bravero.net;

import com.bravero.model.BaseResponse;

import retrofit2.http.POST;
import retrofit2.http.Url;

public interface HitLogService {
    @retrofit2.http.FormUrlEncoded
    @POST
    rx.Observable<BaseResponse> postHitLog(@Url String url, @retrofit2.http.Field(value = "content") String content);
}
