package common.utils.list_components;

import common.utils.model.NewsItemModel;

/**
 * Stateless singleton.
 */
final class NewsRecycleviewModuleIdGetter implements e.c.o {
    private NewsRecycleviewModuleIdGetter() {
    }

    public static e.c.o getInstance() {
        return INSTANCE;
    }

    private static final NewsRecycleviewModuleIdGetter INSTANCE = new NewsRecycleviewModuleIdGetter();

    @Override
    public Object call(Object arg0) {
        // Gives the same result as NewsRecycleviewModuleGetter and NewsRecycleviewModuleKeyGetter
        // for any NewsItemModel.
        return ((NewsItemModel) arg0).getRecycleview_module();
    }
}
