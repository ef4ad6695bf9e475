/*
 * Presenter contract adding resume and pause hooks to start and stop.
 */
package com.bravero.info_stream_architecture;

public interface ResumablePresenter extends BasePresenter {
    void onResume2();
    void onPause2();
}
