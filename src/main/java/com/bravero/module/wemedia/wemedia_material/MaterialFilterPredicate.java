/*
 * View-object filter bound to one material. Its matches method defers to
 * MaterialStreamController.isSameMaterial, passing the captured material and the candidate view
 * object.
 */
package com.bravero.module.wemedia.wemedia_material;

import com.bravero.common_recyclerview_adapter.ViewObjectFilter;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.module.wemedia.model.WemediaMaterial;

final class MaterialFilterPredicate implements ViewObjectFilter {

    private final WemediaMaterial material;

    private MaterialFilterPredicate(WemediaMaterial material) {
        this.material = material;
    }

    /**
     * Each call builds a new filter holding the given material reference, so matching reflects
     * that object's later state.
     */
    public static ViewObjectFilter create(WemediaMaterial material) {
        return new MaterialFilterPredicate(material);
    }

    @Override
    public boolean matches(ViewObject viewObject) {
        return MaterialStreamController.isSameMaterial(material, viewObject);
    }

}
