/*
 * A Func3 that the registry pairs with module key 5 for RefactorNewsItemModel rows; it forwards to
 * ThreeImageViewFactory.create.
 */
package common.utils.list_components;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;

import common.utils.list_components.components_pro.ThreeImageView.factory.ThreeImageViewFactory;
import common.utils.model.RefactorNewsItemModel;

final class ThreeImageViewCreator implements rx.functions.Func3 {
    private static final ThreeImageViewCreator INSTANCE = new ThreeImageViewCreator();

    private ThreeImageViewCreator() {}

    public static rx.functions.Func3 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object p1, Object p2, Object p3) {
        // The casts fix the order as model, Context, listener provider; a mismatch throws
        // ClassCastException.
        return ThreeImageViewFactory.create((RefactorNewsItemModel) p1, (Context) p2, (ActionListenerProvider) p3);
    }
}
