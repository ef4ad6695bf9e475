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
 * Feed source backed by the local news cache for one channel. Both refreshes and load-more pages
 * are written back.
 */
public class NewsDataSource implements DataPersist, InfoStreamSource {

    private String channelId;
    private long lastUpdateTime;

    public static NewsDataSource create(String cid) {
        return new NewsDataSource(cid);
    }

    private NewsDataSource(String cid) {
        // The id is resolved once here, so every query and save uses the resolved id.
        this.channelId = CidResolver.resolve(cid);

    }

    @Override
    public e.c_2<Pair<Integer, InfoStreamDataList>> fetchLatest() {
        return e.c_2.b((Pair<Integer, InfoStreamDataList>) null);
    }

    @Override
    public e.c_2<Pair<Integer, InfoStreamDataList>> fetch(boolean forceUpdate) {
        // An empty cache gives no page. Otherwise each cached item gets its delete flag set before
        // the list is wrapped as page 1.
        return e.c_2.a((e.c.n) this::loadCachedNews)
                .b(e.h.a_2.e())
                .c((e.c.o) it -> hasItems((List) it))
                .e((e.c.o) it -> e.c_2.a((Iterable) it))
                .c((e.c.c_2) it -> markDeleted((RefactorNewsItemModel) it))
                .a(Object.class)
                .n()
                .g((e.c.o) it -> toPage((List) it));
    }

    static Boolean hasItems(List it) {
        return it != null && it.size() > 0;
    }

    static void markDeleted(RefactorNewsItemModel it) {
        // Changes the model in place, so getData() must not return null.
        it.getData().setDeleteFlag(true);
    }

    static Pair toPage(List it) {
        return new Pair<>(1, new InfoStreamDataList<>(it));
    }

    @Override
    public long getTimestamp() {
        // Stays 0 until the first persist call.
        return lastUpdateTime;
    }

    final e.c_2 loadCachedNews() {

        return e.c_2.b(RefactorNewsItemDbHelper.QueryByChannel(channelId));
    }

    // Deletes news items from the local cache.
    @Override
    public boolean contains(Object item) {
        // Only news models are deleted, and they return true. Any other type returns false.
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
        // isLoadMore is ignored here: every call updates the timestamp and saves its data.
        lastUpdateTime = System.currentTimeMillis();
        // A failed save is only printed and never reaches the caller.
        e.c_2.a((e.c.n) () -> buildStream(data))
                .a(e.h.a_2.e())
                .a((e.c.c_2) items -> saveList((List) items), (e.c.c_2) error -> ((Throwable) error).printStackTrace());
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

    final void saveList(List items) {
        // Stores the list under this source's channel id.
        RefactorNewsItemDbHelper.SaveChannelList(channelId, items);
    }
}
