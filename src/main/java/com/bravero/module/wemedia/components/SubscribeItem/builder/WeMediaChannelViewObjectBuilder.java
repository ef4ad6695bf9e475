/*
 * Builds a SubscribeItemViewObject from a WeMediaChannel. It converts the channel's string count
 * and identify status to ints before copying them onto the view object. A value that fails to
 * parse is printed and leaves that field at 0.
 */
package com.bravero.module.wemedia.components.SubscribeItem.builder;

import android.content.Context;

import com.bravero.base_utilities.JsonUtils;
import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.module.wemedia.ResourceIds;
import com.bravero.module.wemedia.components.SubscribeItem.view_object.SubscribeItemViewObject;

import common.utils.model.user.WeMediaChannel;

public class WeMediaChannelViewObjectBuilder {

    public static ViewObject build(WeMediaChannel data,
                                   Context context,
                                   ActionListenerProvider actionDelegateFactory) {

        SubscribeItemViewObject viewObject = new SubscribeItemViewObject(context, data, actionDelegateFactory);

        // These defaults stay when parsing fails; for example, a sub_num of "abc" is shown as 0.
        int subNum = 0;
        int identifyStatus = 0;
        try {
            subNum = Integer.valueOf(data.getSub_num());
        } catch (Exception e){
            e.printStackTrace();
        }

        try {
            identifyStatus = Integer.valueOf(data.getIdentify_status());
        } catch (Exception e){
            e.printStackTrace();
        }

        viewObject.channelName = data.getName();
        viewObject.channelDescribe = data.getSummary();
        // articleCount and news_num are both filled from the same news_num value.
        viewObject.articleCount = JsonUtils.toInt(data.getNews_num());
        viewObject.sub_num = subNum;
        viewObject.channelIcon = data.getIcon();
        viewObject.Identify_status = identifyStatus;
        viewObject.news_num = JsonUtils.toInt(data.getNews_num());
        // Unlike the news builder, there is no is_my case here: the icon follows is_sub alone.
        viewObject.subscribeStatusIconResId =
                data.is_sub() ?
                        ResourceIds.SubscribeIcons.subscribed :
                        ResourceIds.SubscribeIcons.subscribe;
        viewObject.isSub = data.is_sub();
        return viewObject;
    }
}
