/*
 * Shared, stateless Rx predicate that returns whether a view object is non-null through
 * LiveListActivity.isNotNull, so the load stream drops null results of createViewObject.
 */
package com.bravero.module.live.live_list;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import rx.functions.Func1;

final class ViewObjectNullCheck implements Func1
{
    private static final ViewObjectNullCheck INSTANCE;
    
    static {
        INSTANCE = new ViewObjectNullCheck();
    }
    
    private ViewObjectNullCheck() {
    }
    
    public static Func1 getInstance() {
        return ViewObjectNullCheck.INSTANCE;
    }
    
    @Override
    public Object call(final Object Func1) {
        return LiveListActivity.isNotNull((ViewObject)Func1);
    }
}
