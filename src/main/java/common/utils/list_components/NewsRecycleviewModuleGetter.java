/*
 * Extracts the recycleview module value from a NewsItemModel as an rx Func1, through one shared
 * stateless instance returned by getInstance.
 */
package common.utils.list_components;

import common.utils.model.NewsItemModel;

final class NewsRecycleviewModuleGetter implements rx.functions.Func1 {
    private NewsRecycleviewModuleGetter() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    /**
     * Initialized during class initialization, so getInstance never returns null.
     */
    private static final NewsRecycleviewModuleGetter INSTANCE = new NewsRecycleviewModuleGetter();

    @Override
    public Object call(Object newsItemModel) {
        // newsItemModel must be a NewsItemModel. Returns whatever getRecycleview_module gives.
        return ((NewsItemModel) newsItemModel).getRecycleview_module();
    }
}
