package com.bravero.module.live.live_list;

import e.c.o;

import java.util.List;

/**
 * Stateless and shared. The argument must be a List, and it is passed on as an Iterable.
 */
final class ListFlattener implements o
{
    private static final ListFlattener INSTANCE;
    
    static {
        INSTANCE = new ListFlattener();
    }
    
    private ListFlattener() {
    }
    
    public static o getInstance() {
        return ListFlattener.INSTANCE;
    }
    
    @Override
    public Object call(final Object o) {
        return e.c_2.a((Iterable) (List) o);
    }
}
