/*
 * Shared, stateless Rx mapping that turns one List into an Observable of its elements, so flatMap
 * can emit each item of a page on its own.
 */
package com.bravero.module.live.live_list;

import rx.functions.Func1;

import java.util.List;

final class ListFlattener implements Func1
{
    private static final ListFlattener INSTANCE;
    
    static {
        INSTANCE = new ListFlattener();
    }
    
    private ListFlattener() {
    }
    
    public static Func1 getInstance() {
        return ListFlattener.INSTANCE;
    }
    
    @Override
    public Object call(final Object Func1) {
        return rx.Observable.from((Iterable) (List) Func1);
    }
}
