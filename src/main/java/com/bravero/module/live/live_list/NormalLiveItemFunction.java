/*
 * Shared, stateless three-argument function that adapts NormalLiveItemFactory.create to Func3 so
 * it can be registered with the builder for NewsItemModel. Its arguments must arrive as model,
 * Context and ActionListenerProvider, in that order, because each is cast to that type and any
 * other order fails with ClassCastException.
 */
package com.bravero.module.live.live_list;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.module.live.list_components.normal_live_item.factory.NormalLiveItemFactory;

import common.utils.model.NewsItemModel;

import rx.functions.Func3;

final class NormalLiveItemFunction implements Func3
{
    private static final NormalLiveItemFunction INSTANCE;
    
    static {
        INSTANCE = new NormalLiveItemFunction();
    }
    
    private NormalLiveItemFunction() {
    }
    
    public static Func3 getInstance() {
        return NormalLiveItemFunction.INSTANCE;
    }
    
    @Override
    public Object call(final Object newsItemModel, final Object context, final Object actionListenerProvider) {
        return NormalLiveItemFactory.create((NewsItemModel) newsItemModel, (Context) context, (ActionListenerProvider) actionListenerProvider);
    }
}
