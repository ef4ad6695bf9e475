/*
 * doOnError step of the loadMore chain: passes the Throwable through a static accessor to the
 * presenter's private onMoreError, which sets load-more state 1.
 */
package com.bravero.info_stream_architecture;

final class ErrorHandler implements rx.functions.Action1 {
    private final InfoStreamPresenterImpl presenter;

    private ErrorHandler(InfoStreamPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Action1 create(InfoStreamPresenterImpl presenter) {
        return new ErrorHandler(presenter);
    }

    @Override
    public void call(Object throwable) {
        InfoStreamPresenterImpl.accessOnMoreError(this.presenter, (Throwable) throwable);
    }
}
