/*
 * A shared, stateless Func1 that reads getType from a TopicItemModel, and getInstance always
 * returns the one INSTANCE.
 */
package common.utils.list_components;

import common.utils.model.news.TopicItemModel;

final class TopicItemKindGetter implements rx.functions.Func1 {
    private TopicItemKindGetter() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    private static final TopicItemKindGetter INSTANCE = new TopicItemKindGetter();

    @Override
    public Object call(Object topicItemModel) {
        // Any non-TopicItemModel argument throws ClassCastException.
        return ((TopicItemModel) topicItemModel).getType();
    }
}
