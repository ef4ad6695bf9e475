/*
 * Loads the module list for one category id and keeps the last result in memory, so later
 * non-reset fetches skip the network. fetch builds an Rx chain over the Cid* helper classes that
 * unwraps the response, flattens its modules into a list, stores that list back through
 * setCachedData and wraps it as a Pair.
 */
package com.bravero.module.info.datasource;

import android.support.v4.util.Pair;

import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;
import com.bravero.info_stream_architecture.DataSource.InfoStreamSource;
import com.bravero.module.info.api.NewsApi;

import common.utils.net.ApiClientFactory;

import java.util.List;

public class CidDataSource implements InfoStreamSource {
    private long lastUpdateTime;
    private List<Object> cachedData;
    private String cid;
    private String categoryId;

    public static CidDataSource create(String cid) {
        CidDataSource dataSource = new CidDataSource();

        dataSource.parseCid(cid);

        return dataSource;
    }

    private CidDataSource() {

    }

    private void parseCid(String cid) {
        this.cid = cid;
        // Only a value with exactly one underscore sets categoryId: "abc_42" gives "42", while
        // "abc" or "a_b_c" leave it null; a null cid throws at split.
        String[] array = cid.split("_");
        if (array.length == 2) {
            categoryId = array[1];
        }
    }

    @Override
    public rx.Observable<Pair<Integer, InfoStreamDataList>> fetch(boolean reset) {
        rx.Observable<Pair<Integer, InfoStreamDataList>> pairApiResult;

        // A null modules list is dropped by the filter, yet toList still emits an empty list,
        // which is cached; the next non-reset fetch then serves that empty list.
        if (reset || cachedData == null) {
            // The timestamp is taken when the Observable is built, not when its data arrives.
            lastUpdateTime = System.currentTimeMillis();
            //普通的url请求
            pairApiResult = ApiClientFactory
                    .getApi(NewsApi.class)
                    .getTopicInfo(categoryId)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .map(CidModelDataMapper.getInstance())
                    .map(TopicModulesMapper.getInstance())
                    .filter(CidListFilter.getInstance())
                    .flatMap(CidListToObservable.getInstance())
                    .cast(Object.class)
                    .toList()
                    .doOnNext(CidListConsumer.create(this))
                    .map(CidPairMapper.getInstance());

        } else {
            // Cached results carry 1 in the Pair, while network results carry 2 through
            // wrapAsPair.
            pairApiResult = rx.Observable.just(new Pair<Integer, InfoStreamDataList>(1, new InfoStreamDataList<>(cachedData)));
        }

        return pairApiResult;
    }

    @Override
    public rx.Observable<Pair<Integer, InfoStreamDataList>> fetchLatest() {
        // Emits a single null item rather than an empty stream.
        return rx.Observable.<Pair<Integer, InfoStreamDataList>>just(null);
    }

    @Override
    public boolean contains(Object o) {
        return false;
    }

    @Override
    public long getTimestamp() {
        return lastUpdateTime;
    }

    static Boolean isListNotNull(List list){
        return list != null;
    }

    final void setCachedData(List data) {
        cachedData = data;
    }

    static Pair wrapAsPair(List data) {
        return new Pair<Integer, InfoStreamDataList>(2, new InfoStreamDataList<>(data));
    }
}
