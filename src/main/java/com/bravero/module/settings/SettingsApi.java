/*
 * Retrofit interface for the settings module's server calls. Each method returns an Rx Observable,
 * and the request is sent when that Observable is subscribed, with form fields or fixed query
 * strings built from the annotations.
 */
package com.bravero.module.settings;

import common.utils.model.ModelBase;
import common.utils.model.user.CheckingStatusResult;

import retrofit2.http.POST;

public interface SettingsApi {
    @POST("/api/feedback")
    @retrofit2.http.FormUrlEncoded
    rx.Observable<ModelBase> feedback(
            @retrofit2.http.Field("content") String content,
            @retrofit2.http.Field("connect") String connect,
            @retrofit2.http.Field("feedback_img") String feedback_img
    );

    @retrofit2.http.GET("/user/getCheckingStatus?protocol=1")
    rx.Observable<ModelBase<CheckingStatusResult>> getCheckingStatus();


    /**
     * The avatar parameter is sent as the head_img field. The protocol=1 query is part of the
     * fixed path here and in getCheckingStatus, so callers cannot change it.
     */
    @POST("/media/editUserChannel?protocol=1")
    @retrofit2.http.FormUrlEncoded
    rx.Observable<ModelBase<Object>> editUserChannel(
            @retrofit2.http.Field("id") String id,
            @retrofit2.http.Field("nick_name") String nickName,
            @retrofit2.http.Field("description") String description,
            @retrofit2.http.Field("head_img") String avatar
    );
}
