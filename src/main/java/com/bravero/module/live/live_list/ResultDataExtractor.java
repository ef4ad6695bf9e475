package com.bravero.module.live.live_list;

import common.utils.model.ModelBase;


import rx.functions.Func1;

/**
 * Stateless, so one shared instance is reused. The argument must be a ModelBase, and its data is
 * returned as is.
 */
final class ResultDataExtractor implements Func1
{
    private static final ResultDataExtractor INSTANCE;
    
    static {
        INSTANCE = new ResultDataExtractor();
    }
    
    private ResultDataExtractor() {
    }
    
    public static Func1 getInstance() {
        return ResultDataExtractor.INSTANCE;
    }
    
    @Override
    public Object call(final Object Func1) {
        return ((ModelBase)Func1).getData();
    }
}
