/*
 * Loads news for one event id in pages of pageSize items, using the weight of the last received
 * item as the cursor. fetch asks from the start with an empty cursor, while fetchLatest passes the
 * stored lastWeight. Both run one Rx chain in which TopicListConsumer updates the cursor and
 * TopicPairMapper wraps the rebuilt list as a Pair tagged 2.
 */
package com.bravero.module.info.datasource;

import android.support.v4.util.Pair;

import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;
import com.bravero.info_stream_architecture.DataSource.InfoStreamSource;
import com.bravero.module.info.api.NewsApi;

import common.utils.model.NewsItemModel;
import common.utils.net.ApiClientFactory;

import java.util.List;

public class TopicNewsListDataSource implements InfoStreamSource {
    /**
     * Static, so the page size of 10 is shared by all instances.
     */
    private static int pageSize = 10;
    private String eventId;
    private String lastWeight = "";


    private TopicNewsListDataSource() {

    }

    public static TopicNewsListDataSource create(String eventId) {
        TopicNewsListDataSource topicNewsListDataSource = new TopicNewsListDataSource();
        topicNewsListDataSource.eventId = eventId;
        return topicNewsListDataSource;
    }

    @Override
    public rx.Observable<Pair<Integer, InfoStreamDataList>> fetch(boolean forceUpdate) {
        return loadTopicNews(false);
    }

    @Override
    public rx.Observable<Pair<Integer, InfoStreamDataList>> fetchLatest() {
        return loadTopicNews(true);
    }

    @Override
    public boolean contains(Object o) {
        return false;
    }

    @Override
    public long getTimestamp() {
        return 0;
    }

    private rx.Observable<Pair<Integer, InfoStreamDataList>> loadTopicNews(boolean loadMore) {
        // The chain subscribes on the io scheduler and is not moved back to the main thread here.
        return ApiClientFactory
                .getApi(NewsApi.class)
                .getNewsList(eventId, pageSize, (loadMore ? lastWeight : ""))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(TopicModelDataMapper.getInstance())
                .doOnNext(TopicListConsumer.create(this))
                .flatMap(TopicListToObservable.getInstance())
                .cast(Object.class)
                .toList()
                .map(TopicPairMapper.getInstance());
    }

    final void updateWeight(List data) {
        // An empty page leaves the cursor unchanged; otherwise the last item, which must be a
        // NewsItemModel, sets it, e.g. a last weight of "870" makes the next fetchLatest send
        // "870".
        if (data.size() > 0) {
            lastWeight = ((NewsItemModel) data.get(data.size() - 1)).getWeight();
        }
    }

    static Pair wrapAsPair(List data) {
        return new Pair<Integer, InfoStreamDataList>(2, new InfoStreamDataList<>(data));
    }
}
