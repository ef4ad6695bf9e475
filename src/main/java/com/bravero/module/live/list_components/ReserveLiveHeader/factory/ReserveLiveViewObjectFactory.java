/*
 * Builds the header row for the live reservation list: it constructs a ReserveLiveViewObject with
 * the source tag as its extra data, then attaches the order list. The list must be attached before
 * binding, because onBindViewHolder reads it.
 */
package com.bravero.module.live.list_components.ReserveLiveHeader.factory;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.module.live.list_components.ReserveLiveHeader.view_object.ReserveLiveViewObject;

import common.utils.model.RefactorNewsItemModel;

import java.util.List;

public class ReserveLiveViewObjectFactory {
    public static ViewObject create(String from,  List<RefactorNewsItemModel> orderList, Context context, ActionListenerProvider actionDelegateFactory) {
        ReserveLiveViewObject viewObject = new ReserveLiveViewObject(context, from, actionDelegateFactory);
        viewObject.setOrderList(orderList);
        return viewObject;
    }
}
