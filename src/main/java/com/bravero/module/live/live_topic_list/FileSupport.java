package com.bravero.module.live.live_topic_list;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.bravero.base_utilities.BTimeUtils;
import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;
import com.bravero.info_stream_architecture.DataSource.InfoStreamSource;
import com.bravero.module.live.LiveApi;

import common.utils.model.RefactorNewsItemModel;
import common.utils.net.ApiClientFactory;

/**
 * The lives of a topic (GET /livechannel/getTopicItems), ordered by type (hot or new), 10 a page: fetch loads the
 * first page, fetchLatest the page after the last one loaded. Publish dates are shown relative to now.
 */
class FileSupport implements InfoStreamSource {
    static final int PAGE_SIZE = 10;

    private final String tid;
    private final String type;
    private int page;
    private long timestamp;

    private FileSupport(String tid, String type) {
        this.tid = tid;
        this.type = type;
    }

    static FileSupport create(String tid, String type) {
        return new FileSupport(tid, type);
    }

    @Override
    public rx.Observable<Pair<Integer, InfoStreamDataList>> fetch(boolean isLoadMore) {
        page = 0;
        return load();
    }

    @Override
    public rx.Observable<Pair<Integer, InfoStreamDataList>> fetchLatest() {
        return load();
    }

    private rx.Observable<Pair<Integer, InfoStreamDataList>> load() {
        final int next = page + 1;
        timestamp = System.currentTimeMillis();
        return ApiClientFactory.getApi(LiveApi.class).getTopicItems(tid, type, next, PAGE_SIZE)
                .map(result -> {
                    if (result.getErrno() != 0 || result.getData() == null) {
                        throw new IllegalStateException(result.getErrmsg());
                    }
                    page = next;
                    for (RefactorNewsItemModel item : result.getData().getData()) {
                        if (item.getData() != null && !TextUtils.isEmpty(item.getData().getPdate())) {
                            item.getData().setPdate(BTimeUtils.DateUtilsHolder.formatRelativeString(item.getData().getPdate()));
                        }
                    }
                    return new Pair<Integer, InfoStreamDataList>(2, result.getData());
                });
    }

    @Override
    public boolean contains(Object object) {
        return false;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }
}
