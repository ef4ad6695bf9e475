/*
 * Adapts ChannelFeedDataSource.saveRequestTime to an Rx Action1, with the isLoadMore flag fixed
 * when created.
 */
package common.utils.feed.source;

import android.support.v4.util.Pair;

final class PresenterPairAction implements rx.functions.Action1 {

    private final ChannelFeedDataSource presenter;
    private final boolean isLoadMore;

    private PresenterPairAction(ChannelFeedDataSource presenter, boolean isLoadMore) {
        this.presenter = presenter;
        this.isLoadMore = isLoadMore;
    }

    public static rx.functions.Action1 create(
            ChannelFeedDataSource presenter,
            boolean isLoadMore) {
        return new PresenterPairAction(presenter, isLoadMore);
    }

    @Override
    public void call(final Object v) {
        // Each value must be a Pair, or the cast throws ClassCastException.
        presenter.saveRequestTime(isLoadMore, (Pair) v);
    }
}
