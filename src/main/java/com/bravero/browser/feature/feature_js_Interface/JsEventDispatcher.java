package com.bravero.browser.feature.feature_js_Interface;

import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.bravero.browser.foundation.WebViewEx;

/**
 * Page events and prompts of a WebView, handed to the JavaScript interfaces that
 * JsInterfaceManager keeps for it.
 */
public class JsEventDispatcher {

    private static final JsEventDispatcher instance = new JsEventDispatcher();

    public static JsEventDispatcher getInstance() {
        return instance;
    }

    /**
     * A page started, progressed or finished: its interfaces are (re)defined in the page.
     */
    public void dispatchPageEvent(WebView webView, String url) {
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        String script = JsInterfaceManager.getInstance().getInjectScript(webView);
        if (script != null) {
            if (webView instanceof WebViewEx) {
                ((WebViewEx) webView).loadJavaScript(script);
            } else {
                webView.loadUrl(script);
            }
        }
    }

    /**
     * Answers a prompt that carries an interface call and returns true; any other prompt is left
     * to the WebView.
     */
    public boolean dispatchJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult result) {
        String answer = JsInterfaceManager.getInstance().invoke(webView, message);
        if (answer == null) {
            return false;
        }
        if (result != null) {
            result.confirm(answer);
        }
        return true;
    }
}
