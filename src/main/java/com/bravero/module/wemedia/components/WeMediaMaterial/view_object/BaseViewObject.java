/*
 * Shared binding for material grid items. The holder has no cached views, so each bind finds the
 * image, title and delete views by id in itemView. It loads the thumbnail, sets the title, and
 * wires image taps and delete taps to raise actions that carry the bound data object.
 */
package com.bravero.module.wemedia.components.WeMediaMaterial.view_object;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.module.wemedia.ResourceIds;

import common.utils.list_components.ThemedViewObjectBase;
import common.utils.widget.GlideControl.GlideImageView;

public abstract class BaseViewObject extends ThemedViewObjectBase<RecyclerView.ViewHolder> {
    public String thumbnail;
    public String title;

    public BaseViewObject(Context context, Object data, ActionListenerProvider actionDelegateFactory) {
        super(context, data, actionDelegateFactory);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        super.onBindViewHolder(holder);
        GlideImageView img = holder.itemView.findViewById(ResourceIds.Id.img);
        img.loadImage(thumbnail);
        ((TextView)holder.itemView.findViewById(ResourceIds.Id.title_txt)).setText(title);
        // Both actions pass getData(), so a handler receives the material itself rather than a
        // position.
        holder.itemView.findViewById(ResourceIds.Id.img).setOnClickListener(v -> raiseAction(ResourceIds.Id.vo_action_id_click, getData()));
        holder.itemView.findViewById(ResourceIds.Id.delete).setOnClickListener(v -> raiseAction(ResourceIds.Id.vo_action_id_delete, getData()));
    }
}
