package com.bravero.info_stream_architecture;

/**
 * Implemented by InfoStreamPresenterImpl, where start clears the view and triggers the first
 * load.
 */
public interface BasePresenter {
    void start();
    void stop();
}
