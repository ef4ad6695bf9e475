/*
 * Exposes the static ChannelFeedDataSource.hasData check as an Rx Func1.
 */
package common.utils.feed.source;

import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;

/**
 * Shared stateless instance that returns ChannelFeedDataSource.hasData for each value.
 */
final class StreamMapper implements rx.functions.Func1 {
    /**
     * Holds no fields, so one instance serves every caller.
     */
    private static final StreamMapper INSTANCE = new StreamMapper();

    private StreamMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object v) {
        // A value that is not an InfoStreamDataList throws ClassCastException.
        return ChannelFeedDataSource.hasData((InfoStreamDataList) v);
    }
}
