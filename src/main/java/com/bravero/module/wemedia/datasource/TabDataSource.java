/*
 * Pages manuscripts for one tab from the WeMedia API. fetch starts over with page 1, an empty
 * cursor and no stored items. fetchLatest keeps the page counter and takes the first stored item's
 * mtime as the cursor. Each response is unwrapped, filtered and split into items, which are then
 * collected into one list and handed to a pair mapper bound to this instance. The page counter,
 * the cursor and the stored items are mutable state shared across calls.
 */
package com.bravero.module.wemedia.datasource;

import android.support.v4.util.Pair;

import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;
import com.bravero.info_stream_architecture.DataSource.InfoStreamSource;
import com.bravero.module.wemedia.WeMediaApi;
import com.bravero.module.wemedia.model.ManuscriptData;

import common.utils.net.ApiClientFactory;

import java.util.ArrayList;
import java.util.List;

public class TabDataSource implements InfoStreamSource {
    /**
     * page starts at 1, and only onPageLoaded moves it forward.
     */
    private int page = 1;
    private String tabType;
    private List<Object> items = new ArrayList<>();
    private String lastPdate = "";

    private TabDataSource(String tabype) {
        this.tabType = tabype;
    }

    @Override
    public rx.Observable<Pair<Integer, InfoStreamDataList>> fetch(boolean forceUpdate) {
        return loadPage(false);
    }

    @Override
    public rx.Observable<Pair<Integer, InfoStreamDataList>> fetchLatest() {
        return loadPage(true);
    }

    private rx.Observable<Pair<Integer, InfoStreamDataList>> loadPage(boolean isLoadMore) {
        if(!isLoadMore) {
            page = 1;
            items.clear();
            lastPdate = "";
        } else if(items != null && items.size() > 0) {
            // loading more continues from the mtime of the first loaded item
            ManuscriptData item = (ManuscriptData) items.get(0);
            if(item != null) {
                lastPdate = item.getMtime() + "";
            }
        }
        // If the filter drops a response, toList still emits an empty list, so the final map runs
        // in either case.
        return ApiClientFactory.getApiByType(8, WeMediaApi.class).getManuscripts(
                page +"",
                tabType,
                lastPdate
        ).map(ModelDataUnwrapper.getInstance()).filter(SubListMapper.getInstance()).flatMap(ListSourceMapper.getInstance()).cast(Object.class).toList().map
                (

                        HelperPairMapper.create(this)
                )
        ;
    }

    static Boolean isNotEmpty(List it) {
        return it != null && it.size() > 0;
    }

    /**
     * Moves the page on and appends the batch; for example, after the first page loads, page
     * becomes 2. The returned batch is tagged 2.
     */
    Pair onPageLoaded(List it) {
        page++;
        items.addAll(it);
        return new Pair(2, new InfoStreamDataList(it));
    }

    @Override
    public long getTimestamp() {
        return 0;
    }

    @Override
    public boolean contains(Object item) {
        return false;
    }

    /** Factory method */
    public static TabDataSource create(String tabType) {
        return new TabDataSource(tabType);
    }
}
