package common.utils.list_components;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.list_components.components_pro.RefactorBaseView.action.NewsItemActions;
import common.utils.model.RefactorNewsItemModel;

/**
 * A separate singleton with the same body as RefactorBaseViewBinder. The two INSTANCE objects are
 * still distinct.
 */
final class RefactorBaseViewAltBinder implements rx.functions.Action4 {
    private RefactorBaseViewAltBinder() {
    }

    public static rx.functions.Action4 getInstance() {
        return INSTANCE;
    }

    private static final RefactorBaseViewAltBinder INSTANCE = new RefactorBaseViewAltBinder();

    @Override
    public void call(Object arg0, Object arg1, Object arg2, Object arg3) {
        // Same casts as RefactorBaseViewBinder: a null arg1 throws on unboxing, and arg2 must be a
        // RefactorNewsItemModel.
        NewsItemActions.onItemClick(
                (Context) arg0,
                (int) arg1,
                (RefactorNewsItemModel) arg2,
                (ViewObject) arg3);
    }
}
