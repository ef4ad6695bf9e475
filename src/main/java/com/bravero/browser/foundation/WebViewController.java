/*
 * Builds one WebViewBaseUI with its WebViewEx, gives the UI the feature list and installs a
 * FeatureWebViewClient and a FeatureWebChromeClient built on that list, then acts as the feature
 * registry and the entry point for loading, scripting, pausing and teardown. The features list is
 * shared by reference with the UI and the web client, so features added later are seen by WebView
 * callbacks too. destroy2 fires preAction_destroy, detaches and destroys the WebView, drops the
 * UI, fires postAction_destroy and releases every feature; afterwards getWebView returns null.
 */
package com.bravero.browser.foundation;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.bravero.browser.WebViewDebug;
import com.bravero.browser.feature.FeatureBase;
import com.bravero.browser.ui.WebViewBaseUI;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class WebViewController {

    protected Context context;

    private WebViewBaseUI webViewUI;

    /**
     * A CopyOnWriteArrayList, so loops over it keep working while features are added or released
     * during a dispatch.
     */
    List<FeatureBase> features = new CopyOnWriteArrayList<FeatureBase>();

    public WebViewController(Context context) {
        this.context = context;

        // Field initializers run before this, so the features list already exists but is still
        // empty when setupWebView uses it.
        setupWebView();
    }

    private void setupWebView() {

        webViewUI = new WebViewBaseUI(context);


        // Without a WebView no clients or feature list are wired; the controller still works, but
        // getWebView returns null and page calls do nothing.
        if (webViewUI.getWebView() == null) {
            return;
        }

        webViewUI.setFeatureList(features);

        webViewUI.setWebViewController(this);

        FeatureWebViewClient webViewClient = new FeatureWebViewClient(features);

        FeatureWebChromeClient webChromeClient = new FeatureWebChromeClient(features);

        webViewUI.getWebView().setWebChromeClient(webChromeClient);
        webViewUI.getWebView().setWebViewClient(webViewClient);

        // Empty when reached from the constructor, so no feature is initialized here; features
        // added later are initialized by addFeature.
        for (FeatureBase featureObj : features) {
            if (featureObj != null) {
                featureObj.setWebViewController(this);
                featureObj.init();
            }
        }
    }

    public Context getContext() {
        return context;
    }

    public void setWebViewUI(WebViewBaseUI webViewBaseUI) {
        this.webViewUI = webViewBaseUI;
    }

    public WebViewBaseUI getWebViewUI() {
        return webViewUI;
    }

    public WebViewEx getWebView() {
        WebViewEx webView = null;
        try {
            webView = getWebViewUI().getWebView();
        } catch (Throwable ex) {
            webView = null;
        }
        return webView;
    }

    public void addFeature(FeatureBase featureObj) {
        // At most one feature per exact runtime class: a second instance of the same class is
        // dropped without init, while a subclass counts as a different class.
        for (FeatureBase f : features) {
            if (f.getClass().equals(featureObj.getClass())) {
                return;
            }
        }
        features.add(featureObj);
        featureObj.setWebViewController(this);
        // init runs only while a UI exists; after destroy2 sets the UI to null, a new feature gets
        // the controller but is not initialized.
        if (webViewUI != null) {
            featureObj.init();
        }
    }

    public void releaseFeatures() {
        for (FeatureBase featureObj : features) {
            // Each feature is uninitialized before its controller link is cleared, and the list is
            // emptied only after every feature is processed.
            featureObj.unInit();

            featureObj.setWebViewController(null);
        }
        features.clear();
    }

    public Object dispatchEvent(Class<? extends FeatureBase> featureClass, String eventName, Object... args) {
        for (FeatureBase featureObj : features) {
            if (featureObj.getClass().equals(featureClass)) {
                // Only the first feature of exactly this class is asked; with no match the result
                // is null, which looks the same as a feature that returns null.
                return featureObj.onReceiveEvent(eventName, args);
            }
        }
        return null;
    }

    public void loadUrl(String url) {
        loadUrlWithHeaders(url, null);
    }

    public void loadUrlWithHeaders(String url, Map<String, String> additionalHttpHeaders) {
        // A null or empty URL is ignored, and a null or empty header map uses the one-argument
        // loadUrl.
        if(!TextUtils.isEmpty(url)) {
            try {
                if (additionalHttpHeaders == null || additionalHttpHeaders.size() == 0) {
                    getWebView().loadUrl(url);
                } else {
                    getWebView().loadUrl(url, additionalHttpHeaders);
                }
            } catch (Throwable e) {
                // Any failure, including a null WebView, is swallowed and logged only when debug
                // logging is on.
                if (WebViewDebug.getLogEnabled()) {
                    Log.e("WebViewController", "", e);
                }
            }
        }
    }

    public void evaluateJavascript(String js) {
        WebViewEx webView = getWebView();
        if (webView != null) {
            webView.loadJavaScript(js);
        }
    }

    public void destroy2() {
        // After the first run the UI is null, so repeated calls return here and do nothing.
        if (getWebViewUI() == null || getWebView() == null) {
            return;
        }
        // Features get preAction_destroy while the WebView is still whole; postAction_destroy
        // comes after the UI is set to null, when getWebView already returns null.
        FeatureBase.raiseWebViewActionExtension(features, "preAction_destroy");

        removeWebView();

        clearHistory2();

        getWebView().destroy();

        getWebViewUI().removeAllViews();

        setWebViewUI(null);

        FeatureBase.raiseWebViewActionExtension(features, "postAction_destroy");

        // Runs last so every feature is still registered for both destroy events.
        releaseFeatures();
    }

    public void clearHistory2() {
        try {
            getWebView().clearHistory();
        } catch (Throwable ex) {

        }
    }

    public void removeWebView() {
        try {
            getWebView().clearContent();
            // Only a ViewGroup parent can take removeView; any throw in this block, including a
            // null WebView, is swallowed.
            if (webViewUI.getParent() != null && webViewUI.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup)webViewUI.getParent();
                parent.removeView(webViewUI);
            }

        } catch (Throwable ex) {
            ;
        }
    }

    public void pauseWebView() {
        try {
            // getMethod finds public methods including inherited ones; a null WebView or a missing
            // method is swallowed, making this a no-op.
            getWebView().getClass().getMethod("onPause").invoke(getWebView(), (Object[])null);
        } catch (Throwable ex) {

        }
    }

    public void resumeWebView() {
        try {
            getWebView().getClass().getMethod("onResume").invoke(getWebView(), (Object[])null);
        } catch (Throwable ex) {

        }
    }

}
