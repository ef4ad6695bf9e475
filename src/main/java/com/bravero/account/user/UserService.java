package com.bravero.account.user;

import d.c.t;

public interface UserService {

    //第三方授权登录流程中使用
    @d.c.f(a = "/user/authlogin?protocol=1")
    e.c_2<ModelBase<User>> authLogin(@t(a = "from") String from, @t(a = "fuid") String fuid,
                                     @t(a = "access_token") String access_token, @t(a = "code") String code,
                                     @t(a = "u_time") String u_time);

    //获取更新用户信息
    @d.c.f(a = "/user/getinfo?protocol=1")
    e.c_2<Result<User>> getUserInfo(@t(a = "sid") String sid, @t(a = "real_uid") String real_uid);

    //忘记密码
    @d.c.f(a = "/user/findpwd?protocol=1")
    e.c_2<Result<User>> findPassword(@t(a = "mobile") String mobile, @t(a = "password") String password,
                                @t(a = "code") String code);

    //注册
    @d.c.f(a = "/user/reg?protocol=1")
    e.c_2<Result<User>> register(@t(a = "mobile") String mobile, @t(a = "password") String password,
                                 @t(a = "code") String code);

    //登录
    @d.c.f(a = "/user/login?protocol=1")
    e.c_2<Result<User>> login(@t(a = "mobile") String mobile, @t(a = "password") String password,
                              @t(a = "imgcode") String imgcode, @t(a = "vcode") String vcode);

    //登出
    @d.c.f(a = "/user/logout?protocol=1")
    e.c_2<Result> logout();

    // 图形验证码
    @d.c.f(a = "/user/rimgcode?protocol=1")
    e.c_2<Result<ImgCodeData>> getImgCode(@t(a = "rand") String rand);

    //发送短信验证码
    @d.c.f(a = "/user/rcode?protocol=1")
    e.c_2<Result> sendSmsCode(@t(a = "rtime") String rtime, @t(a = "mobile") String mobile,
                              @t(a = "imgcode") String imgcode, @t(a = "vcode") String vcode,
                              @t(a = "ac") String ac);

    //修改密码
    @d.c.f(a = "/user/changePasswd?protocol=1")
    e.c_2<Result<User>> changePassword(@t(a = "mobile") String mobile, @t(a = "password") String password,
                                  @t(a = "code") String code);

}
