/*
 * Contract for views that expose an Android Context and accept their presenter.
 */
package com.bravero.info_stream_architecture;

import android.content.Context;

public interface BaseView<T extends BasePresenter> {
    Context getContext();

    void setPresenter(T presenter);
}
