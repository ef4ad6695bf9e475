/*
 * Loads one special topic, chosen by nid, as a single page for the info stream. Each fetch builds
 * a fresh request chain that unwraps the response, flattens its item list, formats the dates of
 * nested news items and emits one Pair tagged 2. Along the way it stores the share text and the
 * first item's data in fields that getShare and getNewsInfo expose; those fields are written on
 * the io thread. fetchLatest, getTimestamp and contains return fixed values.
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

public class NewsInfoDataSource implements InfoStreamSource {

    /**
     * Stays null until a fetch returns a non-empty list, and an empty list in a later fetch leaves
     * the old value in place.
     */
    private RefactorNewsItemModel.NewsItemInfoModel newsInfo;
    private String nid;
    /**
     * Only a non-empty share value overwrites this field, so the last non-empty one is kept across
     * fetches.
     */
    private String share;
    private String pageTitle;

    int page = 1;

    private NewsInfoDataSource() {
    }

    /**
     * The constructor is private, so instances are made only here.
     */
    public static NewsInfoDataSource create(String nid) {
        NewsInfoDataSource dataSource = new NewsInfoDataSource();
        dataSource.setNid(nid);
        return dataSource;
    }

    @Override
    public rx.Observable<Pair<Integer, InfoStreamDataList>> fetch(boolean forceUpdate) {
        page = 1;
        pageTitle = "";
        return buildRequest();
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getShare() {
        return share;
    }

    public RefactorNewsItemModel.NewsItemInfoModel getNewsInfo() {
        return newsInfo;
    }

    @Override
    public rx.Observable<Pair<Integer, InfoStreamDataList>> fetchLatest() {
        // Emits a single null Pair and then completes.
        return rx.Observable.just((Pair<Integer, InfoStreamDataList>) null);
    }

    private rx.Observable<Pair<Integer, InfoStreamDataList>> buildRequest() {
        rx.Observable<ModelBase<SpecialNewsItemModel>> retroRequestObservable = ApiClientFactory.getApiByType(8, NewsApi.class).getSpecialDetail(nid);
        // The chain goes from response to data (a null is dropped), records the share text, goes
        // to the item list (a null is dropped), records the first item, then emits each item,
        // drops null items, formats dates and collects the rest. Because toList still emits on
        // completion, a null response or a null list yields Pair(2, empty list).
        return retroRequestObservable.subscribeOn(rx.schedulers.Schedulers.io())
                .map(ModelBase::getData)
                .filter(data -> data != null)
                .doOnNext(this::applyShare)
                .map(SpecialNewsItemModel::getData)
                .filter(list -> list != null)
                .doOnNext(this::extractNewsInfo)
                .flatMap(list -> rx.Observable.from((Iterable<RefactorNewsItemModel>) list))
                .filter(NewsInfoDataSource::isNotNull)
                .doOnNext(NewsInfoDataSource::formatPublishDates)
                .cast(Object.class).toList()
                .map(NewsInfoDataSource::toPair);
    }

    private void applyShare(SpecialNewsItemModel item) {
        if (!TextUtils.isEmpty(item.getShare())) {
            share = item.getShare();
        }
    }

    // Keeps the data of the first item as the topic info.
    private void extractNewsInfo(List list) {
        // Only index 0 does anything, so this takes the first element's data, and an empty list
        // changes nothing.
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                newsInfo = ((RefactorNewsItemModel) list.get(i)).getData();
            }
        }
    }

    /**
     * Returns a boxed Boolean so that it can serve as a filter predicate in the chain.
     */
    static Boolean isNotNull(RefactorNewsItemModel model) {
        return model != null;
    }

    private static void formatPublishDates(RefactorNewsItemModel model) {
        // This rewrites the pdate of the model's nested news entries, not of the model itself.
        // Entries with null data or an empty pdate keep their value, and the change is made in
        // place.
        if (model.getData() != null && model.getData().getNews() != null && !model.getData().getNews().isEmpty()) {
            List<RefactorNewsItemModel> news = model.getData().getNews();
            for (int i = 0; i < news.size(); i++) {
                if (news.get(i).getData() != null && !TextUtils.isEmpty(news.get(i).getData().getPdate())) {
                    news.get(i).getData().setPdate(BTimeUtils.DateUtilsHolder.formatRelativeString(news.get(i).getData().getPdate()));
                }
            }
        }
    }

    private static Pair<Integer, InfoStreamDataList> toPair(List list) {
        // Every successful fetch is tagged with the fixed key 2, whatever the list holds.
        return new Pair<>(2, new InfoStreamDataList<>(list));
    }

    @Override
    public long getTimestamp() {
        // Always 0, whatever has been fetched.
        return 0;
    }

    @Override
    public boolean contains(Object item) {
        // Always false, so no item is ever reported as already present.
        return false;
    }
}
