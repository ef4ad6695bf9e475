/*
 * Builds the list-item view object for one subscribed channel, copying the channel's name, summary
 * and icon into the fields the view object binds later.
 */
package com.bravero.module.wemedia.components.WeMediaMySub.binder;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.module.wemedia.components.WeMediaMySub.view_object.WeMediaMySubViewObject;

import common.utils.model.user.WeMediaChannel;

/**
 * Module: WeMedia
 * Definition: 我订阅的自媒体绑定类
 */
public class WeMediaMySubBinder {
    public static ViewObject createViewObject(WeMediaChannel model, Context context, ActionListenerProvider actionDelegateFactory) {
        // The model is also passed as the view object's extra data, and the action provider lets
        // the row raise click actions.
        WeMediaMySubViewObject viewObject = new WeMediaMySubViewObject(context, model, actionDelegateFactory);
        viewObject.channelName = model.getName();
        viewObject.channelDescribe = model.getSummary();
        viewObject.channelIcon = model.getIcon();
        return viewObject;
    }
}
