/*
 * Stateless singleton Func3 that turns a WemediaMaterial, a Context and an ActionListenerProvider
 * into a video view object.
 */
package com.bravero.module.wemedia;

import android.content.Context;

import com.bravero.module.wemedia.model.WemediaMaterial;

/**
 * Behaves the same as MaterialVideoCardBinder: both delegate to createVideoViewObject with identical
 * casts.
 */
final class MaterialVideoBindFunc implements rx.functions.Func3 {
    /**
     * The private constructor keeps INSTANCE the only object, so getInstance returns the same
     * Func3 each time.
     */
    private MaterialVideoBindFunc() {}

    private static final MaterialVideoBindFunc INSTANCE = new MaterialVideoBindFunc();
    public static rx.functions.Func3 getInstance() {
        return INSTANCE;
    }

    @Override public Object call(Object data, Object context, Object provider) {
        // The casts are checked in the order data, context, provider; a wrong type in any slot
        // throws ClassCastException before the factory runs.
        return com.bravero.module.wemedia.components.WeMediaMaterial.factory.MaterialViewObjectFactory.createVideoViewObject((WemediaMaterial) data, (Context) context, (com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider) provider);
    }
}
