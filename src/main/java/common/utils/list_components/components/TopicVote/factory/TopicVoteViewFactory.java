/*
 * Builds a vote view object for a topic, keeping the topic as its item and copying only its name
 * as the title and its see-more text. Unlike the news factory, it adds no child items and sets no
 * more-icon flag.
 */
package common.utils.list_components.components.TopicVote.factory;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.list_components.components.TopicVote.view_object.TopicVoteViewObject;
import common.utils.model.news.TopicItemModel;

public class TopicVoteViewFactory {
    public static ViewObject create(TopicItemModel topicItemModel, Context context, ActionListenerProvider actionListenerProvider){
        TopicVoteViewObject topicVoteViewObject = new TopicVoteViewObject(context, topicItemModel, actionListenerProvider);
        topicVoteViewObject.setTitle(topicItemModel.getName());
        topicVoteViewObject.setMoreTxt(topicItemModel.getSee_more());

        return topicVoteViewObject;
    }
}
