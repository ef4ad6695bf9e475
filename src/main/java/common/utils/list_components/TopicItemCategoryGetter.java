/*
 * Returns getType of a TopicItemModel as an rx Func1, the same value TopicItemTypeGetter returns.
 */
package common.utils.list_components;

import common.utils.model.news.TopicItemModel;

final class TopicItemCategoryGetter implements rx.functions.Func1 {
    private TopicItemCategoryGetter() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    private static final TopicItemCategoryGetter INSTANCE = new TopicItemCategoryGetter();

    @Override
    public Object call(Object topicItemModel) {
        // A null argument passes the cast and throws NullPointerException on getType.
        return ((TopicItemModel) topicItemModel).getType();
    }
}
