package common.utils.list_components;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.list_components.components.TopicImage.actions.TopicImageViewBinder;
import common.utils.model.news.TopicItemModel;

/**
 * Same shape as TopicImageNewsBinder, but it routes to the TopicItemModel handleClick.
 */
final class TopicImageTopicBinder implements rx.functions.Action4 {
    private TopicImageTopicBinder() {
    }

    public static rx.functions.Action4 getInstance() {
        return INSTANCE;
    }

    private static final TopicImageTopicBinder INSTANCE = new TopicImageTopicBinder();

    @Override
    public void call(Object context, Object actionId, Object topicItemModel, Object viewObject) {
        // topicItemModel must be a TopicItemModel. The (int) cast unboxes actionId, so a null action id throws
        // NullPointerException here.
        TopicImageViewBinder.handleClick(
                (Context) context,
                (int) actionId,
                (TopicItemModel) topicItemModel,
                (ViewObject) viewObject);
    }
}
