/*
 * Builds topic vote view objects by passing a TopicItemModel, a Context and an
 * ActionListenerProvider to TopicVoteViewFactory.create, exposed as a shared rx Func3 through
 * getInstance.
 */
package common.utils.list_components;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;

import common.utils.list_components.components.TopicVote.factory.TopicVoteViewFactory;
import common.utils.model.news.TopicItemModel;

final class TopicVoteFactory implements rx.functions.Func3 {
    private TopicVoteFactory() {
    }

    public static rx.functions.Func3 getInstance() {
        return INSTANCE;
    }

    private static final TopicVoteFactory INSTANCE = new TopicVoteFactory();

    @Override
    public Object call(Object topicItemModel, Object context, Object actionListenerProvider) {
        // The casts run first, so a wrong type throws ClassCastException before the factory is
        // reached, while null arguments pass through unchanged.
        return TopicVoteViewFactory.create(
                (TopicItemModel) topicItemModel,
                (Context) context,
                (ActionListenerProvider) actionListenerProvider);
    }
}
