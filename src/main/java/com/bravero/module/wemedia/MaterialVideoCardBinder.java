/*
 * Stateless singleton Func3 that creates a video view object for a WemediaMaterial by passing it,
 * the Context and the ActionListenerProvider to MaterialViewObjectFactory.createVideoViewObject.
 */
package com.bravero.module.wemedia;

import android.content.Context;

import com.bravero.module.wemedia.model.WemediaMaterial;

final class MaterialVideoCardBinder implements rx.functions.Func3 {
    private MaterialVideoCardBinder() {}

    private static final MaterialVideoCardBinder INSTANCE = new MaterialVideoCardBinder();
    public static rx.functions.Func3 getInstance() {
        return INSTANCE;
    }

    @Override public Object call(Object data, Object context, Object provider) {
        // Same call and same casts as MaterialVideoBindFunc.
        return com.bravero.module.wemedia.components.WeMediaMaterial.factory.MaterialViewObjectFactory.createVideoViewObject((WemediaMaterial) data, (Context) context, (com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider) provider);
    }
}
