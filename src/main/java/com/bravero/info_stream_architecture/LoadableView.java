/*
 * View contract adding show and hide calls for a loading indicator.
 */
package com.bravero.info_stream_architecture;

public interface LoadableView<T extends BasePresenter> extends BaseView<T> {
    void showLoading();
    void hideLoading();
}
