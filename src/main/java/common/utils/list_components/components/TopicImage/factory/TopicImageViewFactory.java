/*
 * Builds the view object for a topic image row. The topic is kept as the row's item, and the image
 * URL is taken from the album picture of the topic's first news item.
 */
package common.utils.list_components.components.TopicImage.factory;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;


import common.utils.list_components.components.TopicImage.view_object.TopicImageViewObject;
import common.utils.model.NewsItemModel;
import common.utils.model.news.TopicItemModel;

public class TopicImageViewFactory {
    public static ViewObject create(TopicItemModel topicItemModel, Context context, ActionListenerProvider actionListenerProvider){
        TopicImageViewObject topicImageViewObject = new TopicImageViewObject(context, topicItemModel, actionListenerProvider);

        // With null or empty data the URL stays unset, so binding later calls loadImage with null.
        if(topicItemModel.getData() != null && topicItemModel.getData().size() > 0){
            NewsItemModel newsItemModel = topicItemModel.getData().get(0);
            topicImageViewObject.setImgUrl(newsItemModel.getAlbum_pic());
        }

        return topicImageViewObject;
    }
}
