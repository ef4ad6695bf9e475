/*
 * Handles actions from a topic vote item. Only the more-button and submit-button action ids are
 * acted on: each logs two stat events and then opens the topic URL in the common web view. Any
 * other action id is ignored.
 */
package common.utils.list_components.components.TopicVote.actions;

import android.content.Context;
import android.os.Bundle;

import com.bravero.resources.AppResources;
import com.bravero.base_utilities.ActivityUtils;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.qihoo.sdk.report.QHStatAgent;

import common.utils.CommonWebViewActivity;
import common.utils.model.news.TopicItemModel;

public class TopicVoteViewBinder {
    public static void handleClick(Context context, int actionId, TopicItemModel topicItemModel, ViewObject viewObject) {
        if(actionId == AppResources.Id.vo_action_id_subject_more_btn_click
                || actionId == AppResources.Id.vo_action_id_subject_sumbit_btn_click){
            // Built the same way as in the other topic binders, from the topic's event id, type
            // and id, e.g. "eventId5_type2_id7".
            String eventIdTmp = "eventId" + topicItemModel.getEvent_id() + "_type" + topicItemModel.getType() + "_id" + topicItemModel.getId();
            QHStatAgent.onEvent(context, "module", eventIdTmp, 1);
            QHStatAgent.onEvent(context, "module_more_view", eventIdTmp, 1);

            Bundle bundle = new Bundle();
            // The URL is passed under the "url" key as it stands, with no empty check and no
            // fallback to a native list.
            bundle.putString("url", topicItemModel.getUrl());
            ActivityUtils.startActivity(context, CommonWebViewActivity.class, bundle);
        }
    }
}
