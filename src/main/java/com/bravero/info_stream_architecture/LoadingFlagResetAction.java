package com.bravero.info_stream_architecture;

/**
 * Releases the shared loading flag after a load-more, through releaseRefreshLock.
 */
final class LoadingFlagResetAction implements e.c.b_2 {
    private final InfoStreamPresenterImpl presenter;

    private LoadingFlagResetAction(InfoStreamPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static e.c.b_2 create(InfoStreamPresenterImpl presenter) {
        return new LoadingFlagResetAction(presenter);
    }

    @Override
    public void a() {
        this.presenter.releaseRefreshLock();
    }
}
