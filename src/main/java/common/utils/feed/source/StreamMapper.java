package common.utils.feed.source;

import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;

/**
 * Shared stateless instance that returns ChannelDataSource2.hasData for each value.
 */
final class StreamMapper implements e.c.o {
    private static final StreamMapper INSTANCE = new StreamMapper();

    private StreamMapper() {
    }

    public static e.c.o getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object v) {
        // The value must be an InfoStreamDataList, or the cast throws.
        return ChannelDataSource2.hasData((InfoStreamDataList) v);
    }
}
