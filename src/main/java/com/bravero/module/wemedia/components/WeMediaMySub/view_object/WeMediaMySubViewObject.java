/*
 * A recycler row for one subscribed channel: the binder fills channelName, channelDescribe and
 * channelIcon, and onBindViewHolder copies them into the views that ViewHolder finds. The base
 * class binds first, then the row loads the icon through Glide and raises a click action when its
 * clickable area is tapped.
 */
package com.bravero.module.wemedia.components.WeMediaMySub.view_object;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.module.wemedia.R;
import com.bravero.module.wemedia.components.SubscribeItem.view_object.SubscribeItemViewObjectBase;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.Transformation;

import common.utils.utils.ImageUtils;
import common.utils.widget.GlideControl.GlideImageLoader;
import common.utils.widget.GlideControl.GlideImageView;
import common.utils.widget.image.AvatarTransform;

/**
 * Module: WeMedia
 * Definition: 我关注的自媒体列表项
 */
public class WeMediaMySubViewObject extends SubscribeItemViewObjectBase<WeMediaMySubViewObject.ViewHolder> {
    public WeMediaMySubViewObject(Context context, Object extraData, ActionListenerProvider actionDelegateFactory) {
        super(context, extraData, actionDelegateFactory);
    }

    @Override
    public int getLayoutId() {
        return R.layout.wemedia_channel_list_item;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder) {
        // Runs the base binding first, so the row's own assignments below are applied after
        // whatever the base class sets.
        super.onBindViewHolder(viewHolder);
        viewHolder.channelName_.setText(channelName);
        viewHolder.channelDescribe.setText(channelDescribe);
        // Glide request: the default avatar shows while loading, then the image cross-fades in
        // after passing through AvatarTransform.
        viewHolder.channelIcon_.loadImage(channelIcon, new GlideImageLoader.ImageLoadCallback() {
            @Override
            public void onLoad(DrawableRequestBuilder req, ImageView view) {
                req.placeholder(ImageUtils.getDefaultAvatar(getContext())).crossFade()
                        .bitmapTransform(new Transformation[]{new AvatarTransform(getContext())})
                        .into(view);

            }
        });

        viewHolder.clickable_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends a generic click action id through the base class, so the list host, not
                // the row, decides what a tap does.
                raiseAction(R.id.vo_action_id_click);
            }
        });
    }

    /**
     * Looks up the row's four views once per inflated layout, so rebinding doesn't search the view
     * tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        GlideImageView channelIcon_;
        TextView channelName_;
        View clickable_;
        TextView channelDescribe;

        public ViewHolder(View view) {
            super(view);
            channelIcon_ = (GlideImageView) view.findViewById(R.id.channel_icon);
            channelName_ = (TextView) view.findViewById(R.id.channel_name);
            clickable_ = view.findViewById(R.id.clickable);
            channelDescribe = (TextView) view.findViewById(R.id.channel_describe);

        }
    }
}
