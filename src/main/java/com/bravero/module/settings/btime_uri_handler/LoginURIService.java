package com.bravero.module.settings.btime_uri_handler;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.bravero.account.user.User;
import com.bravero.account.user.UserSession;
import com.bravero.annotation.RouterExport;
import com.bravero.router.Router;
import com.bravero.service_interface.ILoginActivityService;
import com.d.a.f;

import common.utils.model.ModelBase;
import common.utils.uri_handler.JsCallback;
import common.utils.uri_handler.btime.UriHandler;
import common.utils.uri_handler.result.ResultType;

import e.c_2;
import e.i.b_2;
import e.i.d_2;
import e.i.e_2;

import java.util.Map;

@RouterExport
public class LoginURIService {

    public static class IsLogin implements UriHandler {

        @Override
        public c_2<Pair<ResultType, Object>> handleURI(Context context, String uri, Map<String, String> parameters) {
            ModelBase<User> sessionModel = new ModelBase<>();
            if (!UserSession.isLoggedOut()) {
                sessionModel.setData(UserSession.getCurrentUser());
                sessionModel.setErrno(0);
                sessionModel.setErrmsg("success");

            } else {
                sessionModel.setData(null);
                sessionModel.setErrno(1);
                sessionModel.setErrmsg("user canceled");
            }
            return c_2.b(new Pair<ResultType, Object>(ResultType.callback,
                    JsCallback.create(parameters.get("callback"), new f().a(sessionModel)).toJavaScript()));
        }
    }

    public static class DoLogin implements UriHandler {

        private String loginCallback;

        private e_2<Pair<ResultType, Object>, Pair<ResultType, Object>> loginResumeSubject;

        private ILoginActivityService.LoginCallback stateListener = new ILoginActivityService.LoginCallback() {
            @Override
            public void onLoginSuccess() {
                if (loginResumeSubject != null && !TextUtils.isEmpty(loginCallback)) {
                    ModelBase<User> sessionModel = new ModelBase<>();
                    if (!UserSession.isLoggedOut()) {
                        sessionModel.setData(UserSession.getCurrentUser());
                        sessionModel.setErrno(0);
                        sessionModel.setErrmsg("success");
                    } else {
                        sessionModel.setData(null);
                        sessionModel.setErrno(1);
                        sessionModel.setErrmsg("user canceled");
                    }
                    loginResumeSubject
                            .a(new Pair<ResultType, Object>(ResultType.callback,
                                    JsCallback.create(loginCallback, new f().a(sessionModel)).toJavaScript()));
                    loginResumeSubject.x_();
                    loginResumeSubject = null;
                    loginCallback = null;
                }
            }
        };

        public DoLogin() {
            ILoginActivityService loginActivityService = Router.getService("settings", "login", ILoginActivityService.class);
            if (loginActivityService != null) {
                loginActivityService.addLoginCallback(stateListener);
            }
        }


        @Override
        public c_2<Pair<ResultType, Object>> handleURI(Context context, String uri, Map<String, String> parameters) {
            c_2 apiResult;
            if (!UserSession.isLoggedOut()) {
                ModelBase<User> sessionModel = new ModelBase<>();
                sessionModel.setData(UserSession.getCurrentUser());
                sessionModel.setErrno(0);
                sessionModel.setErrmsg("success");
                apiResult = c_2.b(new Pair<ResultType, Object>(ResultType.callback, JsCallback.create(parameters.get("callback"), new f()
                        .a(sessionModel)).toJavaScript()));
            } else {
                loginCallback = parameters.get("callback");
                loginResumeSubject = new d_2<>(b_2.o());
                Router.startActivity(context, "settings", "login", null);
                apiResult = loginResumeSubject.d().j();
            }
            return apiResult;
        }
    }

}
