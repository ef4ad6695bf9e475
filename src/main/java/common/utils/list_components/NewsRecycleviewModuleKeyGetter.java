package common.utils.list_components;

import common.utils.model.NewsItemModel;

/**
 * Stateless singleton.
 */
final class NewsRecycleviewModuleKeyGetter implements rx.functions.Func1 {
    private NewsRecycleviewModuleKeyGetter() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    private static final NewsRecycleviewModuleKeyGetter INSTANCE = new NewsRecycleviewModuleKeyGetter();

    @Override
    public Object call(Object arg0) {
        // Returns the same value as NewsRecycleviewModuleGetter. arg0 must be a NewsItemModel.
        return ((NewsItemModel) arg0).getRecycleview_module();
    }
}
