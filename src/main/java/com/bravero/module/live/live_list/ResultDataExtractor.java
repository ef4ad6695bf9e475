package com.bravero.module.live.live_list;

import common.utils.model.news.Result;

import e.c.o;

/**
 * Stateless, so one shared instance is reused. The argument must be a Result, and its data is
 * returned as is.
 */
final class ResultDataExtractor implements o
{
    private static final ResultDataExtractor INSTANCE;
    
    static {
        INSTANCE = new ResultDataExtractor();
    }
    
    private ResultDataExtractor() {
    }
    
    public static o getInstance() {
        return ResultDataExtractor.INSTANCE;
    }
    
    @Override
    public Object call(final Object o) {
        return ((Result)o).getData();
    }
}
