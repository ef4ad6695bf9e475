/*
 * A Func3 that the registry pairs with module key 4. It casts its untyped arguments to
 * RefactorNewsItemModel, Context and ActionListenerProvider, in that order, and returns
 * TextBelowImageFactory.createViewObject.
 */
package common.utils.list_components;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;

import common.utils.list_components.components_pro.TextBelowImageView.factory.TextBelowImageFactory;
import common.utils.model.RefactorNewsItemModel;

final class TextBelowImageViewCreator implements rx.functions.Func3 {
    private static final TextBelowImageViewCreator INSTANCE = new TextBelowImageViewCreator();

    private TextBelowImageViewCreator() {}

    public static rx.functions.Func3 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object p1, Object p2, Object p3) {
        // A wrong argument type or order throws ClassCastException before the factory is reached.
        return TextBelowImageFactory.createViewObject((RefactorNewsItemModel) p1, (Context) p2, (ActionListenerProvider) p3);
    }
}
