package com.bravero.module.settings;

import common.utils.model.ModelBase;
import common.utils.model.news.Result;
import common.utils.model.user.CheckingStatusResult;

import d.c.o;

public interface SettingsApi {
    /**
     * The feedback path has no fixed query string. The other two endpoints always send protocol=1.
     */
    @o(a = "/api/feedback")
    @d.c.e_2
    e.c_2<Result> feedback(
            @d.c.c_2(a = "content") String content,
            @d.c.c_2(a = "connect") String connect,
            @d.c.c_2(a = "feedback_img") String feedback_img
    );

    @d.c.f(a = "/user/getCheckingStatus?protocol=1")
    e.c_2<ModelBase<CheckingStatusResult>> getCheckingStatus();


    /**
     * Sent keys differ from parameter names: nickName goes as nick_name and avatar as head_img.
     */
    @o(a = "/media/editUserChannel?protocol=1")
    @d.c.e_2
    e.c_2<ModelBase<Object>> editUserChannel(
            @d.c.c_2(a = "id") String id,
            @d.c.c_2(a = "nick_name") String nickName,
            @d.c.c_2(a = "description") String description,
            @d.c.c_2(a = "head_img") String avatar
    );
}
