package com.bravero.module.live.list_components.normal_live_item.functions;

import e.c.o;

/**
 * Stateless adapter that defers to NewsItemNavigator.isZero. A non-Integer argument fails with
 * ClassCastException.
 */
final class IntegerMapper implements o
{
    private static final IntegerMapper INSTANCE;
    
    static {
        INSTANCE = new IntegerMapper();
    }
    
    private IntegerMapper() {
    }
    
    public static o getInstance() {
        return IntegerMapper.INSTANCE;
    }
    
    @Override
    public Object call(final Object o) {
        return NewsItemNavigator.isZero((Integer) o);
    }
}
