/*
 * Supplies a paged feed from a remote API, 20 items per page. It keeps the c_id of the last
 * delivered item as a cursor so the next page continues from there. fetch restarts paging from -1
 * and records the refresh time, while fetchLatest reuses the stored cursor. Items are filtered,
 * labelled and grouped into the pair form the stream presenter consumes.
 */
package com.bravero.module.wemedia.datasource;

import android.support.v4.util.Pair;

import com.bravero.base_utilities.JsonUtils;
import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;
import com.bravero.info_stream_architecture.DataSource.InfoStreamSource;
import com.bravero.module.wemedia.WeMediaApi;

import common.utils.model.RefactorNewsItemModel;
import common.utils.net.ApiClientFactory;
import common.utils.grouping.KeyedGrouper;

/**
 * Data source for editor's choice
 */
public class FeedDataSource implements InfoStreamSource {
    private long lastRefreshTime;
    /**
     * Paging cursor: -1 right after fetch, then the c_id of the last valid item delivered.
     */
    private long lastCid;

    public static FeedDataSource create() {
        return new FeedDataSource();
    }

    private FeedDataSource() {
    }

    @Override
    public rx.Observable<Pair<Integer, InfoStreamDataList>> fetch(boolean forceUpdate) {
        lastRefreshTime = System.currentTimeMillis();
        lastCid = -1;
        return loadPage(lastCid);
    }

    // Loads a page of 20 items following the given cid
    private rx.Observable<Pair<Integer, InfoStreamDataList>> loadPage(long cid) {
        // The request runs on the io scheduler and the per-item steps run on the main thread after
        // observeOn, so the cursor is updated there. The filter comes before updateLastCid, so
        // items without data never move the cursor. For example, a page ending in c_id 120 leaves
        // lastCid at 120, and an empty page leaves it unchanged.
        return ApiClientFactory.getApiByType(8, WeMediaApi.class)
                .getEditorChoice(20, cid)
                .map(ModelDataMapper.getInstance())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .flatMap(ListToObservableMapper.getInstance())
                .filter(item -> isValid((RefactorNewsItemModel) item))
                .doOnNext(item -> updateLastCid((RefactorNewsItemModel) item))
                .doOnNext(item -> markEditorRecommend((RefactorNewsItemModel) item))
                .compose(new KeyedGrouper());
    }

    static Boolean isValid(RefactorNewsItemModel data) {
        return data != null && data.getData() != null;
    }

    final void updateLastCid(RefactorNewsItemModel lastData) {
        lastCid = JsonUtils.parseLong(lastData.getData().getC_id());
    }

    static void markEditorRecommend(RefactorNewsItemModel item) {
        // Items of type 9 keep their own group label.
        if (item.getType() != 9) {
            item.getData().setGroup_label("编辑推荐");
        }
    }

    @Override
    public rx.Observable<Pair<Integer, InfoStreamDataList>> fetchLatest() {
        return loadPage(lastCid);
    }

    @Override
    public long getTimestamp() {
        return lastRefreshTime;
    }

    @Override
    public boolean contains(Object newItem) {
        // Always false, so no incoming item is treated as already present.
        return false;
    }
}
