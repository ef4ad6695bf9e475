/*
 * An Action4 that ListComponentRegistry registers with ActionDispatcher for NormalNewsViewObject
 * over NewsItemModel; each call goes on to NormalNewsActionHandler.openNewsDetail.
 */
package common.utils.list_components;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.list_components.components.NormalNews.action.NormalNewsActionHandler;
import common.utils.model.NewsItemModel;

final class NormalNewsBinder implements rx.functions.Action4 {
    private static final NormalNewsBinder INSTANCE = new NormalNewsBinder();

    private NormalNewsBinder() {}

    public static rx.functions.Action4 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object p1, Object p2, Object p3, Object p4) {
        // Arguments are cast as Context, Integer, NewsItemModel and ViewObject; any other order
        // throws ClassCastException.
        NormalNewsActionHandler.openNewsDetail((Context) p1, (Integer) p2, (NewsItemModel) p3, (ViewObject) p4);
    }
}
