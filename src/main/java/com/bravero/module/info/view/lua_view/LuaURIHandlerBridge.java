/*
 * Lets Lua scripts open URIs through the app's UriRouter with the given context. Both request
 * forms log the URI, log an unsupported one without stopping, and print any error from the
 * router's Observable; only the two-argument form passes a result back to Lua.
 */
package com.bravero.module.info.view.lua_view;

import android.content.Context;

import com.bravero.base_utilities.ExtensionBase;
import com.bravero.log2.Logger2;

import common.utils.uri_handler.UriRouter;

import org.luaj.vm2.LuaClosure;

public class LuaURIHandlerBridge extends ExtensionBase {

    private Context context;

    public LuaURIHandlerBridge(Context context) {
        this.context = context;
    }

    /**
     * URI请求接口，使用非‘URI路径即不等待返回结果’
     */
    public void request(String uri) {
        Logger2.log("LuaURIHandlerBridge, request: " + uri);

        // Unsupported URIs are only logged; handleUri is still called for them.
        if (!UriRouter.getInstance().isSupported(uri)) {
            Logger2.log("LuaURIHandlerBridge, requestWithCallback, unsupported uri!");
        }

        UriRouter.getInstance().handleUri(context, uri)
                .subscribe(it -> {
                }, throwable -> {
                    throwable.printStackTrace();
                });
    }

    /**
     * 使用异步回调等待返回结果
     */
    public void request(String uri, LuaClosure callback) {
        Logger2.log("LuaURIHandlerBridge, requestWithCallback: " + uri);

        if (!UriRouter.getInstance().isSupported(uri)) {
            Logger2.log("LuaURIHandlerBridge, requestWithCallback, unsupported uri!");
        }

        // A result reaches the Lua callback only when a callback was given, the result is non-null
        // and its second element is a String; other results are dropped silently.
        UriRouter.getInstance().handleUri(context, uri)
                .filter(it -> callback != null)
                .filter(it -> it != null)
                .filter(it -> it.second instanceof String)
                .subscribe(it -> {
                    Logger2.log("LuaURIHandlerBridge, request, callback(" + it.second + ")");
                    callback.call((String) it.second);
                }, throwable -> {
                    throwable.printStackTrace();
                });
    }
}
