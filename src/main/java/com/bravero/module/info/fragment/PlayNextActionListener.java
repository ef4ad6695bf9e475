/*
 * Action4 adapter that ChannelStreamPresenter.start registers for the play-next action. It casts
 * its arguments to Context, Integer, View and ViewObject and calls handlePlayNext.
 */
package com.bravero.module.info.fragment;

import android.content.Context;
import android.view.View;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

final class PlayNextActionListener implements rx.functions.Action4 {

    private final CommonInfoStreamFragment.ChannelStreamPresenter presenter;

    private PlayNextActionListener(CommonInfoStreamFragment.ChannelStreamPresenter presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Action4 create(CommonInfoStreamFragment.ChannelStreamPresenter presenter) {
        return new PlayNextActionListener(presenter);
    }

    @Override public void call(Object context, Object actionId, Object view, Object viewObject) {
        // A wrongly typed argument throws ClassCastException, and a null actionId fails when it is
        // unboxed.
        presenter.handlePlayNext((Context) context, ((Integer) actionId).intValue(), (View) view, (ViewObject) viewObject);
    }
}
