/*
 * Rx mapping bound to one NewsItemModel: each Integer it receives is passed with that model to
 * NewsItemNavigator.parseLiveExtra, and the result is emitted.
 */
package com.bravero.module.live.list_components.normal_live_item.functions;

import common.utils.model.NewsItemModel;

import rx.functions.Func1;

final class NewsItemBinder implements Func1
{
    private final NewsItemModel model;
    
    private NewsItemBinder(final NewsItemModel model) {
        this.model = model;
    }
    
    public static Func1 of(final NewsItemModel newsItemModel) {
        return new NewsItemBinder(newsItemModel);
    }
    
    @Override
    public Object call(final Object Func1) {
        return NewsItemNavigator.parseLiveExtra(this.model, (Integer) Func1);
    }
}
