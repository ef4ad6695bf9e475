/*
 * Adapts ChannelFeedDataSource.filterStickyItems to an Rx Action1, fixing the isLoadMore flag when
 * created.
 */
package common.utils.feed.source;

import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;

final class PresenterFlagAction implements rx.functions.Action1 {
    private final ChannelFeedDataSource presenter;
    private final boolean isLoadMore;

    private PresenterFlagAction(ChannelFeedDataSource presenter, boolean isLoadMore) {
        this.presenter = presenter;
        this.isLoadMore = isLoadMore;
    }

    public static rx.functions.Action1 create(
            ChannelFeedDataSource presenter,
            boolean isLoadMore) {
        return new PresenterFlagAction(presenter, isLoadMore);
    }

    @Override
    public void call(final Object v) {
        // Each value must be an InfoStreamDataList, or the cast throws ClassCastException.
        presenter.filterStickyItems(isLoadMore, (InfoStreamDataList) v);
    }
}
