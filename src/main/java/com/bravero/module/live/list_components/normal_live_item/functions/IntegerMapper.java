/*
 * Shared, stateless Rx mapping that passes each Integer to NewsItemNavigator.isZero and emits the
 * result; its single instance is built once in the static block.
 */
package com.bravero.module.live.list_components.normal_live_item.functions;

import rx.functions.Func1;

final class IntegerMapper implements Func1
{
    private static final IntegerMapper INSTANCE;
    
    static {
        INSTANCE = new IntegerMapper();
    }
    
    private IntegerMapper() {
    }
    
    public static Func1 getInstance() {
        return IntegerMapper.INSTANCE;
    }
    
    @Override
    public Object call(final Object Func1) {
        return NewsItemNavigator.isZero((Integer) Func1);
    }
}
