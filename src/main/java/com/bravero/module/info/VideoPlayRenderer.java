/*
 * Adapts VideoPlayNewsViewFactory to the untyped Func3 that ViewObjectBuilder accepts; Initializer
 * registers it with key 12.
 */
package com.bravero.module.info;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.module.info.list_components.VideoPlayNewsView.factory.VideoPlayNewsViewFactory;

import common.utils.model.RefactorNewsItemModel;

import rx.functions.Func3;

final class VideoPlayRenderer implements Func3 {
    private static final VideoPlayRenderer INSTANCE = new VideoPlayRenderer();

    private VideoPlayRenderer() {

    }

    public static Func3 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object refactorNewsItemModel, Object context, Object actionListenerProvider) {
        // Argument order is model, Context, ActionListenerProvider; an argument of any other type
        // throws ClassCastException at the cast.
        return VideoPlayNewsViewFactory.create((RefactorNewsItemModel) refactorNewsItemModel, (Context) context, (ActionListenerProvider) actionListenerProvider);
    }
}
