/*
 * Same extraction as NewsRecycleviewModuleGetter: a shared Func1 that reads getRecycleview_module
 * from a NewsItemModel.
 */
package common.utils.list_components;

import common.utils.model.NewsItemModel;

final class NewsRecycleviewModuleIdGetter implements rx.functions.Func1 {
    private NewsRecycleviewModuleIdGetter() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    private static final NewsRecycleviewModuleIdGetter INSTANCE = new NewsRecycleviewModuleIdGetter();

    @Override
    public Object call(Object newsItemModel) {
        // A non-NewsItemModel argument throws ClassCastException, while a null argument passes the
        // cast and throws NullPointerException when the getter is called.
        return ((NewsItemModel) newsItemModel).getRecycleview_module();
    }
}
