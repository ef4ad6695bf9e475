/*
 * Handles clicks on topic image items by opening the linked news through LinkRouter. One overload
 * takes a NewsItemModel directly. The other takes a topic, uses its first news item, and logs two
 * stat events before opening it.
 */
package common.utils.list_components.components.TopicImage.actions;

import android.content.Context;
import android.text.TextUtils;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.qihoo.sdk.report.QHStatAgent;

import java.util.List;

import common.utils.LinkRouter;
import common.utils.model.NewsItemModel;
import common.utils.model.news.TopicItemModel;

public class TopicImageViewBinder {
    public static void handleClick(Context context, int actionId, NewsItemModel newsItemModel, ViewObject viewObject){
        // Items with an empty or null URL do nothing.
        if(!TextUtils.isEmpty(newsItemModel.getUrl())){
            LinkRouter.openNews(context, newsItemModel, "");
        }
    }

    public static void handleClick(Context context, int actionId, TopicItemModel topicItemModel, ViewObject viewObject){
        // Topics whose data holds no NewsItemModel ignore the click.
        List<NewsItemModel> data = topicItemModel.getData();
        if(data == null || data.isEmpty()){
            return;
        }
        NewsItemModel newsItemModel = data.get(0);
        if(!TextUtils.isEmpty(newsItemModel.getUrl())){
            // With event_id 5, type 2 and item id 9, the key is "eventId5_type2_id9". The
            // item-click event appends "_nid" and the item's nid to it.
            String eventIdTmp = "eventId" + topicItemModel.getEvent_id() + "_type" + topicItemModel.getType() + "_id" + newsItemModel.getId();
            QHStatAgent.onEvent(context, "module", eventIdTmp, 1);
            QHStatAgent.onEvent(context, "module_item_click", eventIdTmp + "_nid" + newsItemModel.getNid(), 1);
            LinkRouter.openNews(context, newsItemModel, "");
        }
    }
}
