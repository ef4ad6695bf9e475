/*
 * Adapts ChannelFeedDataSource.addItemCount to an Rx Action1 for use as a stream side effect.
 */
package common.utils.feed.source;

import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;

final class PresenterSaveAction implements rx.functions.Action1 {
    private final ChannelFeedDataSource presenter;

    private PresenterSaveAction(ChannelFeedDataSource presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Action1 create(
            ChannelFeedDataSource presenter) {
        return new PresenterSaveAction(presenter);
    }

    @Override
    public void call(final Object v) {
        // A value that is not an InfoStreamDataList throws ClassCastException.
        presenter.addItemCount((InfoStreamDataList) v);
    }
}
