package common.utils.list_components;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.list_components.components.TopicVote.actions.TopicVoteViewBinder;
import common.utils.model.news.TopicItemModel;

/**
 * Stateless singleton that forwards vote actions.
 */
final class TopicVoteBinder implements rx.functions.Action4 {
    private TopicVoteBinder() {
    }

    public static rx.functions.Action4 getInstance() {
        return INSTANCE;
    }

    private static final TopicVoteBinder INSTANCE = new TopicVoteBinder();

    @Override
    public void call(Object context, Object actionId, Object topicItemModel, Object viewObject) {
        // The (Integer) cast lets a null actionId through, unlike the (int) casts in the TopicImage
        // binders. topicItemModel must be a TopicItemModel.
        TopicVoteViewBinder.handleClick(
                (Context) context,
                (Integer) actionId,
                (TopicItemModel) topicItemModel,
                (ViewObject) viewObject);
    }
}
