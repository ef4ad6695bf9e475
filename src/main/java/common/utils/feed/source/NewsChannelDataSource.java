package common.utils.feed.source;

import android.support.v4.util.Pair;

import com.bravero.info_stream_architecture.DataSource.DataPersist;
import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;
import com.bravero.info_stream_architecture.DataSource.InfoStreamSource;

import common.utils.db.RefactorNewsItemDbHelper;
import common.utils.stream.CidResolver;
import common.utils.model.RefactorNewsItemModel;

import java.util.List;

/**
 * Feed source backed by the local news cache for one channel. Refreshes are written back to the
 * cache; load-more pages are not.
 */
public class NewsChannelDataSource implements DataPersist, InfoStreamSource {

    private String channelId;
    private long lastUpdateTime;

    public static NewsChannelDataSource create(String cid) {
        return new NewsChannelDataSource(cid);
    }

    private NewsChannelDataSource(String cid) {
        // The id is resolved once here, so every query and save uses the resolved id rather than
        // the raw cid.
        this.channelId = CidResolver.resolve(cid);

    }

    @Override
    public e.c_2<Pair<Integer, InfoStreamDataList>> fetchLatest() {
        return e.c_2.b((Pair<Integer, InfoStreamDataList>) null);
    }

    @Override
    public e.c_2<Pair<Integer, InfoStreamDataList>> fetch(boolean forceUpdate) {
        // An empty cache gives no page. Otherwise each cached item gets its delete flag set before
        // the list is wrapped.
        return e.c_2.a((e.c.n) this::loadCachedNews)
                .b(e.h.a_2.e())
                .c((e.c.o) it -> hasItems((List) it))
                .e((e.c.o) it -> e.c_2.a((Iterable) it))
                .c((e.c.c_2) it -> markDeleted((RefactorNewsItemModel) it))
                .a(Object.class)
                .n()
                .g((e.c.o) it -> toPage((List) it));
    }

    /**
     * Both null and empty give false.
     */
    static Boolean hasItems(List it) {
        return it != null && it.size() > 0;
    }

    /**
     * Changes the model in place, so getData() must not return null.
     */
    static void markDeleted(RefactorNewsItemModel it) {
        it.getData().setDeleteFlag(true);
    }

    /**
     * The page number is always 1, so cached data always counts as a first page.
     */
    static Pair toPage(List it) {
        return new Pair<>(1, new InfoStreamDataList<>(it));
    }

    @Override
    public long getTimestamp() {
        // Stays 0 until the first refresh is persisted.
        return lastUpdateTime;
    }

    /**
     * Queries the database each time it is called, so every fetch sees the current cache.
     */
    final e.c_2 loadCachedNews() {

        return e.c_2.b(RefactorNewsItemDbHelper.QueryByChannel(channelId));
    }

    // Deletes news items from the local cache.
    @Override
    public boolean contains(Object item) {
        // Only news models are deleted, and they return true. Any other type is left alone and
        // returns false.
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
        // Load-more pages change neither the timestamp nor the cache.
        if (!isLoadMore) {
            lastUpdateTime = System.currentTimeMillis();
            // A failed save is only printed and never reaches the caller.
            e.c_2.a((e.c.n) () -> buildStream(data))
                    .a(e.h.a_2.e())
                    .a((e.c.c_2) items -> saveList((List) items), (e.c.c_2) error -> ((Throwable) error).printStackTrace());
        }
    }

    /**
     * Keeps only RefactorNewsItemModel entries. Null or empty input leaves nothing to save.
     */
    static e.c_2 buildStream(List data) {

        return e.c_2.b(data)
                .b(e.h.a_2.e())
                .c((e.c.o) it -> hasAnyItems((List) it))
                .e((e.c.o) it -> e.c_2.a((Iterable) it))
                .c((e.c.o) it -> isNewsItem(it))
                .a(RefactorNewsItemModel.class)
                .n();
    }

    static Boolean hasAnyItems(List it) {
        return it != null && it.size() > 0;
    }

    static Boolean isNewsItem(Object it) {
        return it instanceof RefactorNewsItemModel;
    }

    /**
     * Stores the whole list under this source's channel id.
     */
    final void saveList(List items) {
        RefactorNewsItemDbHelper.SaveChannelList(channelId, items);
    }
}
