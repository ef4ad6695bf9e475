package com.bravero.info_stream_architecture;

/**
 * Clears the presenter's loading flag from the data chain, letting later loadData and loadMore
 * calls run.
 */
final class LoadingResetAction implements e.c.b_2 {
    private final InfoStreamPresenterImpl presenter;

    private LoadingResetAction(InfoStreamPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static e.c.b_2 create(InfoStreamPresenterImpl presenter) {
        return new LoadingResetAction(presenter);
    }

    @Override
    public void a() {
        this.presenter.releaseLoadLock();
    }
}
