package common.utils.list_components;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.list_components.components.RecyclableWebView.action.RecyclableWebViewActionHandler;

/**
 * Stateless singleton over RecyclableWebViewActionHandler.
 */
final class WebViewBinder implements rx.functions.Action4 {
    private WebViewBinder() {
    }

    public static rx.functions.Action4 getInstance() {
        return INSTANCE;
    }

    private static final WebViewBinder INSTANCE = new WebViewBinder();

    @Override
    public void call(Object arg0, Object arg1, Object arg2, Object arg3) {
        // arg2 must be a String or null. arg1 is cast to Integer, so a null value passes this cast
        // unchanged.
        RecyclableWebViewActionHandler.handleAction(
                (Context) arg0,
                (Integer) arg1,
                (String) arg2,
                (ViewObject) arg3);
    }
}
