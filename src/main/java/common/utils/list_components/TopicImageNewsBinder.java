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
    public void call(Object context, Object actionId, Object newsItemModel, Object viewObject) {
        // The arguments pass through in the order Context, action id, NewsItemModel, ViewObject.
        // The (int) cast unboxes actionId, so a null action id throws NullPointerException.
        TopicImageViewBinder.handleClick(
                (Context) context,
                (int) actionId,
                (NewsItemModel) newsItemModel,
                (ViewObject) viewObject);
    }
}
