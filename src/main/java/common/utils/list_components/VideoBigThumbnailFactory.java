package common.utils.list_components;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;

import common.utils.model.NewsItemModel;

/**
 * Stateless singleton factory.
 */
final class VideoBigThumbnailFactory implements rx.functions.Func3 {
    private VideoBigThumbnailFactory() {
    }

    public static rx.functions.Func3 getInstance() {
        return INSTANCE;
    }


    /**
     * Set during class initialization, so getInstance never returns null even though it is
     * declared above this field.
     */
    private static final VideoBigThumbnailFactory INSTANCE = new VideoBigThumbnailFactory();

    @Override
    public Object call(Object arg0, Object arg1, Object arg2) {
        // The order is NewsItemModel, Context, ActionListenerProvider. A mismatch throws
        // ClassCastException.
        return common.utils.list_components.components.VideoBigThumbnail.factory.VideoBigThumbnailFactory.create(
                (NewsItemModel) arg0,
                (Context) arg1,
                (ActionListenerProvider) arg2);
    }
}
