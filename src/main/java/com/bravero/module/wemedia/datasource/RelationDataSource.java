/*
 * Loads a user's followers page by page through WeMediaApi.getFollowers and caches the latest
 * page. fetch either replays the cached items as a Pair with 1 first, or clears the relation-id
 * cursor and requests the first page; fetchLatest requests the page after the current cursor. Each
 * load runs on the io scheduler, then on the main thread it moves the cursor using the raw page,
 * drops null items, stores the result with setItems and emits it with 2 first. RelationUpdater,
 * RelationItemFilter, RelationListUpdater and RelationPairMapper call back into the
 * package-private members here.
 */
package com.bravero.module.wemedia.datasource;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;
import com.bravero.info_stream_architecture.DataSource.InfoStreamSource;
import com.bravero.module.wemedia.WeMediaApi;

import common.utils.model.RefactorNewsItemModel;
import common.utils.net.ApiClientFactory;

import java.util.List;

public class RelationDataSource implements InfoStreamSource{
    /**
     * The last loaded page; it stays null until a load completes, so fetch(false) goes to the
     * network until then.
     */
    private List<Object> items;
    private String uid;
    /**
     * Paging cursor: the relation id of the last item in the latest raw page.
     */
    private String lastRelationId;
    /**
     * Set only when fetch starts a fresh load, not by fetchLatest; it stays 0 before that.
     */
    private long lastUpdateTime;

    public static RelationDataSource create(String uid) {
        RelationDataSource dataSource = new RelationDataSource();
        dataSource.setUid(uid);
        return dataSource;
    }

    private RelationDataSource() {
    }

    @Override
    public long getTimestamp() {
        return this.lastUpdateTime;
    }

    @Override
    public boolean contains(Object item) {
        return false;
    }


    @Override
    public rx.Observable<Pair<Integer, InfoStreamDataList>> fetch(boolean forceUpdate) {
        // Serve the cached list unless a refresh is forced
        if (!forceUpdate && this.items != null) {
            // Example: once a page is stored, fetch(false) emits a single pair holding 1 and those
            // items, and sends no request.
            return rx.Observable.just((new Pair<>(Integer.valueOf(1), new InfoStreamDataList(items))));
        } else {
            this.lastUpdateTime = System.currentTimeMillis();
            // An empty cursor asks for the first page; loadPage always requests 20 items.
            this.lastRelationId = "";
            return loadPage(lastRelationId);
        }
    }

    private rx.Observable<Pair<Integer, InfoStreamDataList>> loadPage(String lastRelationId) {
        return ApiClientFactory.getApiByType(8, WeMediaApi.class)
                .getFollowers(uid, lastRelationId, 20)
                .map(RelationModelDataMapper.getInstance())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(RelationUpdater.create(this))
                .flatMap(RelationListSource.getInstance())
                .filter(RelationItemFilter.getInstance())
                .cast(Object.class)
                .toList()
                .doOnNext(RelationListUpdater.create(this))
                .map(RelationPairMapper.getInstance());
    }

    /**
     * The cursor is kept when the page is null or empty, or when its last item has no data or an
     * empty relation id; a last item with relation id "r9" makes the next fetchLatest start from
     * "r9".
     */
    final void updateCursor(List pageItems) {
        if (pageItems != null && !pageItems.isEmpty() && ((RefactorNewsItemModel)pageItems.get(pageItems.size()-1)).getData()!=null && !TextUtils.isEmpty(((RefactorNewsItemModel)pageItems.get(pageItems.size()-1)).getData().getRelation_id())) {
            this.lastRelationId = ((RefactorNewsItemModel)pageItems.get(pageItems.size()-1)).getData().getRelation_id();
        }
    }

    static Boolean isNonNull(RefactorNewsItemModel item) {
        return item!=null;
    }

    void setItems(List items) {
        this.items = items;
    }

    /**
     * Loaded pages are sent with 2 first; replies built from the cache in fetch use 1.
     */
    static Pair toPairResult(List items) {
        return new Pair(2, new InfoStreamDataList(items));
    }


    @Override
    public rx.Observable<Pair<Integer, InfoStreamDataList>> fetchLatest() {
        return loadPage(this.lastRelationId);
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
