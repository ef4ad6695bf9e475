/*
 * Caches news items for one channel through RefactorNewsItemDbHelper. fetch queries the cache on
 * an io thread at subscription, sets every item's delete flag, and emits them as one page paired
 * with 1. persist saves only refresh pages under the same resolved channelId and stamps
 * lastUpdateTime, which getTimestamp returns. contains deletes a news item from the cache.
 */
package common.utils.feed.source;

import android.support.v4.util.Pair;

import com.bravero.info_stream_architecture.DataSource.DataPersist;
import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;
import com.bravero.info_stream_architecture.DataSource.InfoStreamSource;

import common.utils.db.RefactorNewsItemDbHelper;
import common.utils.stream.CidResolver;
import common.utils.model.RefactorNewsItemModel;

import java.util.List;

public class NewsChannelDataSource implements DataPersist, InfoStreamSource {

    /**
     * Resolved once in the constructor; both the query and the save use this value.
     */
    private String channelId;
    /**
     * Zero until the first refresh persist, and it is set when the save starts, not when it
     * finishes.
     */
    private long lastUpdateTime;

    public static NewsChannelDataSource create(String cid) {
        return new NewsChannelDataSource(cid);
    }

    private NewsChannelDataSource(String cid) {
        this.channelId = CidResolver.resolve(cid);

    }

    @Override
    public rx.Observable<Pair<Integer, InfoStreamDataList>> fetchLatest() {
        return rx.Observable.just((Pair<Integer, InfoStreamDataList>) null);
    }

    @Override
    public rx.Observable<Pair<Integer, InfoStreamDataList>> fetch(boolean forceUpdate) {
        // defer runs the query only at subscription. When it yields null or an empty list, filter
        // drops it, yet toList still emits an empty list, so subscribers get Pair(1, empty list)
        // rather than nothing. Each item must be a RefactorNewsItemModel or the cast in doOnNext
        // fails the stream.
        return rx.Observable.defer((rx.functions.Func0) this::loadCachedNews)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .filter((rx.functions.Func1) it -> hasItems((List) it))
                .flatMap((rx.functions.Func1) it -> rx.Observable.from((Iterable) it))
                .doOnNext((rx.functions.Action1) it -> markDeleted((RefactorNewsItemModel) it))
                .cast(Object.class)
                .toList()
                .map((rx.functions.Func1) it -> toPage((List) it));
    }

    static Boolean hasItems(List it) {
        return it != null && it.size() > 0;
    }

    static void markDeleted(RefactorNewsItemModel it) {
        it.getData().setDeleteFlag(true);
    }

    static Pair toPage(List it) {
        return new Pair<>(1, new InfoStreamDataList<>(it));
    }

    @Override
    public long getTimestamp() {
        return lastUpdateTime;
    }

    final rx.Observable loadCachedNews() {

        return rx.Observable.just(RefactorNewsItemDbHelper.QueryByChannel(channelId));
    }

    // Deletes news items from the local cache.
    @Override
    public boolean contains(Object item) {
        // Returns true for any RefactorNewsItemModel after asking the helper to delete it; null
        // and other types return false and touch nothing.
        boolean able = false;
        if (item instanceof RefactorNewsItemModel) {
            able = true;
            RefactorNewsItemModel desModel = (RefactorNewsItemModel) item;
            RefactorNewsItemDbHelper.Delete(desModel);
        }
        return able;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void persist(List<Object> data, boolean isLoadMore) {
        // Only a refresh, with isLoadMore false, is saved; load-more pages leave both the cache
        // and the timestamp unchanged.
        if (!isLoadMore) {
            lastUpdateTime = System.currentTimeMillis();
            // The subscription is not kept, and errors are only printed.
            rx.Observable.defer((rx.functions.Func0) () -> buildStream(data))
                    .observeOn(rx.schedulers.Schedulers.io())
                    .subscribe((rx.functions.Action1) items -> saveList((List) items), (rx.functions.Action1) error -> ((Throwable) error).printStackTrace());
        }
    }

    static rx.Observable buildStream(List data) {

        // Keeps only RefactorNewsItemModel entries, so two news items and one other object yield a
        // list of two. Null or empty input still reaches saveList as an empty list.
        return rx.Observable.just(data)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .filter((rx.functions.Func1) it -> hasAnyItems((List) it))
                .flatMap((rx.functions.Func1) it -> rx.Observable.from((Iterable) it))
                .filter((rx.functions.Func1) it -> isNewsItem(it))
                .cast(RefactorNewsItemModel.class)
                .toList();
    }

    static Boolean hasAnyItems(List it) {
        return it != null && it.size() > 0;
    }

    static Boolean isNewsItem(Object it) {
        return it instanceof RefactorNewsItemModel;
    }

    final void saveList(List items) {
        RefactorNewsItemDbHelper.SaveChannelList(channelId, items);
    }
}
