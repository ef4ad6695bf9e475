/*
 * Builds a grouped view object for a topic news block. The group carries the topic name, the
 * see-more text and whether the more icon shows. It then holds itself, followed by one dual-column
 * normal news view object per news item, in data order.
 */
package common.utils.list_components.components.TopicNews.factory;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;


import common.utils.list_components.components.NormalNews.factory.NormalNewsViewObjectFactory;
import common.utils.list_components.components.TopicNews.view_object.TopicNewsViewObject;
import common.utils.model.NewsItemModel;
import common.utils.model.news.TopicItemModel;

public class TopicNewsViewFactory {
    public static ViewObject create(TopicItemModel topicItemModel, Context context, ActionListenerProvider actionListenerProvider){
        TopicNewsViewObject topicNewsViewObject = new TopicNewsViewObject(context, topicItemModel, actionListenerProvider);
        topicNewsViewObject.setTitle(topicItemModel.getName());
        // Only the exact string "1" turns the icon and the more click on; null or any other value
        // leaves them off.
        topicNewsViewObject.setHasMoreIcon("1".equals(topicItemModel.getSee_more_is_click()));
        topicNewsViewObject.setMoreTxt(topicItemModel.getSee_more());
        // The group is added as its own first member, so it comes before the news items.
        topicNewsViewObject.addViewObject(topicNewsViewObject);

        for (NewsItemModel newsItemModel : topicItemModel.getData()) {
            ViewObject viewObject = NormalNewsViewObjectFactory.createDualColumn(newsItemModel, context, actionListenerProvider);
            topicNewsViewObject.addViewObject(viewObject);
        }

        return topicNewsViewObject;
    }
}
