package common.utils.feed.source;

import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;

/**
 * Forwards each value to incrementPage on the presenter it was created with.
 */
final class PresenterRefreshAction implements rx.functions.Action1 {

    private final ChannelDataSource2 presenter;

    private PresenterRefreshAction(ChannelDataSource2 presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Action1 create(
            ChannelDataSource2 presenter) {
        return new PresenterRefreshAction(presenter);
    }

    @Override
    public void call(final Object v) {
        // The value must be an InfoStreamDataList, or the cast throws.
        presenter.incrementPage((InfoStreamDataList) v);
    }
}
