package common.utils.feed.source;

/**
 * Hands the incoming e.c_2 to applyPostProcessing and returns its result.
 */
final class PresenterObservableFunc implements e.c_2.c_3 {
    private final ChannelDataSource2 presenter;

    private PresenterObservableFunc(ChannelDataSource2 presenter) {
        this.presenter = presenter;
    }

    public static e.c_2.c_3 create(
            ChannelDataSource2 presenter) {
        return new PresenterObservableFunc(presenter);
    }

    @Override
    public Object call(final Object v) {
        // Any other type of value makes the cast throw.
        return presenter.applyPostProcessing((e.c_2) v);
    }
}
