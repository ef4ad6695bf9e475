/*
 * Loads one special column's news page by page, keeping the column's header item and a page
 * counter. fetch resets to page 1 and fetchLatest requests the current page; both run one Rx chain
 * that unwraps the response, drops a null item, records it through onSpecialLoaded and flattens
 * its data into one list wrapped as a Pair. wrapPage advances the counter by one each time it
 * wraps a list.
 */
package com.bravero.module.info.datasource;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.bravero.base_utilities.BTimeUtils;
import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;
import com.bravero.info_stream_architecture.DataSource.InfoStreamSource;
import com.bravero.module.info.api.NewsApi;

import common.utils.model.ModelBase;
import common.utils.model.RefactorNewsItemModel;
import common.utils.model.SpecialNewsItemModel;
import common.utils.net.ApiClientFactory;

import java.util.List;

public class SpecialColumnDataSource implements InfoStreamSource {
    /**
     * 1-based page number sent with the next request.
     */
    int page = 1;
    private int pageSize = 10;
    private SpecialNewsItemModel specialItem;
    private String columnId = "";

    private SpecialColumnDataSource(String column_id) {
        columnId = column_id;
    }

    public SpecialNewsItemModel getSpecialItem() {
        return specialItem;
    }

    public static SpecialColumnDataSource create(String column_id) {
        SpecialColumnDataSource newsSource;

        newsSource = new SpecialColumnDataSource(column_id);

        return newsSource;
    }

    @Override
    public rx.Observable<Pair<Integer, InfoStreamDataList>> fetch(boolean refresh) {
        page = 1;
        return loadSpecialNews(false);
    }

    @Override
    public rx.Observable<Pair<Integer, InfoStreamDataList>> fetchLatest() {
        return loadSpecialNews(true);
    }

    @Override
    public long getTimestamp() {
        return 0;
    }

    @Override
    public boolean contains(Object o) {
        return false;
    }

    private rx.Observable<Pair<Integer, InfoStreamDataList>> loadSpecialNews(boolean isCache) {
        rx.Observable<ModelBase<SpecialNewsItemModel>> request = ApiClientFactory
                .getApiByType(8, NewsApi.class)
                .getSpecialColumnNews(columnId, "" + page, "" + pageSize);
        // The request above already holds page as a string, so this reset only affects later
        // calls; fetch sets page to 1 before building it.
        if (!isCache) {
            page = 1;
        }
        return request.map(SpecialModelDataMapper  .getInstance())
                .filter(SpecialNonNullFilter.getInstance())
                .doOnNext(SpecialItemConsumer.create(this, isCache))
                .flatMap(SpecialDataMapper.getInstance())
                .filter(ListPassThroughFunction.getInstance())
                .flatMap(ListToObservableFunction.getInstance())
                .doOnNext(NewsDateFormatAction.getInstance())
                .cast(Object.class)
                .toList()
                .map(CapturingListPairFunction.create(this));
    }

    final void onSpecialLoaded(boolean isCache, SpecialNewsItemModel item) {
        // fetchLatest results never replace the stored header item, so getSpecialItem keeps the
        // item from the last fetch.
        if (!isCache) {
            specialItem = item;
        }
    }

    static Boolean isItemNotNull(SpecialNewsItemModel item){
        return item != null;
    }

    static rx.Observable extractData(SpecialNewsItemModel item) {
        // Wraps getData() in a one-item Observable for flatMap; item is non-null here because
        // SpecialNonNullFilter runs first.
        return rx.Observable.just(item.getData());
    }

    static Boolean isListNotNull(List list){
        return list != null;
    }

    static void formatPdate(RefactorNewsItemModel item) {
        // Rewrites pdate in place as a relative time string; items with no data or an empty pdate
        // are left unchanged.
        if (item.getData() != null && !TextUtils.isEmpty(item.getData().getPdate())) {
            item.getData().setPdate(BTimeUtils.DateUtilsHolder.formatRelativeString(item.getData().getPdate()));
        }
    }

    Pair wrapPage(List data) {
        // Each call moves page forward by one: if page 1 was just requested and wrapped, page
        // becomes 2 for the next fetchLatest. The list is tagged 2 in the Pair.
        page++;
        return new Pair<Integer, InfoStreamDataList>(2, new InfoStreamDataList<>(data));
    }
}
