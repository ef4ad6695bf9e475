/*
 * Error callback of the loadData chain: casts the Throwable and passes it to the captured
 * presenter's onError, which logs it and sets the view's error states.
 */
package com.bravero.info_stream_architecture;

final class ErrorConsumer implements rx.functions.Action1 {
    private final InfoStreamPresenterImpl presenter;

    private ErrorConsumer(InfoStreamPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Action1 create(InfoStreamPresenterImpl presenter) {
        return new ErrorConsumer(presenter);
    }

    @Override
    public void call(Object throwable) {
        this.presenter.onError((Throwable) throwable);
    }
}
