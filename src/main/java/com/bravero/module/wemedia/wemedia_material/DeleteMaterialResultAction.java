/*
 * Adapts an RxJava Action1 to a delete response. It captures the owning controller, the material
 * and the confirm dialog, and when called passes them on to the owner's onDeleteResponse.
 */
package com.bravero.module.wemedia.wemedia_material;

import android.content.DialogInterface;

import com.bravero.module.wemedia.model.WemediaMaterial;

import common.utils.model.ModelBase;

final class DeleteMaterialResultAction implements rx.functions.Action1 {

    private final MaterialStreamController owner;

    private final WemediaMaterial material;
    private final DialogInterface dialog;

    private DeleteMaterialResultAction(MaterialStreamController owner, WemediaMaterial material, DialogInterface dialog) {
        this.owner = owner;
        this.material = material;
        this.dialog = dialog;
    }

    /**
     * Each call builds a new action bound to one material and one dialog.
     */
    public static rx.functions.Action1 create(MaterialStreamController owner, WemediaMaterial material, DialogInterface dialog) {
        return new DeleteMaterialResultAction(owner, material, dialog);
    }


    @Override
    public void call(Object o) {
        // The emitted value must be a ModelBase; anything else fails here with a
        // ClassCastException.
        owner.onDeleteResponse(material, dialog, (ModelBase) o);
    }

}
