/*
 * Turns ChannelFeedDataSource.incrementPage into an Action1 so it can run as a side effect in a
 * stream.
 */
package common.utils.feed.source;

import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;

/**
 * Forwards each value to incrementPage on the presenter it was created with.
 */
final class PresenterRefreshAction implements rx.functions.Action1 {

    private final ChannelFeedDataSource presenter;

    private PresenterRefreshAction(ChannelFeedDataSource presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Action1 create(
            ChannelFeedDataSource presenter) {
        return new PresenterRefreshAction(presenter);
    }

    @Override
    public void call(final Object v) {
        // Each value must be an InfoStreamDataList, otherwise the cast throws ClassCastException.
        presenter.incrementPage((InfoStreamDataList) v);
    }
}
