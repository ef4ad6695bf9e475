/*
 * Stateless singleton Func3 that builds a view object for a ManuscriptData by passing it, the
 * Context and the ActionListenerProvider to ManuscriptViewObjectFactory.createViewObject.
 */
package com.bravero.module.wemedia;

import android.content.Context;

import com.bravero.module.wemedia.model.ManuscriptData;

final class ManuscriptBindFunc implements rx.functions.Func3 {
    private ManuscriptBindFunc() {}

    private static final ManuscriptBindFunc INSTANCE = new ManuscriptBindFunc();
    public static rx.functions.Func3 getInstance() {
        return INSTANCE;
    }

    @Override public Object call(Object data, Object context, Object provider) {
        // The casts fix the argument order: data first, then context, then provider.
        return com.bravero.module.wemedia.components.ManuscriptView.ManuscriptViewObjectFactory.createViewObject((ManuscriptData) data, (Context) context, (com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider) provider);
    }
}
