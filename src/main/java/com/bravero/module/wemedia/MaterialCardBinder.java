package com.bravero.module.wemedia;

import android.content.Context;

import com.bravero.module.wemedia.model.WemediaMaterial;

/**
 * Builds the image view object for a material. Arguments must be a WemediaMaterial, a Context and
 * an ActionListenerProvider, in that order.
 */
final class MaterialCardBinder implements e.c.q {
    private MaterialCardBinder() {}

    private static final MaterialCardBinder INSTANCE = new MaterialCardBinder();
    public static e.c.q getInstance() {
        return INSTANCE;
    }

    @Override public Object a(Object data, Object context, Object provider) {
        return com.bravero.module.wemedia.components.WeMediaMaterial.factory.MaterialViewObjectFactory.createImageViewObject((WemediaMaterial) data, (Context) context, (com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider) provider);
    }
}
