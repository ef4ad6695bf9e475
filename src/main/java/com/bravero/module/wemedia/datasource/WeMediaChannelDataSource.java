/*
 * Pages one channel's personal-media feed from the WeMedia API, keyed by cid and tagId. fetch
 * resets the pdate cursor and loads the first page. fetchLatest loads the next page from the
 * stored cursor, or returns an empty list tagged 2 while finished is true. Each page is unwrapped,
 * and a non-empty list updates the cursor before being split into items. Items without data are
 * dropped, and the rest are reformatted and grouped by KeyedGrouper. The package's singleton
 * helpers call back into the static methods here, and LastPdateUpdater writes the cursor field.
 */
package com.bravero.module.wemedia.datasource;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.bravero.base_utilities.DateUtils;
import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;
import com.bravero.info_stream_architecture.DataSource.InfoStreamSource;
import com.bravero.module.wemedia.WeMediaApi;

import common.utils.model.RefactorNewsItemModel;
import common.utils.net.ApiClientFactory;
import common.utils.grouping.KeyedGrouper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WeMediaChannelDataSource implements InfoStreamSource {
    private String cid;
    private int tagId;
    private boolean finished = false;
    /**
     * Cursor sent as the pdate paging argument; it is null until the first fetch, set to empty by
     * fetch, then set to the raw pdate of each page's last item.
     */
    private String lastPdate;

    private WeMediaChannelDataSource() {
    }

    @Override
    public rx.Observable<Pair<Integer, InfoStreamDataList>> fetch(boolean forceUpdate) {
        lastPdate = "";
        return fetchPage();
    }

    @Override
    public rx.Observable<Pair<Integer, InfoStreamDataList>> fetchLatest() {
        if (finished) {
            List<Object> emptyData = new ArrayList<>();
            return rx.Observable.just(new Pair(2, new InfoStreamDataList(emptyData)));
        }
        return fetchPage();
    }

    private rx.Observable<Pair<Integer, InfoStreamDataList>> fetchPage() {
        KeyedGrouper groupTransformer = new KeyedGrouper();
        // The request runs on io and its results are observed on the main thread, so the cursor
        // update and the formatting below run on the main thread. The cursor is read in doOnNext
        // on the whole list before flatMap emits any item, so it captures the raw pdate before
        // formatItem rewrites it as HH:mm.
        return ApiClientFactory.getApiByType(8,
                WeMediaApi.class).getPersonalMedia(
                cid, tagId, 20, lastPdate, "app", "0"
        ).map(WeMediaChannelModelDataMapper.getInstance())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(ChannelListFilter.getInstance())
                .doOnNext(LastPdateUpdater.create(this))
                .flatMap(ListToObservableFlattener.getInstance())
                .filter(NewsItemHasDataFilter.getInstance())
                .doOnNext(NewsItemFormatAction.getInstance())
                .compose(groupTransformer);

    }

    static Boolean isNotEmpty(List it) {
        return it != null && !it.isEmpty();
    }

    final void updateLastPdate(List it) {
        // Expects a non-empty list, which ChannelListFilter ensures upstream, with a non-null last
        // element and non-null data on it; for example, a 20-item page sets the cursor to the
        // pdate at index 19.
        lastPdate = ((RefactorNewsItemModel) it.get(it.size() - 1)).getData().getPdate();
    }

    /**
     * Rejects null items and items whose getData() is null, since formatItem needs the data.
     */
    static Boolean hasData(RefactorNewsItemModel it) {
        return it != null && it.getData() != null;
    }

    /**
     * Changes the item in place: the author image and source are cleared and deleteFlag is set to
     * false. A null or empty pdate is left as it is; any other value is parsed by
     * DateUtils.parseTimestamp and shown as HH:mm in the default locale, so a quarter past two in
     * the afternoon becomes 14:15.
     */
    static void formatItem(RefactorNewsItemModel it) {
        it.getData().setAuthor_img(null);
        it.getData().setSource(null);
        it.getData().setDeleteFlag(false);
        if (!TextUtils.isEmpty(it.getData().getPdate())) {
            String template = "HH:mm";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(template, Locale.getDefault());
            String date = simpleDateFormat.format(Long.valueOf(DateUtils.parseTimestamp(it.getData().getPdate())));
            it.getData().setPdate(date);
        }
    }

    @Override
    public long getTimestamp() {
        return 0;
    }

    @Override
    public boolean contains(Object item) {
        return false;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    /**
     * Returns a source with cid and tagId set and lastPdate still null.
     */
    public static WeMediaChannelDataSource create(String cid, int tagID) {
        WeMediaChannelDataSource source = new WeMediaChannelDataSource();
        source.setCid(cid);
        source.setTagId(tagID);
        return source;
    }
}
