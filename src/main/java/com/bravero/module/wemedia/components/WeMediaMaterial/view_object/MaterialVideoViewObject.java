/*
 * Video variant of a material item: after the shared binding it reads the material's video status.
 * Three overlays are switched according to that status: a play icon, a transcoding badge and a
 * failed badge. Like the image variant, it takes half the parent span and a 4dp column margin.
 */
package com.bravero.module.wemedia.components.WeMediaMaterial.view_object;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bravero.base_utilities.ScreenUtils;
import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.module.wemedia.ResourceIds;
import com.bravero.module.wemedia.model.WemediaMaterial;

public class MaterialVideoViewObject extends BaseViewObject {
    public MaterialVideoViewObject(Context context, Object data, ActionListenerProvider actionDelegateFactory) {
        super(context, data, actionDelegateFactory);
    }

    @Override
    public int getLayoutId() {
        return ResourceIds.Layout.rv_material_video;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        super.onBindViewHolder(holder);
        // The data object is assumed to be a WemediaMaterial, as MaterialViewObjectFactory passes
        // one in.
        WemediaMaterial item = (WemediaMaterial)getData();
        // Status 1 means transcoding and 3 means failed; any other value shows the play icon. Each
        // branch sets all three overlays because a recycled holder may still show another row's
        // state.
        switch (item.getVideo_status()) {
            case 1: // 转码中
                holder.itemView.findViewById(ResourceIds.Id.iv_play_icon).setVisibility(View.GONE);
                holder.itemView.findViewById(ResourceIds.Id.status_transforming).setVisibility(View.VISIBLE);
                holder.itemView.findViewById(ResourceIds.Id.status_transfailed).setVisibility(View.GONE);
                break;
            case 3: // 转码失败
                holder.itemView.findViewById(ResourceIds.Id.iv_play_icon).setVisibility(View.GONE);
                holder.itemView.findViewById(ResourceIds.Id.status_transfailed).setVisibility(View.VISIBLE);
                holder.itemView.findViewById(ResourceIds.Id.status_transforming).setVisibility(View.GONE);
                // Tapping the failed badge raises the same click action as the thumbnail, with the
                // material as payload.
                holder.itemView.findViewById(ResourceIds.Id.status_transfailed).setOnClickListener(v -> raiseAction(ResourceIds.Id.vo_action_id_click, getData()));
                break;
            default:
                holder.itemView.findViewById(ResourceIds.Id.iv_play_icon).setVisibility(View.VISIBLE);
                holder.itemView.findViewById(ResourceIds.Id.status_transfailed).setVisibility(View.GONE);
                holder.itemView.findViewById(ResourceIds.Id.status_transforming).setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getSpanSize() {
        // Halves the parent span in the same way as the image variant, so image and video items
        // share one column width.
        return super.getSpanSize() / 2;
    }

    @Override
    public int getSideMarginForMultiColumn(){
        return ScreenUtils.dpToPx(4f); // 列间距
    }
}
