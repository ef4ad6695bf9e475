/*
 * Declares the account endpoints, which Retrofit turns into Observables of ModelBase responses.
 * Each path carries protocol=1, and the interceptors in ApiClientFactory append common parameters
 * and a signature to every call. Values go in the query string except password, which the
 * FormUrlEncoded POSTs send in a form body; the signature reads that body too, so password is
 * signed without showing up in the URL.
 */
package com.bravero.account.user;

import common.utils.model.ModelBase;

import retrofit2.http.Field;
import retrofit2.http.Query;

/**
 * logout and sendSmsCode return a bare ModelBase, getImgCode wraps ImgCodeData, and the others
 * wrap User.
 */
public interface UserService {

    //第三方授权登录流程中使用
    @retrofit2.http.GET(value = "/user/authlogin?protocol=1")
    rx.Observable<ModelBase<User>> authLogin(@Query(value = "from") String from, @Query(value = "fuid") String fuid,
                                     @Query(value = "access_token") String access_token, @Query(value = "code") String code,
                                     @Query(value = "u_time") String u_time);

    //获取更新用户信息
    @retrofit2.http.GET(value = "/user/getinfo?protocol=1")
    rx.Observable<ModelBase<User>> getUserInfo(@Query(value = "sid") String sid, @Query(value = "real_uid") String real_uid);

    //忘记密码
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST(value = "/user/findpwd?protocol=1")
    rx.Observable<ModelBase<User>> findPassword(@Query(value = "mobile") String mobile, @Field(value = "password") String password,
                                @Query(value = "code") String code);

    //注册
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST(value = "/user/reg?protocol=1")
    rx.Observable<ModelBase<User>> register(@Query(value = "mobile") String mobile, @Field(value = "password") String password,
                                 @Query(value = "code") String code);

    //登录
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST(value = "/user/login?protocol=1")
    rx.Observable<ModelBase<User>> login(@Query(value = "mobile") String mobile, @Field(value = "password") String password,
                              @Query(value = "imgcode") String imgcode, @Query(value = "vcode") String vcode);

    //登出
    @retrofit2.http.GET(value = "/user/logout?protocol=1")
    rx.Observable<ModelBase> logout();

    // 图形验证码
    @retrofit2.http.GET(value = "/user/rimgcode?protocol=1")
    rx.Observable<ModelBase<ImgCodeData>> getImgCode(@Query(value = "rand") String rand);

    //发送短信验证码
    @retrofit2.http.GET(value = "/user/rcode?protocol=1")
    rx.Observable<ModelBase> sendSmsCode(@Query(value = "rtime") String rtime, @Query(value = "mobile") String mobile,
                              @Query(value = "imgcode") String imgcode, @Query(value = "vcode") String vcode,
                              @Query(value = "ac") String ac);

    //修改密码
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST(value = "/user/changePasswd?protocol=1")
    rx.Observable<ModelBase<User>> changePassword(@Query(value = "mobile") String mobile, @Field(value = "password") String password,
                                  @Query(value = "code") String code);

}
