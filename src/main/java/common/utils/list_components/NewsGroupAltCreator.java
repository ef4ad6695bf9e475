/*
 * A Func3 that the registry gives ViewObjectBuilder for ItemGroup models. It forwards to the
 * NewsGroupFactory.createNewsGroup overload that takes an ItemGroup, while NewsGroupViewCreator
 * uses the overload that takes a RefactorNewsItemModel.
 */
package common.utils.list_components;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;

import common.utils.grouping.ItemGroup;
import common.utils.list_components.components_pro.NewsGroup.factory.NewsGroupFactory;

final class NewsGroupAltCreator implements rx.functions.Func3 {
    private static final NewsGroupAltCreator INSTANCE = new NewsGroupAltCreator();

    private NewsGroupAltCreator() {}

    public static rx.functions.Func3 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object p1, Object p2, Object p3) {
        return NewsGroupFactory.createNewsGroup((ItemGroup) p1, (Context) p2, (ActionListenerProvider) p3);
    }
}
