/*
 * Builds a SubscribeItemViewObject for a news-item model and copies the inner info model's fields
 * onto the view object's public fields. bind can also be called on its own to refill an existing
 * view object.
 */
package com.bravero.module.wemedia.components.SubscribeItem.builder;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.module.wemedia.ResourceIds;
import com.bravero.module.wemedia.components.SubscribeItem.view_object.SubscribeItemViewObject;

import common.utils.model.RefactorNewsItemModel;

public class NewsItemViewObjectBuilder {

    public static ViewObject build(RefactorNewsItemModel data,
                                   Context context,
                                   ActionListenerProvider actionDelegateFactory) {

        SubscribeItemViewObject viewObject = new SubscribeItemViewObject(context, data, actionDelegateFactory);
        bind(data,viewObject);
        return viewObject;
    }

    public static void bind(RefactorNewsItemModel data,SubscribeItemViewObject viewObject){
        // A null model leaves the view object's fields at their defaults. Once data is non-null,
        // its inner info model is read without a check.
        if (data != null) {
            RefactorNewsItemModel.NewsItemInfoModel model = data.getData();
            viewObject.channelName = model.getName();
            viewObject.channelDescribe = model.getSummary();
            viewObject.sub_num = model.getSub_num();
            viewObject.channelIcon = model.getIcon();
            viewObject.news_num = model.getNews_num();
            // When is_my equals 1, the item shows the subscribed icon whatever is_sub says. isSub
            // below still follows is_sub, so the icon and the flag can differ.
            if (model.getIs_my() == 1) {
                viewObject.subscribeStatusIconResId = ResourceIds.SubscribeIcons.subscribed;
            } else {
                viewObject.subscribeStatusIconResId = model.getIs_sub() ?
                        ResourceIds.SubscribeIcons.subscribed :
                        ResourceIds.SubscribeIcons.subscribe;
            }
            // auth_type is copied into the usertype field.
            viewObject.usertype = model.getAuth_type();
            viewObject.isSub = model.getIs_sub();
            viewObject.Identify_status = model.getIdentify_status();
        }
    }
}
