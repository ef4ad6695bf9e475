package com.bravero.module.wemedia;

import android.content.Context;

import common.utils.model.RefactorNewsItemModel;

/**
 * Builds a news item view object through NewsItemViewObjectBuilder. Data must be a
 * RefactorNewsItemModel and context must be a Context.
 */
final class SubscribeItemBindFunc implements e.c.q {
    private SubscribeItemBindFunc() {}

    private static final SubscribeItemBindFunc INSTANCE = new SubscribeItemBindFunc();
    public static e.c.q getInstance() {
        return INSTANCE;
    }

    @Override public Object a(Object data, Object context, Object provider) {
        return com.bravero.module.wemedia.components.SubscribeItem.builder.NewsItemViewObjectBuilder.build((RefactorNewsItemModel) data, (Context) context, (com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider) provider);
    }
}
