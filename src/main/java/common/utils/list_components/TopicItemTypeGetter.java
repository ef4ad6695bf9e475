/*
 * Maps a TopicItemModel to its getType value through an rx Func1, and callers share the one
 * instance returned by getInstance.
 */
package common.utils.list_components;

import common.utils.model.news.TopicItemModel;

final class TopicItemTypeGetter implements rx.functions.Func1 {
    private TopicItemTypeGetter() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    /**
     * Set at class initialization, so getInstance never returns null.
     */
    private static final TopicItemTypeGetter INSTANCE = new TopicItemTypeGetter();

    @Override
    public Object call(Object topicItemModel) {
        // topicItemModel must be a TopicItemModel. Returns whatever getType returns.
        return ((TopicItemModel) topicItemModel).getType();
    }
}
