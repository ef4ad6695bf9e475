/*
 * Action4 adapter that ChannelStreamPresenter.start registers for the delete action. It casts its
 * arguments to Context, Integer, View and ViewObject and calls handleDislikeClick.
 */
package com.bravero.module.info.fragment;

import android.content.Context;
import android.view.View;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

final class DislikeActionListener implements rx.functions.Action4 {

    private final CommonInfoStreamFragment.ChannelStreamPresenter presenter;

    private DislikeActionListener(CommonInfoStreamFragment.ChannelStreamPresenter presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Action4 create(CommonInfoStreamFragment.ChannelStreamPresenter presenter) {
        return new DislikeActionListener(presenter);
    }

    @Override
    public void call(Object context, Object actionId, Object v, Object viewObject) {
        // A wrongly typed argument throws ClassCastException, and a null actionId fails when it is
        // unboxed.
        presenter.handleDislikeClick((Context) context, ((Integer) actionId).intValue(), (View) v, (ViewObject) viewObject);
    }
}
