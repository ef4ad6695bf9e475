/*
 * Handles a click on a topic news header. A topic without a URL opens the native topic news list
 * route, passing the topic image and id. A topic with a URL opens it in the common web view. Both
 * paths then log two stat events.
 */
package common.utils.list_components.components.TopicNews.actions;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.router.Router;
import com.qihoo.sdk.report.QHStatAgent;

import common.utils.CommonWebViewActivity;
import common.utils.model.news.TopicItemModel;

public class TopicNewsViewBinder {

    public static void handleClick(Context context, int actionId, TopicItemModel topicItemModel, ViewObject viewObject){
        if(TextUtils.isEmpty(topicItemModel.getUrl())){
            Bundle bundle = new Bundle();
            bundle.putString("album_pic", topicItemModel.getImage_url());
            bundle.putString("moduleId", topicItemModel.getId());
            Router.startActivity(context, "info", "topic_news_list", bundle);
        }else{
            CommonWebViewActivity.start(context, topicItemModel.getUrl());
        }

        // The key has the same shape as in the image binder but ends with the topic id, e.g.
        // "eventId5_type2_id7". It is logged after the screen is started.
        String eventIdTmp = "eventId" + topicItemModel.getEvent_id() + "_type" + topicItemModel.getType() + "_id" + topicItemModel.getId();
        QHStatAgent.onEvent(context, "module", eventIdTmp, 1);
        QHStatAgent.onEvent(context, "module_more_view", eventIdTmp, 1);
    }
}
