/*
 * Builds a news group view object from a RefactorNewsItemModel through
 * NewsGroupFactory.createNewsGroup, and the registry pairs it with module key 7.
 */
package common.utils.list_components;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;

import common.utils.list_components.components_pro.NewsGroup.factory.NewsGroupFactory;
import common.utils.model.RefactorNewsItemModel;

final class NewsGroupViewCreator implements rx.functions.Func3 {
    private static final NewsGroupViewCreator INSTANCE = new NewsGroupViewCreator();

    private NewsGroupViewCreator() {}

    public static rx.functions.Func3 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object p1, Object p2, Object p3) {
        // The casts fix the argument order as model, Context, listener provider; a mismatch throws
        // ClassCastException.
        return NewsGroupFactory.createNewsGroup((RefactorNewsItemModel) p1, (Context) p2, (ActionListenerProvider) p3);
    }
}
