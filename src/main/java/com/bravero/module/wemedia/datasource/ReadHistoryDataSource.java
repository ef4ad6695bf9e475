/*
 * Builds the read-history feed from the local read-news database rather than from the network.
 * fetch defers two database queries until subscription and runs them on the io scheduler. It drops
 * null lists and combines the results through a new ReadHistoryTransformer for each fetch. It then
 * emits single items, stamps each with module 4 and a read-date label, and groups them with
 * KeyedGrouper. The singleton helpers in this package hold no state and call back into the static
 * methods here.
 */
package com.bravero.module.wemedia.datasource;

import android.support.v4.util.Pair;

import com.bravero.base_utilities.DateUtils;
import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;
import com.bravero.info_stream_architecture.DataSource.InfoStreamSource;

import common.utils.db.ReadNewsItemDbHelper;
import common.utils.model.RefactorNewsItemModel;
import common.utils.grouping.KeyedGrouper;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class ReadHistoryDataSource implements InfoStreamSource {

    /** Factory method */
    public static ReadHistoryDataSource create() {
        return new ReadHistoryDataSource();
    }

    private ReadHistoryDataSource() {
    }

    @Override public rx.Observable<Pair<Integer, InfoStreamDataList>> fetch(boolean forceUpdate) {
        KeyedGrouper groupTransformer = new KeyedGrouper();
        // defer makes queryReadHistory run only on subscription; because that method runs both
        // queries at once, subscribeOn(io) is what moves the database reads off the subscribing
        // thread.
        return rx.Observable.defer(ReadHistorySupplier.getInstance())
            .subscribeOn(rx.schedulers.Schedulers.io())
            .filter(ReadHistoryFilter.getInstance())
            .compose(new ReadHistoryTransformer(this))
            .flatMap(ReadHistoryListFlattener.getInstance())
            .doOnNext(ReadHistoryDateAction.getInstance())
            .compose(groupTransformer);
    }

    @Override public rx.Observable<Pair<Integer, InfoStreamDataList>> fetchLatest() {
        return null;

    }

    @Override public long getTimestamp() {
        return 0;
    }

    @Override public boolean contains(Object item) {
        return false;
    }

    /**
     * Both queries run as soon as this method is called. Their results go to rx.Observable.concat with type 3
     * first, then type 6.
     */
    static rx.Observable queryReadHistory() {
        return rx.Observable.concat(
                rx.Observable.just(ReadNewsItemDbHelper.QueryAllByType(3)),

                rx.Observable.just(ReadNewsItemDbHelper.QueryAllByType(6))
        );
    }

    static Boolean isNonNull(List it) {
        return it != null;
    }

    static void fillReadItem(RefactorNewsItemModel it) {
        // Every read item gets module 4, deleteFlag false and a null pdate, whatever values it
        // held when it was stored.
        it.setModule(4);
        it.getData().setDeleteFlag(false);
        it.getData().setPdate(null);
        // The pattern M月d日 has no zero padding; for example, a read time on 7 March gives 3月7日.
        it.getData().setGroup_label(DateUtils.formatTime(it.getReadTime(), new SimpleDateFormat("M月d日", Locale.getDefault())));
    }
}
