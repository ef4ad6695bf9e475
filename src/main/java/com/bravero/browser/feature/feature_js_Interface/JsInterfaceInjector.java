/*
 * Adds JavaScript interface objects to a WebView. Each enum constant pairs an injection name with
 * either a ready-made object or a class to instantiate. injectJsInterfaces walks every constant,
 * gets its object, attaches the Context and WebView, and adds the object under that name only if
 * it reports itself enabled. With the single Nil constant, whose object and class are both null,
 * no object is added.
 */
package com.bravero.browser.feature.feature_js_Interface;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import com.bravero.browser.WebViewDebug;

import java.lang.reflect.Constructor;

public class JsInterfaceInjector {

    /**
     * 所有Js接口对象的类型列表，包含类型名称、类等信息。
     */
    public enum JsInterfaceType {
        Nil ("nil", null, null);

        /**
         * 注入时使用的jsInterfaceName
         */
        private String name;

        /**
         * JsInterfaceObject
         */
        private JsInterfaceObject jsObject;

        /**
         * 类
         */
        private Class<? extends JsInterfaceObject> objectClass;

        /**
         * 构造函数
         */
        JsInterfaceType(String name, JsInterfaceObject object, Class<? extends  JsInterfaceObject> type) {
            this.name = name;
            this.jsObject = object;
            this.objectClass = type;
        }

        /**
         * Prefers the preset object. Otherwise it builds a new instance through the class's public
         * no-argument constructor on every call, so built objects are not shared between WebViews.
         * Returns null if neither is set or if construction throws.
         */
        public JsInterfaceObject getJsObject() {
            if (jsObject != null) {
                return jsObject;
            } else if (objectClass != null) {
                JsInterfaceObject object = null;
                try {
                    Constructor<? extends  JsInterfaceObject> c = objectClass.getConstructor();
                    if (c != null) {
                        object = c.newInstance();
                    }
                } catch (Exception e) {
                    // Construction failures are swallowed and logged only when debug logging is
                    // on, so the injector simply skips that constant.
                    if (WebViewDebug.getLogEnabled()) {
                        Log.e("InjectJsInterface", "", e);
                    }
                }

                return object;
            }

            return null;
        }
    }

    /**
     * 注入JavaScript接口对象
     */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public static boolean injectJsInterfaces(Context context, WebView webView) {
        boolean result = false;
        if (webView != null) {
            // 接口对象
            JsInterfaceObject jsObject;

            // JS接口类型
            for (JsInterfaceType o : JsInterfaceType.values()) {
                jsObject = o.getJsObject();
                if (jsObject != null && jsObject.isEnabled()) {
                    // Context and WebView are attached before addJavascriptInterface, so the
                    // object holds them before it is exposed to page script.
                    jsObject.attachContext(context);
                    jsObject.attachWebView(webView);
                    webView.addJavascriptInterface(jsObject, o.name);
                }
            }

            // Returns true for any non-null WebView, even if nothing was added; false only for a
            // null WebView.
            result = true;
        }
        return result;
    }
}
