/*
 * A Func3 that the registry pairs with module key 3. It casts its untyped arguments to
 * RefactorNewsItemModel, Context and ActionListenerProvider, in that order, and returns
 * TextOverImageViewFactory.create.
 */
package common.utils.list_components;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;

import common.utils.list_components.components_pro.TextOverImageView.factory.TextOverImageViewFactory;
import common.utils.model.RefactorNewsItemModel;

final class TextOverImageViewCreator implements rx.functions.Func3 {
    private static final TextOverImageViewCreator INSTANCE = new TextOverImageViewCreator();

    private TextOverImageViewCreator() {}

    public static rx.functions.Func3 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object p1, Object p2, Object p3) {
        // A wrong argument type or order throws ClassCastException before the factory is reached.
        return TextOverImageViewFactory.create((RefactorNewsItemModel) p1, (Context) p2, (ActionListenerProvider) p3);
    }
}
