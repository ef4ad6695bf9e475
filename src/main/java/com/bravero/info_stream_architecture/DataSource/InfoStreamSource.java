/*
 * Contract for a paged source. Each fetch emits pairs of an Integer key and an InfoStreamDataList,
 * and the source can also answer membership and timestamp queries.
 */
package com.bravero.info_stream_architecture.DataSource;

import android.support.v4.util.Pair;

public interface InfoStreamSource {

    rx.Observable<Pair<Integer, InfoStreamDataList>> fetchLatest();

    rx.Observable<Pair<Integer, InfoStreamDataList>> fetch(boolean isLoadMore);

    boolean contains(Object object);

    long getTimestamp();

}
