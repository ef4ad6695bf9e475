/*
 * A single-instance rx Func1 that maps a TopicItemModel to its getType value, matching
 * TopicItemTypeGetter.
 */
package common.utils.list_components;

import common.utils.model.news.TopicItemModel;

final class TopicItemSubtypeGetter implements rx.functions.Func1 {
    private TopicItemSubtypeGetter() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    /**
     * Created during class initialization, and the private constructor prevents any other
     * instance.
     */
    private static final TopicItemSubtypeGetter INSTANCE = new TopicItemSubtypeGetter();

    @Override
    public Object call(Object topicItemModel) {
        return ((TopicItemModel) topicItemModel).getType();
    }
}
