/*
 * Adapts ChannelFeedDataSource.wrapAsPair to an Rx Func1 for use in map.
 */
package common.utils.feed.source;

import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;

final class PresenterMapFunc implements rx.functions.Func1 {
    private final ChannelFeedDataSource presenter;

    private PresenterMapFunc(ChannelFeedDataSource presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Func1 create(
            ChannelFeedDataSource presenter) {
        return new PresenterMapFunc(presenter);
    }


    @Override
    public Object call(final Object v) {
        // Returns whatever wrapAsPair gives; non-InfoStreamDataList input fails the cast.
        return presenter.wrapAsPair((InfoStreamDataList) v);
    }
}
