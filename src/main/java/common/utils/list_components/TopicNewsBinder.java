/*
 * An Action4 registered with ActionDispatcher for TopicNewsViewObject over TopicItemModel; it
 * forwards each call to TopicNewsViewBinder.handleClick.
 */
package common.utils.list_components;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.list_components.components.TopicNews.actions.TopicNewsViewBinder;
import common.utils.model.news.TopicItemModel;

final class TopicNewsBinder implements rx.functions.Action4 {
    private static final TopicNewsBinder INSTANCE = new TopicNewsBinder();

    private TopicNewsBinder() {}

    public static rx.functions.Action4 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object p1, Object p2, Object p3, Object p4) {
        // Arguments are cast as Context, Integer, TopicItemModel and ViewObject; any other order
        // throws ClassCastException.
        TopicNewsViewBinder.handleClick((Context) p1, (Integer) p2, (TopicItemModel) p3, (ViewObject) p4);
    }
}
