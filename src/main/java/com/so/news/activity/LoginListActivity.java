/*
 * Login screen that offers Weibo or account-manager sign-in, and finishes with RESULT_OK once
 * either succeeds. Weibo goes through `SsoHandler`: `AuthDialogListener` saves a valid token and
 * starts `GetUserInfoTask`, whose result reaches `onGetWeiboInfoListener`. The account-manager
 * route depends on `mAmReady`, which `AccountListener` sets as the service connects and
 * disconnects. It opens either an account picker or an add-account screen for a result, and
 * `onActivityResult` closes this screen when either one returns anything but a cancel.
 */
package com.so.news.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.qihoo360.accounts.QihooAccount;
import com.qihoo360.accounts.sso.cli.IQihooAmListener;
import com.qihoo360.accounts.sso.cli.QihooAccountManager;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.so.news.R;
import com.so.news.net.NetRequestListener;
import com.so.news.prefs.AppPrefs;
import com.so.news.utils.DemoConstant;
import com.so.news.utils.ToastHelper;
import com.so.news.kandian.BaseUtil;
import com.so.news.model.User;
import com.so.news.task.GetUserInfoTask;

public class LoginListActivity extends BaseNoFragmentActivity implements
        View.OnClickListener {

    /**
     * Set to this activity in `onCreate`, after `initWeiboHandler`, and used by the nested
     * listeners as the context for toasts and saved prefs.
     */
    Activity activity;
    private SsoHandler mSsoHandler;

    private static final String TAG = "ACCOUNT.LoginListActivity";
    public static final boolean LOGD_ENABLED = false;

    /**
     * Created in `onCreate` with `mAmListener`, which reports service state back through
     * `mAmReady` and calls `reconnect` on this manager.
     */
    QihooAccountManager mAm;

    /**
     * Written only by `AccountListener`; it stays false until the service reports connected.
     */
    boolean mAmReady;

    /**
     * Filled by `doCommandGetAccounts`, and only while the service is ready.
     */
    private QihooAccount[] mQihooAccounts;

    private static final int SELECT_ACCOUNT_REQUEST_CODE = 1;

    private static final int LOGIN_WITH_QIHOO = 2;

    private View login_weibo;
    private View login_qihoo;
    private View night_mode;

    // remaining attempts to reconnect the SSO service
    int mAmRestart = 3;

    /**
     * Holds this activity, so callbacks can update `mAmReady` and `mAmRestart` directly.
     */
    private final IQihooAmListener mAmListener = new AccountListener(this);

    /**
     * Receives the user fetched after a Weibo token is accepted, and finishes this screen on
     * success.
     */
    NetRequestListener<User> onGetWeiboInfoListener = new WeiboInfoListener(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back:

            BaseUtil.umengEventAnalytic(getApplicationContext(),
                    "Top_bar_bottom_back");

            finish();
            break;

        case R.id.login_weibo:

            loginWithWeibo();

            BaseUtil.umengEventAnalytic(v.getContext(), "login_sina");

            break;
        case R.id.login_qihoo:

            BaseUtil.umengEventAnalytic(v.getContext(), "login_360");

            loginWithQihoo();

            break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_loginlist);

        login_weibo = findViewById(R.id.login_weibo);
        login_qihoo = findViewById(R.id.login_qihoo);

        night_mode = findViewById(R.id.night_mode);

        findViewById(R.id.btn_back).setOnClickListener(this);
        login_weibo.setOnClickListener(this);
        login_qihoo.setOnClickListener(this);

        // The Weibo handler is built before `activity` is assigned. This works only because the
        // handler does not read `activity`.
        initWeiboHandler();

        activity = this;

        initSsoService();
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean isNightMode = AppPrefs.isNightMode(getApplicationContext());
        // Checked on every resume, so a night-mode change made on another screen takes effect when
        // the user returns here.
        switchNightMode(isNightMode);
    }

    private void initWeiboHandler() {
        WeiboAuth authInfo = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY",
                "https://api.weibo.com/oauth2/default.html", "all");
        mSsoHandler = new SsoHandler(this, authInfo);
    }

    private void loginWithWeibo() {
        mSsoHandler.authorize(new AuthDialogListener(this), null);
    }

    private void loginWithQihoo() {
        String name = AppPrefs.getAccountName(getApplicationContext());

        // A missing saved name becomes "", so the add-account screen always gets a non-null
        // `init_user` extra.
        if (TextUtils.isEmpty(name))
            name = "";

        doCommandCustomAddAccountsForSso(
                255, name);// 登录

    }

    private void doCommandCustomAddAccountsForSso(int type, String init) {
        Intent it;
        // The toast does not stop the flow. When the service is not ready, control falls through
        // and the add-account screen still opens.
        if (!mAmReady) {
            Toast.makeText(this, "SSO未连接成功", Toast.LENGTH_LONG).show();
        }
        // Type 255, which is what `loginWithQihoo` passes, first offers any accounts already known
        // to the service. With zero accounts it falls through to the add-account screen.
        if (mAmReady
                && type == 255) {
            doCommandGetAccounts();
            if (mQihooAccounts.length > 0) {
                it = new Intent(this, CustomSelectAccountsActivity.class);
                it.putExtra("accounts", mQihooAccounts);
                startActivityForResult(it, SELECT_ACCOUNT_REQUEST_CODE);
                return;
            }
        }
        it = new Intent(this, CustomAddAccountsForSsoActivity.class);
        initIntent(it, type, init);
        startActivityForResult(it, LOGIN_WITH_QIHOO);
    }

    private void doCommandGetAccounts() {
        if (!mAmReady)
            Toast.makeText(this, "网络不给力", Toast.LENGTH_LONG).show();
        else
            mQihooAccounts = mAm.getAccounts();
    }

    /**
     * Copies the add type, the initial user name, the registration options from `DemoConstant` and
     * the client credentials into the extras the add-account screen reads.
     */
    private void initIntent(Intent it, int type, String init) {
        it.putExtra("add_type", type);
        it.putExtra("init_user", init);

        // 使用account的前端UI所支持的登录/注册项目。
        it.putExtra("add_email_type", DemoConstant.ACCOUNT_REGISTER_EMAIL_ACTIVE);
        it.putExtra("add_email", DemoConstant.ACCOUNT_REGISTER_NEED_EMAIL);
        it.putExtra("add_mobile_type", DemoConstant.ACCOUNT_REGISTER_MOBILE_TYPE);

        // 指定client认证信息
        it.putExtra("client_auth_from", "YOUR_CLIENT_AUTH_FROM");
        it.putExtra("client_auth_sign_key", "YOUR_SIGN_KEY");
        it.putExtra("client_auth_crypt_key", "YOUR_CRYPT_KEY");
    }

    private void initSsoService() {
        // The client credential strings here match those `initIntent` puts in the add-account
        // extras.
        mAm = new QihooAccountManager(this, mAmListener,
                this.getMainLooper(), "YOUR_CLIENT_AUTH_FROM",
                "YOUR_SIGN_KEY", "YOUR_CRYPT_KEY");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Weibo SSO delivers its result through this activity, so the handler must see every
        // result before the request-code switch runs.
        if (mSsoHandler != null)
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        switch (requestCode) {
        case SELECT_ACCOUNT_REQUEST_CODE:
            // Any result other than a cancel counts as a completed login, and this screen reports
            // RESULT_OK to its caller.
            if (resultCode != Activity.RESULT_CANCELED) {
                setResult(Activity.RESULT_OK);
                finish();
            }
            break;
        case LOGIN_WITH_QIHOO:
            if (resultCode != Activity.RESULT_CANCELED) {
                setResult(Activity.RESULT_OK);
                finish();
            }
            break;
        }
    }

    private void switchNightMode(boolean isNightMode) {
        if (isNightMode) {
            // `night_mode` is an overlay view. Day mode uses INVISIBLE, so the overlay keeps its
            // place in the layout.
            night_mode.setVisibility(View.VISIBLE);
        } else {
            night_mode.setVisibility(View.INVISIBLE);
        }
    }

    static class AuthDialogListener implements WeiboAuthListener {

        final LoginListActivity loginActivity;

        AuthDialogListener(LoginListActivity activity) {
            this.loginActivity = activity;
        }

        @Override
        public void onCancel() {
            ToastHelper.getInstance(loginActivity.activity).show(
                    R.string.login_cancel);
        }

        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            Oauth2AccessToken accessToken = Oauth2AccessToken
                    .parseAccessToken(values);
            // A token that is missing or has already expired is dropped without a message, and the
            // user stays on this screen.
            if (accessToken != null && accessToken.isSessionValid()) {
                AppPrefs.saveWeiboToken(loginActivity.activity,
                        accessToken.getToken(), accessToken.getExpiresTime(),
                        accessToken.getUid());

                // The uid and token just saved are used to fetch the profile, and the result goes
                // to `onGetWeiboInfoListener`.
                GetUserInfoTask task = new GetUserInfoTask(loginActivity.activity,
                        accessToken.getUid(), accessToken.getToken(),
                        loginActivity.onGetWeiboInfoListener);
                task.exe();
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            ToastHelper.getInstance(loginActivity.activity).show(
                    R.string.login_failure);
        }

    }
}
