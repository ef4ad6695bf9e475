package com.bravero.module.live.list_components.normal_live_item.functions;

import common.utils.model.NewsItemModel;

import e.c.o;

/**
 * Captures one NewsItemModel so each Integer received is paired with that same model in
 * NewsItemNavigator.parseLiveExtra.
 */
final class NewsItemBinder implements o
{
    private final NewsItemModel model;
    
    private NewsItemBinder(final NewsItemModel model) {
        this.model = model;
    }
    
    public static o of(final NewsItemModel newsItemModel) {
        return new NewsItemBinder(newsItemModel);
    }
    
    @Override
    public Object call(final Object o) {
        return NewsItemNavigator.parseLiveExtra(this.model, (Integer) o);
    }
}
