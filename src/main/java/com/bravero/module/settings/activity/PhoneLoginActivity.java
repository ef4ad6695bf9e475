/*
 * Signs the user in, either with a phone number and password or by handing off to the WeiboLogin,
 * WXLoginManager, QQLoginHelper and Qh360Launcher flows, and reports success to the caller as
 * RESULT_OK. initContentView binds the views, and initViews wires the listeners. initViews also
 * registers the screen with AccountManager, and onDestroy removes it. The password flow closes the
 * screen itself when errno is 0. The other flows close it through the onLogin2 callback after a
 * 100 ms delay. A text watcher keeps the login button enabled only while both input fields hold
 * text.
 */
package com.bravero.module.settings.activity;

import common.utils.model.ModelBase;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bravero.account.AccountManager;
import com.bravero.account.oauth2.qh360.Qh360Launcher;
import com.bravero.account.oauth2.qq.QQLoginHelper;
import com.bravero.account.oauth2.weibo.WeiboLogin;
import com.bravero.account.oauth2.wxapi.WXLoginManager;
import com.bravero.account.user.User;
import com.bravero.annotation.RouterExport;
import com.bravero.base_utilities.NetworkState;
import com.bravero.base_utilities.ToastUtil;
import com.bravero.module.settings.LoginListeners;
import com.bravero.module.settings.R;
import com.bravero.module.settings.view.LoginInputLayout;
import com.tencent.tauth.Tencent;

