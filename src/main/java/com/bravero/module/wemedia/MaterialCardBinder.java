/*
 * Stateless singleton Func3 that builds an image view object from a WemediaMaterial, a Context and
 * an ActionListenerProvider through MaterialViewObjectFactory.createImageViewObject.
 */
package com.bravero.module.wemedia;

import android.content.Context;

import com.bravero.module.wemedia.model.WemediaMaterial;

final class MaterialCardBinder implements rx.functions.Func3 {
    private MaterialCardBinder() {}

    private static final MaterialCardBinder INSTANCE = new MaterialCardBinder();
    public static rx.functions.Func3 getInstance() {
        return INSTANCE;
    }

    @Override public Object call(Object data, Object context, Object provider) {
        // The video binders call createVideoViewObject, but this one always calls the image
        // factory method, whatever the material's type.
        return com.bravero.module.wemedia.components.WeMediaMaterial.factory.MaterialViewObjectFactory.createImageViewObject((WemediaMaterial) data, (Context) context, (com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider) provider);
    }
}
