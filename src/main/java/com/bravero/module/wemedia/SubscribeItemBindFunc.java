/*
 * Stateless singleton Func3 that builds a view object for a RefactorNewsItemModel through
 * NewsItemViewObjectBuilder.build, passing the Context and the ActionListenerProvider along with
 * it.
 */
package com.bravero.module.wemedia;

import android.content.Context;

import common.utils.model.RefactorNewsItemModel;

final class SubscribeItemBindFunc implements rx.functions.Func3 {
    private SubscribeItemBindFunc() {}

    private static final SubscribeItemBindFunc INSTANCE = new SubscribeItemBindFunc();
    public static rx.functions.Func3 getInstance() {
        return INSTANCE;
    }

    @Override public Object call(Object data, Object context, Object provider) {
        // The data argument must be a RefactorNewsItemModel, not a WeMediaChannel as in
        // ChannelBindFunc, or the cast throws ClassCastException.
        return com.bravero.module.wemedia.components.SubscribeItem.builder.NewsItemViewObjectBuilder.build((RefactorNewsItemModel) data, (Context) context, (com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider) provider);
    }
}
