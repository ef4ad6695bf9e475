/*
 * Adds two streams to InfoStreamSource, one of data lists and one of ViewObjectFilter lists;
 * InfoStreamPresenter subscribes to both in its constructor.
 */
package com.bravero.info_stream_architecture.DataSource;

import com.bravero.common_recyclerview_adapter.ViewObjectFilter;

import java.util.List;

public interface InfoStreamRepository extends InfoStreamSource {

    rx.Observable<List<Object>> observeData();

    rx.Observable<List<ViewObjectFilter>> observeViewObjects();

}
