/*
 * View client that notifies the JS event dispatcher when a page starts or finishes loading in a
 * WebViewEx, then runs the superclass handling; other WebView types get only the superclass
 * behaviour.
 */
package com.bravero.browser.feature.feature_js_Interface;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.bravero.browser.extension.Extension_WebViewClient;
import com.bravero.browser.foundation.WebViewEx;

public class JsInterfaceWebViewClient extends Extension_WebViewClient {

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!(view instanceof WebViewEx)) {
            super.onPageFinished(view, url);
        } else {
            // JS接口事件派发
            JsEventDispatcher.getInstance().dispatchPageEvent(view, url);
            super.onPageFinished(view, url);
        }
    }
    @Override
    public void onPageStarted(WebView view, String url, Bitmap icon) {
        if (view instanceof WebViewEx) {
            // The dispatcher receives the same page-event call here, on finish, and on each
            // progress change from the chrome client.
            JsEventDispatcher.getInstance().dispatchPageEvent(view, url);
        }
        super.onPageStarted(view, url, icon);
    }
}
