/*
 * Success callback of the list load: it receives the single list emitted by toList and passes it
 * to onDataLoaded, cast unchecked to List<ViewObject>.
 */
package com.bravero.module.live.live_list;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import rx.functions.Action1;

import java.util.List;

final class DataLoadedConsumer implements Action1
{
    private final LiveListActivity activity;
    
    private DataLoadedConsumer(final LiveListActivity activity) {
        this.activity = activity;
    }
    
    public static Action1 of(final LiveListActivity liveListActivity) {
        return new DataLoadedConsumer(liveListActivity);
    }
    
    @Override
    public void call(final Object o) {
        this.activity.onDataLoaded((List<ViewObject>)o);
    }
}
