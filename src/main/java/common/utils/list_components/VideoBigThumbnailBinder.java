package common.utils.list_components;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.list_components.components.VideoBigThumbnail.action.ShareActionHandler;
import common.utils.model.NewsItemModel;

/**
 * Stateless singleton over ShareActionHandler.
 */
final class VideoBigThumbnailBinder implements rx.functions.Action4 {
    private VideoBigThumbnailBinder() {
    }

    public static rx.functions.Action4 getInstance() {
        return INSTANCE;
    }

    private static final VideoBigThumbnailBinder INSTANCE = new VideoBigThumbnailBinder();

    @Override
    public void call(Object context, Object actionId, Object newsItemModel, Object viewObject) {
        // The (Integer) cast lets a null actionId through. newsItemModel must be a NewsItemModel, and a
        // ViewObject must come last.
        ShareActionHandler.dispatch(
                (Context) context,
                (Integer) actionId,
                (NewsItemModel) newsItemModel,
                (ViewObject) viewObject);
    }
}
