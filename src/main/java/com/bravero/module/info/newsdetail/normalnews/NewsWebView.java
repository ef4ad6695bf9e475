/*
 * Shows a news article in a web view that loads a bundled detail page and renders content by
 * calling its JavaScript functions. The constructor sets up the settings, a client and a bridge
 * object, then starts loading the page. initRender builds the init call from the article JSON and
 * user settings, then either runs it at once or, if the page has not finished loading, stores it
 * for onPageFinished to run. renderArticle then finishes rendering, applies night mode and lazy
 * image loading, and fires the finish callback; the remaining setters pass values on to the
 * bridge.
 */
package com.bravero.module.info.newsdetail.normalnews;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bravero.account.user.UserSession;
import com.bravero.base_utilities.AppInfo;
import com.bravero.base_utilities.NetworkState;
import com.bravero.module.info.newsdetail.NewsDetailContract;
import com.bravero.router.Router;
import com.bravero.service_interface.IUserConfigService;

import common.utils.ChannelUtils;
import common.utils.uri_handler.UriRouter;
import common.utils.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsWebView extends WebView {

    private NewsWebJsInterface bridge;
    private rx.functions.Action0 finishCallback;

    public void setLoadFinishCallback(rx.functions.Action0 loadFinishCallback) {
        finishCallback = loadFinishCallback;
    }

    public NewsWebView(Context context) {
        this(context, null);
    }

    public NewsWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Settings, client and bridge must be in place before the page starts loading, so
     * configureSettings runs first.
     */
    public NewsWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configureSettings();
        loadUrl("file:///android_asset/html/news-detail.html");
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void configureSettings() {
        WebSettings setting = getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setLoadWithOverviewMode(true);
        setting.setUseWideViewPort(false);
        setting.setDomStorageEnabled(true);

        // An 8 MB application cache (1024 * 1024 * 8 = 8,388,608 bytes) kept in the app's cache
        // directory.
        setting.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getContext().getCacheDir().getAbsolutePath();
        setting.setAppCachePath(appCachePath);
        setting.setAllowFileAccess(true);

        // Adds a suffix to the user agent naming the app type and version, which the loaded pages
        // can read.
        if (ChannelUtils.isNewsChannel()) {
            setting.setUserAgentString(setting.getUserAgentString() +
                    "(feedapp|android|" + AppInfo.getVersionName() + ")");
        } else {
            setting.setUserAgentString(setting.getUserAgentString() +
                    "(mainapp|android|" + AppInfo.getVersionName() + ")");
        }

        setting.setAppCacheEnabled(true);
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        setWebViewClient(webViewClient);
        WebChromeClient chromeClient = new WebChromeClient();
        setWebChromeClient(chromeClient);
        // The view's context must be an Activity, or this cast fails. The same bridge object is
        // exposed to page scripts under three names.
        bridge = new NewsWebJsInterface((Activity) getContext(), this);
        addJavascriptInterface(bridge, "$_news");
        addJavascriptInterface(bridge, "$_related");
        addJavascriptInterface(bridge, "$_video");
    }

    public void initRender(String articleJsonStr) {
        synchronized (this) {
            // Does nothing for null or empty JSON.
            if (!TextUtils.isEmpty(articleJsonStr)) {
                IUserConfigService configService = Router.getService("settings", "config", IUserConfigService.class);
                // The font size sent is one more than the value returned by getUserId.
                int fontSize = configService.getUserId() + 1;
                int networkStatus = NetworkState.getNetworkStatus();
                JSONObject config = new JSONObject();
                try {
                    config.put("fontsize", fontSize);
                    // A network status of 0 is sent as wifi and any other value as mobile;
                    // nightmode below is 0 when isVerified is true and 1 otherwise.
                    config.put("networkstatus", networkStatus == 0 ? "wifi" : "mobile");
                    config.put("userinfo", JsonUtils.toJson(UserSession.getCurrentUser()));
                    config.put("isLogin", !UserSession.isLoggedOut());
                    config.put("browse_mode", configService.getStatus());
                    config.put("nightmode", configService.isVerified() ? 0 : 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String js = "javascript:init(" + articleJsonStr + "," + config.toString() + ");";
                // Rendering waits until the detail page has finished loading
                if (pageLoaded) {
                    renderArticle(js);
                } else {
                    pendingRender = js;
                }
            }
        }
    }

    /**
     * Holds the init call made before the page loaded; a second initRender before the load
     * replaces it.
     */
    String pendingRender;
    /**
     * Set by the first onPageFinished and never cleared, so later loads in this view do not queue
     * renders again.
     */
    boolean pageLoaded;

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Always returns true, so the web view never follows a link by itself; supported URIs
            // go to the URI router, and when it emits a non-null pair, the pair's second value is
            // loaded here.
            if (!TextUtils.isEmpty(url)) {
                Log.d("---> ", "shouldOverrideUrlLoading(): url: " + url);
                if (UriRouter.getInstance().isSupported(url)) {
                    UriRouter.getInstance()
                            .handleUri(view.getContext(), url)
                            .filter(pair -> isPairPresent(pair))
                            .subscribe(pair -> loadSecondUrl(pair), throwable -> throwable.printStackTrace());
                }
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            synchronized (this) {
                // Only the first finished load flushes the pending render.
                if (!pageLoaded) {
                    pageLoaded = true;
                    if (!TextUtils.isEmpty(pendingRender)) {
                        renderArticle(pendingRender);
                    }
                }
            }
        }

        private void loadSecondUrl(Pair pair) {
            NewsWebView.this.loadUrl((String) pair.second);
        }

        private Boolean isPairPresent(Pair pair) {
            return pair != null;
        }
    };

    /**
     * Runs the init script first, then signals the page that rendering is done, applies night mode
     * only when isVerified is true, starts lazy image loading, and only then notifies the finish
     * callback.
     */
    public void renderArticle(String js) {
        loadUrl(js);
        loadUrl("javascript:$ContentRender.done()");

        IUserConfigService configService = Router.getService("settings", "config", IUserConfigService.class);
        if (configService.isVerified()) {
            String nightModeJS = "javascript:$ContentRender.nightMode(1);";
            loadUrl(nightModeJS);
        }
        loadUrl("javascript:$ContentRender.lazyLoadImage();");
        if (finishCallback != null) {
            finishCallback.call();
        }
    }

    public void onPageStateChanged(int status) {
        // A status of -1 triggers lazy image loading again; other values do nothing.
        if (status == -1) {
            String js = "javascript:$ContentRender.lazyLoadImage();";
            loadUrl(js);
        }
    }

    public void enableBridgeFlag() {
        bridge.setResize(true);
    }

    public void setZm(String zm) {
        bridge.setExtraInfo(zm);
    }

    public void setWapUrl(String url) {
        bridge.setWapUrl(url);
    }

    public void setController(NewsDetailContract.NewsDetailController controller) {
        bridge.setController(controller);
    }
}
