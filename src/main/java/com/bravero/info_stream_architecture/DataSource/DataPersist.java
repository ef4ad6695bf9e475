/*
 * Callback that stores a fetched item list together with the loadMore flag chosen by the caller.
 */
package com.bravero.info_stream_architecture.DataSource;

import java.util.List;

public interface DataPersist {
    void persist(List<Object> data, boolean loadMore);
}
