/*
 * doOnTerminate step of the loadData chain: calls releaseLoadLock on the captured presenter so the
 * shared loading flag clears after the data request completes or fails.
 */
package com.bravero.info_stream_architecture;

final class LoadingResetAction implements rx.functions.Action0 {
    private final InfoStreamPresenterImpl presenter;

    private LoadingResetAction(InfoStreamPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Action0 create(InfoStreamPresenterImpl presenter) {
        return new LoadingResetAction(presenter);
    }

    @Override
    public void call() {
        this.presenter.releaseLoadLock();
    }
}
