package common.utils.list_components;

import common.utils.model.news.TopicItemModel;

/**
 * Stateless singleton.
 */
final class TopicItemCategoryGetter implements e.c.o {
    private TopicItemCategoryGetter() {
    }

    public static e.c.o getInstance() {
        return INSTANCE;
    }

    private static final TopicItemCategoryGetter INSTANCE = new TopicItemCategoryGetter();

    @Override
    public Object call(Object arg0) {
        // Identical to TopicItemTypeGetter: both return getType of the TopicItemModel argument.
        return ((TopicItemModel) arg0).getType();
    }
}
