/*
 * Provides a static entry point for actions raised by recyclable web view list items; its body
 * does no work with its arguments.
 */
package common.utils.list_components.components.RecyclableWebView.action;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

public class RecyclableWebViewActionHandler {
    public static void handleAction(Context ctx, int id, String cid, ViewObject<?> sender) {
    }
}
