/*
 * Adapts LuaViewFactory to the untyped Func3 shape that ViewObjectBuilder accepts, so Initializer
 * can register it against key 100.
 */
package com.bravero.module.info;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.module.info.list_components.LuaView.factory.LuaViewFactory;

import common.utils.model.RefactorNewsItemModel;

import rx.functions.Func3;

final class LuaViewRenderer implements Func3 {
    private static final LuaViewRenderer INSTANCE = new LuaViewRenderer();

    private LuaViewRenderer() {

    }

    public static Func3 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object refactorNewsItemModel, Object context, Object actionListenerProvider) {
        // The three untyped arguments are cast in the order model, Context,
        // ActionListenerProvider; an argument of any other type throws ClassCastException here.
        return LuaViewFactory.create((RefactorNewsItemModel) refactorNewsItemModel, (Context) context, (ActionListenerProvider) actionListenerProvider);
    }
}
