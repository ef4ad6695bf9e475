/*
 * Holds the fields that a subscription row shows and fixes its holder type through the type
 * parameter. Callers assign the public fields after construction, and a subclass reads them when
 * binding. Two integer constants name action codes.
 */
package com.bravero.module.wemedia.components.SubscribeItem.view_object;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;

import common.utils.list_components.ThemedViewObjectBase;

public abstract class SubscribeItemViewObjectBase<T extends RecyclerView.ViewHolder> extends ThemedViewObjectBase<T> {

    public String channelIcon;
    public String channelName;
    public String channelDescribe;
    public int articleCount;
    public int news_num;
    public int sub_num;
    public int Identify_status;
    public int usertype;
    /**
     * Boxed Boolean; a subclass reads it as a plain condition when choosing the subscribe-button
     * action.
     */
    public Boolean isSub;
    /**
     * Drawable resource id that a subclass sets directly on the subscribe image.
     */
    public int subscribeStatusIconResId;

    public static final int ACTION_SUBSCRIBE_CLICKED = 1;
    public static final int ACTION_ITEM_DETAIL_CLICKED = 2;

    public SubscribeItemViewObjectBase(Context context, Object data,
                                       ActionListenerProvider actionDelegateFactory) {
        super(context, data, actionDelegateFactory);
    }
}
