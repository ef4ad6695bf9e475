/*
 * Rx mapping that turns each NewsItemModel into a row view object through its activity's
 * createViewObject; null results are removed by the filter that follows in the load stream.
 */
package com.bravero.module.live.live_list;

import common.utils.model.NewsItemModel;

import rx.functions.Func1;

final class NewsItemToViewObject implements Func1
{
    private final LiveListActivity activity;
    
    private NewsItemToViewObject(final LiveListActivity activity) {
        this.activity = activity;
    }
    
    public static Func1 of(final LiveListActivity liveListActivity) {
        return new NewsItemToViewObject(liveListActivity);
    }
    
    @Override
    public Object call(final Object Func1) {
        return this.activity.createViewObject((NewsItemModel)Func1);
    }
}
