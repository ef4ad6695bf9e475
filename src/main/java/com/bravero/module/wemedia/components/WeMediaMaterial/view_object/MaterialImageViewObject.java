/*
 * Image variant of a material item: it sets its own layout and takes half of the parent's span so
 * that two fit side by side. It adds a 4dp column margin for multi-column layouts.
 */
package com.bravero.module.wemedia.components.WeMediaMaterial.view_object;

import android.content.Context;

import com.bravero.base_utilities.ScreenUtils;
import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.module.wemedia.ResourceIds;

public class MaterialImageViewObject extends BaseViewObject {
    public MaterialImageViewObject(Context context, Object data, ActionListenerProvider actionDelegateFactory) {
        super(context, data, actionDelegateFactory);
    }

    @Override
    public int getLayoutId() {
        return ResourceIds.Layout.rv_material_image;
    }

    @Override
    public int getSpanSize() {
        // Integer halving, for example a span of 2 gives 1 and a span of 3 also gives 1.
        return super.getSpanSize() / 2;
    }

    @Override
    public int getSideMarginForMultiColumn(){
        return ScreenUtils.dpToPx(4f); // 列间距
    }
}
