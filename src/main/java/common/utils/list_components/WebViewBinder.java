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
    public void call(Object context, Object actionId, Object cid, Object viewObject) {
        // cid must be a String or null. actionId is cast to Integer, so a null value passes this cast
        // unchanged.
        RecyclableWebViewActionHandler.handleAction(
                (Context) context,
                (Integer) actionId,
                (String) cid,
                (ViewObject) viewObject);
    }
}
