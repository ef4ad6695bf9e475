/*
 * Wraps ChannelFeedDataSource.applyPostProcessing as a raw Transformer so a stream can pass it to
 * compose.
 */
package common.utils.feed.source;

/**
 * Hands the incoming rx.Observable to applyPostProcessing and returns its result.
 */
final class PresenterObservableFunc implements rx.Observable.Transformer {
    private final ChannelFeedDataSource presenter;

    private PresenterObservableFunc(ChannelFeedDataSource presenter) {
        this.presenter = presenter;
    }

    public static rx.Observable.Transformer create(
            ChannelFeedDataSource presenter) {
        return new PresenterObservableFunc(presenter);
    }

    @Override
    public Object call(final Object v) {
        // compose hands a Transformer the upstream Observable, which is why the cast to
        // rx.Observable holds.
        return presenter.applyPostProcessing((rx.Observable) v);
    }
}
