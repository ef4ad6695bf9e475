/*
 * Keeps account state and network calls in one static class: the server base URL, host, push id
 * and app secret, a shared list of listeners, and the login, register, password and sign-out
 * requests. Each request returns an Observable from the service that ApiClientFactory supplies.
 * Most add a side effect on the main thread that updates UserSession, shows a toast and may
 * broadcast an event. Events reach every registered AccountListener by iterating the shared list
 * on the Android main thread, so callers should register listeners before they start a request
 * whose event they need.
 */
package com.bravero.account;

import com.bravero.resources.AppResources;

import common.utils.model.ModelBase;

import android.text.TextUtils;

import com.bravero.account.user.ApiClientFactory;
import com.bravero.account.user.ImgCodeData;
import com.bravero.account.user.User;
import com.bravero.account.user.UserSession;
import com.bravero.account.storage.AppMetaData;
import com.bravero.base_utilities.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AccountManager {
    /**
     * Evaluated once at class load from ServiceInfo with a trailing slash added; configure or
     * configureWithPush replace it later.
     */
    public static String baseUrl = common.utils.net.service.ServiceInfo.server() + "/";
    public static String pushId = "";
    public static String host = "";
    /**
     * Read from the app's metadata under this key when the class first loads, not on each use.
     */
    public static String appSecret = AppMetaData.getMetaData("BTIME_APP_SECRET");

    /**
     * Overwrites both values outright, so a null argument is stored as null.
     */
    public static void configure(String baseUrl,String host) {
        AccountManager.baseUrl = baseUrl;
        AccountManager.host = host;
    }

    /**
     * Unlike configure, this normalises the push id: null or empty becomes "", so the field is
     * never null after this call.
     */
    public static void configureWithPush(String baseUrl,String host, String pushId) {
        configure(baseUrl,host);

        if (TextUtils.isEmpty(pushId)) {
            // The parameter shadows the field, so this only changes the local value that the next
            // line stores; for example, a null pushId is stored as "".
            pushId = "";
        }
        AccountManager.pushId = pushId;
    }

    /**
     * Shared by every notify method; membership is decided by equals, and each listener appears at
     * most once.
     */
    private static List<AccountListener> listeners = new ArrayList<AccountListener>();
    /**
     * Adding a listener that is already present does nothing.
     */
    public static void addListener(AccountListener listener) {
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    public static void removeListener(AccountListener listener) {
        if (listeners.contains(listener))
            listeners.remove(listener);
    }

    public static void notifyLogin(int from) {
        // Iterates the list when the subscription runs and delivers each callback on the main
        // thread after the current call returns. If a listener throws, the error handler prints
        // it, and RxJava 1 then ends the stream, so later listeners in the list get no callback
        // for this event.
        rx.Observable.just(listeners)
                .flatMap(li -> rx.Observable.from(li))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(listener -> {
                    listener.onLogin2(from);
                }, e -> { e.printStackTrace(); });
    }

    public static void notifyLogout(int from) {
        rx.Observable.just(listeners)
                .flatMap(li -> rx.Observable.from(li))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(listener -> {
                    listener.onLogout(from);
                    }, e -> { e.printStackTrace(); });
    }

    public static void notifyRegister(int from) {
        rx.Observable.just(listeners)
                .flatMap(li -> rx.Observable.from(li))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(listener -> {
                    listener.onRegister2(from);
                }, e -> { e.printStackTrace(); });
    }

    public static void notifyPasswordChange(int from) {
        rx.Observable.just(listeners)
                .flatMap(li -> rx.Observable.from(li))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(listener -> {
                    listener.onPasswordChange(from);
                }, e -> { e.printStackTrace(); });
    }

    public static void notifyPhoneChange(int from) {
        rx.Observable.just(listeners)
                .flatMap(li -> rx.Observable.from(li))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(listener -> {
                    listener.onPhoneChange(from);
                }, e -> { e.printStackTrace(); });
    }

    /**
     * Sent from both outcomes of getUserInfo after the user has been cleared.
     */
    public static void notifyStart() {
        rx.Observable.just(listeners)
                .flatMap(li -> rx.Observable.from(li))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(listener -> {
                    listener.onStart2();
                }, e -> { e.printStackTrace(); });

    }

    public static void notifySuccess() {
        rx.Observable.just(listeners)
                .flatMap(li -> rx.Observable.from(li))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(listener -> {
                    listener.onSuccess();
                    }, e -> { e.printStackTrace(); });

    }

    public static void notifyFinish() {
        rx.Observable.just(listeners)
                .flatMap(li -> rx.Observable.from(li))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(listener -> {
                    listener.onFinish();
                    }, e -> { e.printStackTrace(); });

    }

    public interface AccountListener {
        void onStart2();
        void onLogin2(int from);
        void onLogout(int from);
        void onRegister2(int from);
        void onPasswordChange(int from);
        void onPhoneChange(int from);
        void onSuccess();
        void onFinish();
    }

    // The local user is cleared whether the request succeeds or fails.
    public static rx.Observable<ModelBase> getUserInfo() {
        // The result is returned before the request completes. Exactly one ModelBase is emitted and
        // then completion is signalled, on both the success and error paths.
        rx.subjects.Subject<ModelBase, ModelBase> result = new rx.subjects.SerializedSubject<>(rx.subjects.PublishSubject.create());
        // Runs the service's logout call on the IO scheduler and handles its outcome on the main
        // thread. Either handler clears the user, sends onStart2 and completes the subject.
        ApiClientFactory.getService().logout().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe((v) -> {
            onUserInfoReceived(result,  v);
        }, (e) -> {
            onUserInfoError(result, e);
        });
        // The subject does not replay, so a subscriber that attaches after the main-thread
        // emission receives nothing.
        return result.asObservable();
    }

    private static void onUserInfoReceived(rx.subjects.Subject<ModelBase, ModelBase> result, ModelBase res) {
        UserSession.setCurrentUser(null,true);
        notifyStart();
        ModelBase r= new ModelBase();
        // The reply built here has errno 0 even on the error path, so callers cannot tell from
        // errno whether the call failed; the server reply in res is ignored.
        r.errno=0;
            result.onNext(r);
            result.onCompleted();
    }

    private static void onUserInfoError(rx.subjects.Subject<ModelBase, ModelBase> result, Throwable throwable) {
        throwable.printStackTrace();
        UserSession.setCurrentUser(null,true);
        notifyStart();
        ModelBase r= new ModelBase();
        r.errno=0;
        result.onNext(r);
        result.onCompleted();
    }

    public static rx.Observable<ModelBase<User>> login(String encrytedPhone, String encrytedPassword, String imgcode, String vcode) {
        // Only the observeOn is set here, so the thread of the request itself depends on how the
        // caller or the service subscribes. doOnNext runs before the caller's onNext, and a stream
        // error skips onLoginResult, so no logout event is sent for it.
        return ApiClientFactory.getService().login(encrytedPhone, encrytedPassword, imgcode, vcode)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).doOnNext(AccountManager::onLoginResult);
    }

    static void onLoginResult(ModelBase res) {
        // Success means a non-null reply with errno 0. The user is stored, onLogin2(0) is sent and
        // a success toast is shown. Otherwise onLogout(0) is sent, and the server's message is
        // shown only when a reply exists.
        if (res!=null&&res.errno == 0) {
            UserSession.setCurrentUser((User) res.getData(), true);
            notifyLogin(0);
            ToastUtil.show(AppResources.Strings.login_success);
        } else {
            notifyLogout(0);
            if (res != null) ToastUtil.show(res.getErrmsg());
        }
    }

    public static rx.Observable<ModelBase<User>> loginByCode(String encrytedPhone, String encrytedPassword,String vcode) {
        // Calls the service's findPassword endpoint despite the method name, and then handles the
        // reply with onChangeResult.
        return ApiClientFactory.getService().findPassword(encrytedPhone, encrytedPassword,vcode)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).doOnNext(AccountManager::onChangeResult);
    }

    /**
     * Like onLoginResult but sends no listener event; on errno 0 it stores the returned user and
     * shows change_success.
     */
    static void onChangeResult(ModelBase res) {
        if (res!=null&&res.errno == 0) {
            UserSession.setCurrentUser((User) res.getData(), true);
            ToastUtil.show(AppResources.Strings.change_success);
        } else {
            if (res != null) ToastUtil.show(res.getErrmsg());
        }
    }
    public static rx.Observable<ModelBase<User>> changePassword(String encrytedPhone, String encrytedPassword, String vcode) {
        return ApiClientFactory.getService().changePassword(encrytedPhone, encrytedPassword,vcode)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).doOnNext(AccountManager::onCommitResult);
    }

    /**
     * Handles changePassword replies; like onChangeResult it sends no event, and on success it
     * shows commit_success.
     */
    static void onCommitResult(ModelBase res) {
        if (res!=null&&res.errno == 0) {
            UserSession.setCurrentUser((User) res.getData(), true);
            ToastUtil.show(AppResources.Strings.commit_success);
        } else {
            if (res != null) ToastUtil.show(res.getErrmsg());
        }
    }

    public static rx.Observable<ModelBase<User>> register(String encrytedPhone, String encrytedPassword,String vcode) {
        return ApiClientFactory.getService().register(encrytedPhone, encrytedPassword,vcode)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).doOnNext(AccountManager::onRegisterResult);
    }

    /**
     * Same outcome handling as onLoginResult: success counts as a login and sends onLogin2(0), and
     * failure sends onLogout(0).
     */
    private static void onRegisterResult(ModelBase res) {
        if (res!=null&&res.errno == 0) {
            UserSession.setCurrentUser((User)res.getData(), true);
            notifyLogin(0);
            ToastUtil.show(AppResources.Strings.register_success);
        } else {
            notifyLogout(0);
            if (res != null) ToastUtil.show(res.getErrmsg());
        }
    }

    public static rx.Observable<ModelBase<ImgCodeData>> getImageCode(String rand) {
        // A plain pass-through with no thread switch and no side effects; the caller chooses the
        // schedulers.
        return ApiClientFactory.getService().getImgCode(rand);
    }

    public static rx.Observable<ModelBase> verifyAccount(String rtime, String mobile, String imgcode,String vcode, String ac){
        // Forwards all five arguments unchanged to the SMS-code endpoint, with no handling of the
        // reply.
        return ApiClientFactory.getService().sendSmsCode(rtime,mobile,imgcode,vcode,ac);
    }
}
