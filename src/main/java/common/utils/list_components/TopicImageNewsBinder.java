package common.utils.list_components;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.list_components.components.TopicImage.actions.TopicImageViewBinder;
import common.utils.model.NewsItemModel;

/**
 * Stateless singleton. It forwards news-item actions to TopicImageViewBinder.handleClick.
 */
final class TopicImageNewsBinder implements rx.functions.Action4 {
    private TopicImageNewsBinder() {
    }

    public static rx.functions.Action4 getInstance() {
        return INSTANCE;
    }

    private static final TopicImageNewsBinder INSTANCE = new TopicImageNewsBinder();

    @Override
    public void call(Object arg0, Object arg1, Object arg2, Object arg3) {
        // The arguments pass through in the order Context, position, NewsItemModel, ViewObject.
        // The (int) cast unboxes arg1, so a null position throws NullPointerException.
        TopicImageViewBinder.handleClick(
                (Context) arg0,
                (int) arg1,
                (NewsItemModel) arg2,
                (ViewObject) arg3);
    }
}
