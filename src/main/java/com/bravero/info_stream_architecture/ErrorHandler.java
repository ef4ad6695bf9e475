package com.bravero.info_stream_architecture;

/**
 * Load-more failures only mark the footer as failed; the loading flag is reset by another step of
 * the chain.
 */
final class ErrorHandler implements e.c.c_2 {
    private final InfoStreamPresenterImpl presenter;

    private ErrorHandler(InfoStreamPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static e.c.c_2 create(InfoStreamPresenterImpl presenter) {
        return new ErrorHandler(presenter);
    }

    @Override
    public void call(Object obj) {
        InfoStreamPresenterImpl.accessOnMoreError(this.presenter, (Throwable) obj);
    }
}
