/*
 * Adapts the components-level VideoBigThumbnailFactory.create to an rx Func3 that takes a
 * NewsItemModel, a Context and an ActionListenerProvider, and returns the view object it builds.
 */
package common.utils.list_components;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;

import common.utils.model.NewsItemModel;

/**
 * Because this class shares its simple name with the called factory, call must refer to that
 * factory by its fully qualified name.
 */
final class VideoBigThumbnailFactory implements rx.functions.Func3 {
    private VideoBigThumbnailFactory() {
    }

    public static rx.functions.Func3 getInstance() {
        return INSTANCE;
    }


    private static final VideoBigThumbnailFactory INSTANCE = new VideoBigThumbnailFactory();

    @Override
    public Object call(Object newsItemModel, Object context, Object actionListenerProvider) {
        return common.utils.list_components.components.VideoBigThumbnail.factory.VideoBigThumbnailFactory.create(
                (NewsItemModel) newsItemModel,
                (Context) context,
                (ActionListenerProvider) actionListenerProvider);
    }
}
