/*
 * Action4 adapter that ChannelStreamPresenter.start registers for the share action. It casts its
 * arguments to Context, Integer, Activity and ViewObject and calls handleShare.
 */
package com.bravero.module.info.fragment;

import android.app.Activity;
import android.content.Context;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

final class ShareActionListener implements rx.functions.Action4 {

    private final CommonInfoStreamFragment.ChannelStreamPresenter presenter;

    private ShareActionListener(CommonInfoStreamFragment.ChannelStreamPresenter presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Action4 create(CommonInfoStreamFragment.ChannelStreamPresenter presenter) {
        return new ShareActionListener(presenter);
    }

    @Override
    public void call(Object context, Object actionId, Object activity, Object viewObject) {
        // The third argument has to be an Activity, because the share dialog is built on it; a
        // null actionId fails when it is unboxed.
        presenter.handleShare((Context) context, ((Integer) actionId).intValue(), (Activity) activity, (ViewObject) viewObject);
    }
}
