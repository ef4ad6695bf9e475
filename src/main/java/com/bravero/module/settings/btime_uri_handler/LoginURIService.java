/*
 * Answers two URI requests about the user session, each reply being a JavaScript callback string
 * built from a ModelBase serialized with Gson. IsLogin reports the session state at once. DoLogin
 * does the same when a user is already signed in; otherwise it opens the login screen and returns
 * a stream that emits only later, when the listener it registered in its constructor fires. The
 * pending request lives in two instance fields shared by handleURI and that listener, so one
 * DoLogin object tracks one pending login at a time.
 */
package com.bravero.module.settings.btime_uri_handler;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.bravero.account.user.User;
import com.bravero.account.user.UserSession;
import com.bravero.annotation.RouterExport;
import com.bravero.router.Router;
import com.bravero.service_interface.ILoginActivityService;
import com.google.gson.Gson;

import common.utils.model.ModelBase;
import common.utils.uri_handler.JsCallback;
import common.utils.uri_handler.btime.UriHandler;
import common.utils.uri_handler.result.ResultType;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

import java.util.Map;

@RouterExport
public class LoginURIService {

    public static class IsLogin implements UriHandler {

        @Override
        public Observable<Pair<ResultType, Object>> handleURI(Context context, String uri, Map<String, String> parameters) {
            // Errno 0 with the current user means signed in, errno 1 with null data means signed
            // out; the "callback" parameter names the JavaScript function, so a missing parameter
            // passes null to JsCallback.create.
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
            return Observable.just(new Pair<ResultType, Object>(ResultType.callback,
                    JsCallback.create(parameters.get("callback"), new Gson().toJson(sessionModel)).toJavaScript()));
        }
    }

    public static class DoLogin implements UriHandler {

        /**
         * Name of the JavaScript function for the pending login reply; set by handleURI and
         * cleared once the reply is sent.
         */
        private String loginCallback;

        private Subject<Pair<ResultType, Object>, Pair<ResultType, Object>> loginResumeSubject;

        /**
         * Re-reads the session instead of assuming success, so a user still signed out gets errno
         * 1; it does nothing unless a request is pending, and clears both fields afterwards so a
         * later login with no request sends nothing.
         */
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
                            .onNext(new Pair<ResultType, Object>(ResultType.callback,
                                    JsCallback.create(loginCallback, new Gson().toJson(sessionModel)).toJavaScript()));
                    loginResumeSubject.onCompleted();
                    loginResumeSubject = null;
                    loginCallback = null;
                }
            }
        };

        public DoLogin() {
            // If no login service comes back, the listener is not added and a pending request is
            // never answered through it.
            ILoginActivityService loginActivityService = Router.getService("settings", "login", ILoginActivityService.class);
            if (loginActivityService != null) {
                loginActivityService.addLoginCallback(stateListener);
            }
        }


        @Override
        public Observable<Pair<ResultType, Object>> handleURI(Context context, String uri, Map<String, String> parameters) {
            Observable apiResult;
            if (!UserSession.isLoggedOut()) {
                ModelBase<User> sessionModel = new ModelBase<>();
                sessionModel.setData(UserSession.getCurrentUser());
                sessionModel.setErrno(0);
                sessionModel.setErrmsg("success");
                apiResult = Observable.just(new Pair<ResultType, Object>(ResultType.callback, JsCallback.create(parameters.get("callback"), new Gson()
                        .toJson(sessionModel)).toJavaScript()));
            } else {
                loginCallback = parameters.get("callback");
                // Replaces any earlier pending subject and callback. A PublishSubject passes on
                // only items emitted after subscription, and the reply is emitted only after
                // login; the serialized wrapper lets onNext and onCompleted arrive from any
                // thread.
                loginResumeSubject = new SerializedSubject<>(PublishSubject.create());
                Router.startActivity(context, "settings", "login", null);
                // Buffers the single reply if the subscriber has not requested it yet.
                apiResult = loginResumeSubject.onBackpressureBuffer().asObservable();
            }
            return apiResult;
        }
    }

}
