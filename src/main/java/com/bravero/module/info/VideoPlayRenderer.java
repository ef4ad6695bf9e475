package com.bravero.module.info;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.module.info.list_components.VideoPlayNewsView.factory.VideoPlayNewsViewFactory;

import common.utils.model.RefactorNewsItemModel;

import e.c.q;

final class VideoPlayRenderer implements q {
    private static final VideoPlayRenderer INSTANCE = new VideoPlayRenderer();

    private VideoPlayRenderer() {

    }

    public static q getInstance() {
        return INSTANCE;
    }

    /**
     * Arguments must come in the order model, Context, ActionListenerProvider; each cast is
     * unchecked, so any other order throws ClassCastException.
     */
    @Override
    public Object a(Object o, Object o2, Object o3) {
        return VideoPlayNewsViewFactory.create((RefactorNewsItemModel) o, (Context) o2, (ActionListenerProvider) o3);
    }
}
