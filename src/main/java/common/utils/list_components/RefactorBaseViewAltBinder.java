/*
 * Routes a click on a RefactorNewsItemModel row to NewsItemActions.onItemClick as an rx Action4,
 * taking Context, action id, model and ViewObject in that order.
 */
package common.utils.list_components;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.list_components.components_pro.RefactorBaseView.action.NewsItemActions;
import common.utils.model.RefactorNewsItemModel;

/**
 * Forwards to the same handler with the same casts as RefactorBaseViewBinder, so the two instances
 * behave identically.
 */
final class RefactorBaseViewAltBinder implements rx.functions.Action4 {
    private RefactorBaseViewAltBinder() {
    }

    public static rx.functions.Action4 getInstance() {
        return INSTANCE;
    }

    /**
     * Built once during class initialization.
     */
    private static final RefactorBaseViewAltBinder INSTANCE = new RefactorBaseViewAltBinder();

    @Override
    public void call(Object context, Object actionId, Object refactorNewsItemModel, Object viewObject) {
        // Same casts as RefactorBaseViewBinder: a null actionId throws on unboxing, and refactorNewsItemModel must be a
        // RefactorNewsItemModel.
        NewsItemActions.onItemClick(
                (Context) context,
                (int) actionId,
                (RefactorNewsItemModel) refactorNewsItemModel,
                (ViewObject) viewObject);
    }
}
