/*
 * Chrome client that, for WebViewEx instances, forwards progress changes and JavaScript prompts to
 * the shared JS event dispatcher and otherwise falls back to the superclass handling.
 */
package com.bravero.browser.feature.feature_js_Interface;

import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.bravero.browser.extension.Extension_WebChromeClient;
import com.bravero.browser.foundation.WebViewEx;

public class JsInterfaceWebChromeClient extends Extension_WebChromeClient {
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (!(view instanceof WebViewEx)) {
            super.onProgressChanged(view, newProgress);
        } else {
            // JS接口事件派发
            WebViewEx webView = (WebViewEx) view;
            // onProgressChanged supplies no URL, so the intercepted URL is read from the WebView;
            // the dispatcher is called on every progress update.
            String url = webView.getInterceptedUrl(false);
            JsEventDispatcher.getInstance().dispatchPageEvent(webView, url);
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public boolean onJsPrompt(android.webkit.WebView webView, String url, String message, String defaultValue, android.webkit.JsPromptResult jsPromptResult) {
        if (webView == null) return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
        if (!(webView instanceof WebViewEx)) return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
        // Reached only for a non-null WebViewEx. If the dispatcher handled the prompt, true is
        // returned to report it handled; otherwise the superclass decides.
        boolean b = JsEventDispatcher.getInstance().dispatchJsPrompt(webView, url, message, defaultValue, jsPromptResult);
        if (b) return true;
        return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
    }
}
