package com.bravero.module.live.live_list;

import common.utils.model.NewsItemModel;

import e.c.o;

/**
 * Holds the activity so each NewsItemModel goes through its ViewObjectFactory and registered
 * creators.
 */
final class NewsItemToViewObject implements o
{
    private final LiveListActivity activity;
    
    private NewsItemToViewObject(final LiveListActivity activity) {
        this.activity = activity;
    }
    
    public static o of(final LiveListActivity liveListActivity) {
        return new NewsItemToViewObject(liveListActivity);
    }
    
    @Override
    public Object call(final Object o) {
        return this.activity.createViewObject((NewsItemModel)o);
    }
}
