/*
 * A shared, stateless Func1 that reads getRecycleview_module from a NewsItemModel, and the private
 * constructor leaves INSTANCE as the only object.
 */
package common.utils.list_components;

import common.utils.model.NewsItemModel;

final class NewsRecycleviewModuleKeyGetter implements rx.functions.Func1 {
    private NewsRecycleviewModuleKeyGetter() {
    }

    /**
     * Returns the single instance built when the class is initialized, so repeated calls give the
     * same object.
     */
    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    private static final NewsRecycleviewModuleKeyGetter INSTANCE = new NewsRecycleviewModuleKeyGetter();

    @Override
    public Object call(Object newsItemModel) {
        // Returns the same value as NewsRecycleviewModuleGetter. newsItemModel must be a NewsItemModel.
        return ((NewsItemModel) newsItemModel).getRecycleview_module();
    }
}
