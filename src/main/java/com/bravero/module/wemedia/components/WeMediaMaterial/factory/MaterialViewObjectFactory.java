/*
 * Builds list view objects for a WemediaMaterial: an image or a video variant. Both variants then
 * get the shared title and thumbnail URL copied onto their public fields. BaseViewObject binds
 * from those fields rather than from the data object, so every object must pass through this copy
 * before it is shown. The material itself stays attached as the data behind click and delete
 * actions.
 */
package com.bravero.module.wemedia.components.WeMediaMaterial.factory;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.module.wemedia.components.WeMediaMaterial.view_object.BaseViewObject;
import com.bravero.module.wemedia.components.WeMediaMaterial.view_object.MaterialImageViewObject;
import com.bravero.module.wemedia.components.WeMediaMaterial.view_object.MaterialVideoViewObject;
import com.bravero.module.wemedia.model.WemediaMaterial;

public class MaterialViewObjectFactory {
   public static ViewObject createImageViewObject(WemediaMaterial item, Context context, ActionListenerProvider actionDelegateFactory) {
       BaseViewObject vo = new MaterialImageViewObject(context, item, actionDelegateFactory);
       bindCommonFields(item, vo);
       return vo;
   }

    public static ViewObject createVideoViewObject(WemediaMaterial item, Context context, ActionListenerProvider actionDelegateFactory) {
        BaseViewObject vo = new MaterialVideoViewObject(context, item, actionDelegateFactory);
        bindCommonFields(item, vo);
        return vo;
    }

    /**
     * Copies the two values that BaseViewObject.onBindViewHolder reads. An object built without
     * this step binds null title and thumbnail.
     */
    private static void bindCommonFields(WemediaMaterial item, BaseViewObject vo) {
        vo.title = item.getTitle();
        vo.thumbnail = item.getThumbnail_url();
    }
}
