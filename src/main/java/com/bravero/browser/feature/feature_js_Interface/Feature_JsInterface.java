/*
 * On init, injects the JavaScript interface objects into the WebView and installs a chrome client
 * and a view client that forward page and prompt events to the JS event dispatcher.
 */
package com.bravero.browser.feature.feature_js_Interface;

import android.content.Context;
import android.webkit.WebView;

import com.bravero.browser.feature.FeatureBase;

public class Feature_JsInterface extends FeatureBase {
    @Override
    public void init() {
        super.init();
        WebView webView = getWebView();
        // With no WebView, nothing is injected and neither client is installed.
        if (webView != null) {
            Context context = webView.getContext();
            // 注入JS接口
            JsInterfaceInjector.injectJsInterfaces(context, webView);
            //初始化Extension_WebChromeClient
            setExtensionWebChromeClient(new JsInterfaceWebChromeClient());
            //初始化Extension_WebViewClient
            setExtensionWebViewClient(new JsInterfaceWebViewClient());
        }
    }
}
