/*
 * Adapts the RxJava Action4 callback that ChannelStreamPresenter.start registers for item clicks
 * to the presenter's typed handleItemClick.
 */
package com.bravero.module.info.fragment;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.model.RefactorNewsItemModel;

final class ClickActionListener implements rx.functions.Action4 {

    private final CommonInfoStreamFragment.ChannelStreamPresenter presenter;

    private ClickActionListener(CommonInfoStreamFragment.ChannelStreamPresenter presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Action4 create(CommonInfoStreamFragment.ChannelStreamPresenter presenter) {
        return new ClickActionListener(presenter);
    }

    @Override
    public void call(Object context, Object actionId, Object refactorNewsItemModel, Object viewObject) {
        // The four arguments arrive as Object and are cast in order to Context, Integer,
        // RefactorNewsItemModel and ViewObject. A value of another type throws ClassCastException,
        // and a null actionId fails when it is unboxed.
        presenter.handleItemClick((Context) context, ((Integer) actionId).intValue(), (RefactorNewsItemModel) refactorNewsItemModel, (ViewObject) viewObject);
    }
}
