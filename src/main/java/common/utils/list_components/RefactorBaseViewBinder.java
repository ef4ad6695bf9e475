package common.utils.list_components;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.list_components.components_pro.RefactorBaseView.action.NewsItemActions;
import common.utils.model.RefactorNewsItemModel;

/**
 * Stateless singleton that forwards item clicks to NewsItemActions.onItemClick.
 */
final class RefactorBaseViewBinder implements rx.functions.Action4 {
    private RefactorBaseViewBinder() {
    }

    public static rx.functions.Action4 getInstance() {
        return INSTANCE;
    }

    private static final RefactorBaseViewBinder INSTANCE = new RefactorBaseViewBinder();

    @Override
    public void call(Object arg0, Object arg1, Object arg2, Object arg3) {
        // The (int) cast unboxes arg1, so a null position throws. arg2 must be a
        // RefactorNewsItemModel.
        NewsItemActions.onItemClick(
                (Context) arg0,
                (int) arg1,
                (RefactorNewsItemModel) arg2,
                (ViewObject) arg3);
    }
}
