/*
 * Base type for objects exposed to page JavaScript. The attach hooks default to no-ops, and
 * isEnabled decides whether the injector adds the object.
 */
package com.bravero.browser.feature.feature_js_Interface;

import android.content.Context;
import android.webkit.WebView;

public abstract class JsInterfaceObject {

    /**
     * 关联此对象的WebView。
     */
    public void attachWebView(WebView webView) {
    }

    /**
     * 关联此对象的Context。
     */
    public void attachContext(Context context) {
    }

    /**
     * 当前JS接口对象是否可用。
     * 如果 isEnabled 返回false, 将不会注入JS接口。
     */
    public abstract boolean isEnabled();
}
