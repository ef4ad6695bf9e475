/*
 * A single-image list row. Binding loads imgUrl into the holder's GlideImageView and turns a tap
 * on that image into a click action raised through the base class's raiseAction.
 */
package common.utils.list_components.components.TopicImage.view_object;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bravero.resources.AppResources;
import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;

import common.utils.list_components.ThemedViewObjectBase;
import common.utils.widget.GlideControl.GlideImageView;

public class TopicImageViewObject extends ThemedViewObjectBase<TopicImageViewObject.ViewHolder> {

    /**
     * Filled in by the factory before binding; binding reads it as it stands, null included.
     */
    private String imgUrl;

    public TopicImageViewObject(Context context, Object item, ActionListenerProvider factory) {
        super(context, item, factory);
    }

    @Override
    public int getLayoutId() {
        return AppResources.Layout.topic_view_image;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder) {
        super.onBindViewHolder(viewHolder);

        viewHolder.topicImg.loadImage(getImgUrl());

        // The listener is replaced on every bind, so a recycled holder raises actions only for the
        // object bound to it last.
        viewHolder.topicImg.setOnClickListener((v)->{
            raiseAction(AppResources.Id.vo_action_id_click);
        });
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public GlideImageView topicImg;

        public ViewHolder(View itemView) {
            super(itemView);

            // The layout's img_topic view must be a GlideImageView, or this cast throws.
            topicImg = (GlideImageView) itemView.findViewById(AppResources.Id.img_topic);
        }
    }
}
