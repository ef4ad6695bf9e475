/*
 * Rx callback that holds one column id and, for each value it receives, passes that id and the
 * value cast to Integer to NewsItemNavigator.showBookingToast.
 */
package com.bravero.module.live.list_components.normal_live_item.functions;

import rx.functions.Action1;

final class ColumnPageLoader implements Action1
{
    private final String columnId;
    
    private ColumnPageLoader(final String columnId) {
        this.columnId = columnId;
    }
    
    public static Action1 of(final String s) {
        return new ColumnPageLoader(s);
    }
    
    @Override
    public void call(final Object o) {
        NewsItemNavigator.showBookingToast(this.columnId, (Integer) o);
    }
}