import common.utils.page.ThemedActivity;
import common.utils.utils.ImageUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@RouterExport
public class PhoneLoginActivity extends ThemedActivity implements TextWatcher, View.OnClickListener, AccountManager.AccountListener {
    private LoginInputLayout phoneInput;
    private LoginInputLayout passwordInput;
    private Button loginButton;
    private Toolbar toolbar;
    private TextView weiboLoginView;
    private TextView weixinLoginView;
    private TextView qqLoginView;
    /**
     * Handed back from initPage as the page's content view.
     */
    private View contentView2;
    private TextView login360View;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_phone_login);
        phoneInput = (LoginInputLayout) findViewById(R.id.telephone_input_layout);
        passwordInput = (LoginInputLayout) findViewById(R.id.password_input_layout);
        loginButton = (Button) findViewById(R.id.login_btn);
        toolbar= (Toolbar) findViewById(R.id.toolbar);
        weiboLoginView = (TextView) findViewById(R.id.login_weibo);
        weixinLoginView = (TextView) findViewById(R.id.login_weixin);
        qqLoginView = (TextView) findViewById(R.id.login_qq);
        contentView2 = findViewById(R.id.contentview);
        login360View = (TextView) findViewById(R.id.login_360);
    }

    @Override
    public View initPage() {
        return contentView2;
    }

    @Override
    protected void initViews() {
        super.initViews();
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        // Registration makes onLogin2 reach this screen; onDestroy undoes it so AccountManager
        // stops calling a destroyed activity.
        AccountManager.addListener(this);
        phoneInput.addTextWatcher(this);
        passwordInput.addTextWatcher(this);
        weiboLoginView.setOnClickListener(this);
        qqLoginView.setOnClickListener(this);
        login360View.setOnClickListener(this);
        // WeChat clicks go through ImageUtils.setClickAction rather than onClick, which has no
        // branch for login_weixin.
        ImageUtils.setClickAction(weixinLoginView, this::onWeixinLogin);
    }

    final void onNavigationClick(View v) {
        finish();
    }

    /**
     * RESULT_OK is set as soon as the flow starts, before any outcome is known; the screen itself
     * only closes later, through onLogin2.
     */
    void onWeixinLogin(Object v) {
        if (NetworkState.isNetworkAvailable()) {
            WXLoginManager.INSTANCE.login();
            setResult(RESULT_OK);
        } else {
            ToastUtil.show(R.string.net_error);
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown order: clear WeiboLogin state, unregister from AccountManager, then notify
        // LoginListeners before the base class runs.
        WeiboLogin.instance.reset();
        AccountManager.removeListener(this);
        LoginListeners.notifyListeners();
        super.onDestroy();
    }

    /**
     * The dialog cannot be cancelled, so only onCompleted or onError removes it. The request runs
     * on the io scheduler, callbacks come back on the main thread, and bindToLifecycle ties the
     * subscription to this activity's lifecycle.
     */
    public void onLogin(View view) {
        final String mobile = phoneInput.getText().toString();
        final String password = passwordInput.getPassword();
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setIndeterminate(true);
        dialog.setMessage("登录中...");
        dialog.setCancelable(false);
        dialog.show();
        AccountManager
            .login(mobile, password, "", "")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe(new Subscriber<ModelBase<User>>() {
                @Override
                public void onCompleted() {
                    dialog.dismiss();
                }

                @Override
                public void onError(final Throwable e) {
                    e.printStackTrace();
                    ToastUtil.show(R.string.net_error);
                    dialog.dismiss();
                }

                @Override
                public void onNext(ModelBase<User> result) {
                    // A null result shows the network toast. errno 0 reports RESULT_OK and closes
                    // the screen, while any other errno falls through to default and leaves the
                    // screen open.
                    if (result == null) {
                        ToastUtil.show(R.string.net_error);
                    } else {
                        switch (result.errno) {
                            case 0:
                                setResult(RESULT_OK);
                                finish();
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
    }

    public void onRegister(View view) {
        // Starts registration under request code 99, which onActivityResult below recognises.
        PhoneRegisterActivity.startForResult(this, PhoneRegisterActivity.INVOKE_TAG_REGISTER_ACCOUNT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is offered to WeiboLogin first, whatever its request code.
        WeiboLogin.instance.onAuthActivityResult(requestCode, resultCode, data);
        // QQ login request codes are handled by the Tencent SDK
        if (requestCode == 11101 || requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, QQLoginHelper.loginListener);
        } else {
            // Any other request code closes the screen on RESULT_OK, but only code 99 also reports
            // RESULT_OK. onRegister and onForget both use 99, so a successful password recovery
            // also closes this screen with RESULT_OK.
            super.onActivityResult(requestCode, resultCode, data);
            if (resultCode == RESULT_OK) {
                if (requestCode == PhoneRegisterActivity.REQUEST_CODE_REGISTER_ACCOUNT) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    finish();
                }
            }
        }
    }

    public void onForget(View view) {
        PhoneRegisterActivity.startForResult(this, PhoneRegisterActivity.INVOKE_TAG_FIND_PASSWORD);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateLoginButton();
    }

    private void updateLoginButton() {
        // The phone field is read with getText, just as the password field is, and the button is
        // enabled only when neither string is empty.
        String mobile = phoneInput.getText().toString();
        String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(mobile) | TextUtils.isEmpty(password)) {
            loginButton.setEnabled(false);
        } else {
            loginButton.setEnabled(true);
        }
    }

    @Override
    public void finish() {
        // Every finish path, whether back navigation, success or the delayed close, plays the zoom
        // close animation. overridePendingTransition is called right after super.finish.
        super.finish();
        overridePendingTransition(R.anim.zoom_close_enter, R.anim.zoom_close_exit);
    }

    private void finishDelayed() {
        // Posts closeScreen 100 ms later on a Handler bound to the calling thread's looper.
        new Handler().postDelayed(this::closeScreen, 100L);
    }

    final void closeScreen() {
        finish();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.login_weibo) {
            if (NetworkState.isNetworkAvailable()) {
                WeiboLogin.instance.login(this);
                setResult(RESULT_OK);
            } else {
                ToastUtil.show(R.string.net_error);
            }
        } else if (i == R.id.login_qq) {
            if (NetworkState.isNetworkAvailable()) {
                QQLoginHelper.login(this);
            } else {
                ToastUtil.show(R.string.net_error);
            }
        } else if (i == R.id.login_360) {
            if (NetworkState.isNetworkAvailable()) {
                Qh360Launcher.start(this);
            } else {
                ToastUtil.show(R.string.net_error);
            }
        }
    }

    @Override
    public void onLogin2(int mode) {
        setResult(RESULT_OK);
        finishDelayed();
    }

    @Override
    public void onLogout(int mode) {

    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onRegister2(int mode) {

    }

    @Override
    public void onPasswordChange(int mode) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onPhoneChange(int mode) {

    }
}
