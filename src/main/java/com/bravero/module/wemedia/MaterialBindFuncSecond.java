package com.bravero.module.wemedia;

import android.content.Context;

import com.bravero.module.wemedia.model.WemediaMaterial;

/**
 * Behaves the same as MaterialCardBinderAlt: both delegate to createVideoViewObject with identical
 * casts.
 */
final class MaterialBindFuncSecond implements rx.functions.Func3 {
    private MaterialBindFuncSecond() {}

    private static final MaterialBindFuncSecond INSTANCE = new MaterialBindFuncSecond();
    public static rx.functions.Func3 getInstance() {
        return INSTANCE;
    }

    @Override public Object call(Object data, Object context, Object provider) {
        return com.bravero.module.wemedia.components.WeMediaMaterial.factory.MaterialViewObjectFactory.createVideoViewObject((WemediaMaterial) data, (Context) context, (com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider) provider);
    }
}
