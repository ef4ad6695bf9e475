/*
 * doOnTerminate step of the loadMore chain: calls the presenter's releaseRefreshLock, clearing the
 * shared loading flag so another loadData or loadMore can start.
 */
package com.bravero.info_stream_architecture;

final class LoadingFlagResetAction implements rx.functions.Action0 {
    private final InfoStreamPresenterImpl presenter;

    private LoadingFlagResetAction(InfoStreamPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Action0 create(InfoStreamPresenterImpl presenter) {
        return new LoadingFlagResetAction(presenter);
    }

    @Override
    public void call() {
        this.presenter.releaseRefreshLock();
    }
}
