/*
 * Adapts NewsItemActions.onItemClick to an untyped rx Action4: the caller passes a Context, an
 * action id, a RefactorNewsItemModel and a ViewObject, and each is cast before being forwarded.
 * Nothing is returned.
 */
package common.utils.list_components;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.list_components.components_pro.RefactorBaseView.action.NewsItemActions;
import common.utils.model.RefactorNewsItemModel;

/**
 * Has no fields besides INSTANCE, so one shared object serves all calls.
 */
final class RefactorBaseViewBinder implements rx.functions.Action4 {
    private RefactorBaseViewBinder() {
    }

    /**
     * Returns the instance created at class initialization, which is never null.
     */
    public static rx.functions.Action4 getInstance() {
        return INSTANCE;
    }

    private static final RefactorBaseViewBinder INSTANCE = new RefactorBaseViewBinder();

    @Override
    public void call(Object context, Object actionId, Object refactorNewsItemModel, Object viewObject) {
        // The (int) cast unboxes actionId, so a null action id throws. refactorNewsItemModel must be a
        // RefactorNewsItemModel.
        NewsItemActions.onItemClick(
                (Context) context,
                (int) actionId,
                (RefactorNewsItemModel) refactorNewsItemModel,
                (ViewObject) viewObject);
    }
}
