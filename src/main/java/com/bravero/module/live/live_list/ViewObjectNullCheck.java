package com.bravero.module.live.live_list;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import e.c.o;

/**
 * Stateless and shared. It keeps only items for which LiveListActivity.isNotNull returns true.
 */
final class ViewObjectNullCheck implements o
{
    private static final ViewObjectNullCheck INSTANCE;
    
    static {
        INSTANCE = new ViewObjectNullCheck();
    }
    
    private ViewObjectNullCheck() {
    }
    
    public static o getInstance() {
        return ViewObjectNullCheck.INSTANCE;
    }
    
    @Override
    public Object call(final Object o) {
        return LiveListActivity.isNotNull((ViewObject)o);
    }
}
