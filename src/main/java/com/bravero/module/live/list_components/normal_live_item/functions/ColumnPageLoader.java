package com.bravero.module.live.list_components.normal_live_item.functions;

import e.c.c_2;

/**
 * Keeps the column id so each callback can hand it to NewsItemNavigator.showBookingToast with the
 * incoming Integer.
 */
final class ColumnPageLoader implements c_2
{
    private final String columnId;
    
    private ColumnPageLoader(final String columnId) {
        this.columnId = columnId;
    }
    
    public static c_2 of(final String s) {
        return new ColumnPageLoader(s);
    }
    
    @Override
    public void call(final Object o) {
        NewsItemNavigator.showBookingToast(this.columnId, (Integer) o);
    }
}
