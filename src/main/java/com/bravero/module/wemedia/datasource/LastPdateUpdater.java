/*
 * Action1 bound to one WeMediaChannelDataSource that hands each emitted List to its
 * updateLastPdate, which stores the last item's pdate as the paging cursor.
 */
package com.bravero.module.wemedia.datasource;

import java.util.List;

final class LastPdateUpdater implements rx.functions.Action1 {
    private final WeMediaChannelDataSource channelSource;

    private LastPdateUpdater(WeMediaChannelDataSource channelSource) {
        this.channelSource = channelSource;
    }

    /** Factory method */
    public static rx.functions.Action1 create(WeMediaChannelDataSource channelSource) {
        return new LastPdateUpdater(channelSource);
    }

    @Override public void call(Object item) {
        // Each call overwrites the cursor, so the most recent list wins.
        channelSource.updateLastPdate((List) item);
    }
}
