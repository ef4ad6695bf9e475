package common.utils.list_components;

import common.utils.model.news.TopicItemModel;

/**
 * Stateless singleton.
 */
final class TopicItemKindGetter implements e.c.o {
    private TopicItemKindGetter() {
    }

    public static e.c.o getInstance() {
        return INSTANCE;
    }

    private static final TopicItemKindGetter INSTANCE = new TopicItemKindGetter();

    @Override
    public Object call(Object arg0) {
        // Same result as TopicItemTypeGetter for any TopicItemModel.
        return ((TopicItemModel) arg0).getType();
    }
}
