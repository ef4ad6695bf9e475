/*
 * Runs the 360 account OAuth sign-in in a WebView. After the layout and toolbar are set up,
 * cookies are cleared and the authorize page loads. Each navigation is checked for a code query
 * parameter, and a non-empty code goes to the app's auth-login API, whose result sets the current
 * user and reports to AccountManager before the screen finishes. The back key also shows a toast
 * and notifies on exit, while toolbar navigation just finishes.
 */
package com.bravero.account.oauth2.qh360.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bravero.account.AccountManager;
import com.bravero.resources.AppResources;
import com.bravero.account.storage.AppMetaData;
import com.bravero.account.user.ApiClientFactory;
import common.utils.model.ModelBase;
import com.bravero.account.user.User;
import com.bravero.account.user.UserSession;
import com.bravero.base_utilities.ToastUtil;

import rx.Observer;

public class Qh360LoginActivity extends com.trello.rxlifecycle.components.support.RxAppCompatActivity {
    /**
     * Read once at class load; a null value is concatenated as the text "null" into the authorize
     * URL below. The 360 OAuth page is reached at the server the setting names.
     */
    private static final String appKey = AppMetaData.getMetaData("360_APP_KEY");
    /**
     * Asks for an authorization code (response_type=code), which the WebViewClient below picks out
     * of a later page URL.
     */
    private static final String authorizeUrl = common.utils.net.service.ServiceInfo.server() + "/oauth2/authorize?client_id=" + appKey
            + "&response_type=code&redirect_uri=oob&scope=basic&display=mobile.new&relogin=newsapp.example";
    private Toolbar toolbar;
    private WebView webView;

    /**
     * super finishes the activity first, so the cancel toast and notifySuccess run only for a
     * back-key exit.
     */
    @Override public void onBackPressed() {
        super.onBackPressed();
        ToastUtil.show(AppResources.Strings.login_cancel);
        AccountManager.notifySuccess();
    }
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.activity_qh360login);
        // Both init methods call findViewById, so they must follow setContentView.
        initToolbar();
        initWebView();
    }

    private void initWebView() {
        webView = (WebView) findViewById(AppResources.Id.webView);
        WebSettings ws = webView.getSettings();
        ws.setSaveFormData(false);
        ws.setSavePassword(false);
        ws.setJavaScriptEnabled(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setLoadWithOverviewMode(true);

        CookieManager cookieManager = CookieManager.getInstance();
        // Clears every WebView cookie in the app before loading, so the 360 page opens with no
        // stored session.
        cookieManager.removeAllCookie();
        webView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                String code = null;
                // A NullPointerException here shows a failure toast and leaves code null, so no
                // request is sent.
                try {
                    code = uri.getQueryParameter("code");
                } catch (NullPointerException e) {
                    ToastUtil.show("360帐号授权失败");
                }
                if (!TextUtils.isEmpty(code)) {
                    Log.d("QhloginActivity", "auth code received");
                    // Login type "5" sends empty openid and token fields, the code, and the
                    // current millisecond time as a string. The work runs on io, results arrive on
                    // the main thread, and the subscription is bound to this activity's lifecycle.
                    ApiClientFactory.getService().authLogin("5", "", "", code, "" + System.currentTimeMillis()).subscribeOn(rx.schedulers.Schedulers.io())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).compose(Qh360LoginActivity.this.bindToLifecycle()).subscribe(new Observer<ModelBase<User>>() {
                        @Override
                        public void onCompleted() {
                            Qh360LoginActivity.this.finish();
                        }

                        @Override
                        public void onNext(ModelBase<User> result) {
                            // errno 0 stores the user and reports login(4). Otherwise it reports
                            // logout(4), plus the server's errmsg as a toast when a result exists.
                            if(result!=null && result.getErrno()==0){
                                UserSession.setCurrentUser(result.getData(), true);
                                AccountManager.notifyLogin(4);
                            } else {
                                AccountManager.notifyLogout(4);
                                if (result != null) {
                                    ToastUtil.show(result.getErrmsg());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            t.printStackTrace();
                            AccountManager.notifyLogout(4);
                            Qh360LoginActivity.this.finish();
                        }

                    });
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.loadUrl(authorizeUrl);
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(AppResources.Id.toolbar);
        toolbar.setNavigationOnClickListener(new android.view.View.OnClickListener() {
            @Override public void onClick(android.view.View v) {
                onNavigationClick(v);
            }
        });
    }

    private void onNavigationClick(android.view.View v) {
        this.finish();
    }
    public static void launch(Context context) {
        Intent intent = new Intent(context, Qh360LoginActivity.class);
        context.startActivity(intent);
    }
}
