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
    public void call(Object arg0, Object arg1, Object arg2, Object arg3) {
        // The (Integer) cast lets a null arg1 through, unlike the (int) casts in the TopicImage
        // binders. arg2 must be a TopicItemModel.
        TopicVoteViewBinder.handleClick(
                (Context) arg0,
                (Integer) arg1,
                (TopicItemModel) arg2,
                (ViewObject) arg3);
    }
}
