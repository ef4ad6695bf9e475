/*
 * Holds the display values for one live-list row and writes them into the row's views when bound.
 * The factory fills the public fields, and onBindViewHolder loads the cover and avatar images and
 * shows either the watch count or the formatted publish time. It hides the source and status views
 * when their text is empty and turns a tap on the row into the click action. The ViewHolder looks
 * up each child view once by id in the layout that getLayoutId names.
 */
package com.bravero.module.live.list_components.normal_live_item.view_object;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.module.live.LiveRes;
import com.bumptech.glide.load.Transformation;

import common.utils.list_components.ThemedViewObjectBase;
import common.utils.widget.GlideControl.GlideImageView;
import common.utils.widget.image.AvatarTransform;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class NormalLiveViewObject extends ThemedViewObjectBase<NormalLiveViewObject.ViewHolder> {

    public String imgUrl;
    public String title;
    /**
     * Publish time as a decimal string of seconds since the epoch; it is multiplied by 1000 before
     * formatting.
     */
    public String pdate;
    public String newsSource;
    public String avatarImgUrl;
    /**
     * Null, empty, "0" or "null" all mean no count, and the bind step then shows the publish time
     * instead.
     */
    public String watchCount;

    /**
     * Badge text; when it is null or empty the badge view is hidden and the two colour ints are
     * not applied.
     */
    public String status;
    public int statusTextColor;
    public int statusBgColor;

    public NormalLiveViewObject(Context context, Object data, ActionListenerProvider actionDelegateFactory) {
        super(context, data, actionDelegateFactory);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder) {
        super.onBindViewHolder(viewHolder);
        viewHolder.liveImg.loadImage(imgUrl);
        viewHolder.liveTitle.setText(title);
        // A new formatter is made on each bind with the default locale; the pattern puts two
        // spaces between date and time.
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("MM-dd  HH:mm", Locale.getDefault());
        if (TextUtils.isEmpty(watchCount) || "null".equals(watchCount) || "0".equals(watchCount)) {
            // Stays 0 when pdate is empty or not a number, so the formatter then gets the epoch,
            // shown in the device's time zone.
            Long date = 0l;
            try {
                if (!TextUtils.isEmpty(pdate)) {
                    date = Long.parseLong(pdate);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Seconds become milliseconds: a pdate of "1500000000" gives 1500000000000, formatted
            // as month-day and hour:minute.
            viewHolder.commentNumTxt.setText(mSimpleDateFormat.format(date * 1000));
        } else {
            viewHolder.commentNumTxt.setVisibility(View.VISIBLE);
            viewHolder.commentNumTxt.setText(watchCount);
        }
        viewHolder.liveSourceTxt.setVisibility(TextUtils.isEmpty(newsSource) ? View.GONE : View.VISIBLE);
        viewHolder.liveSourceTxt.setText(newsSource);
        // The callback gets the request and the target view; it sets the placeholder avatar,
        // applies AvatarTransform built from the view's context, and loads into that view.
        viewHolder.authorImg.loadImageWithOptions(avatarImgUrl, (request, view) -> {
            request.placeholder(LiveRes.drawable.ic_live_avater)
                    .bitmapTransform(new Transformation[]{new AvatarTransform(view.getContext())})
                    .into(view);
        });
        // Text colour and background are set only when the badge is shown.
        if (TextUtils.isEmpty(status)) {
            viewHolder.liveStatus.setVisibility(View.GONE);
        } else {
            viewHolder.liveStatus.setVisibility(View.VISIBLE);
            viewHolder.liveStatus.setText(status);
            viewHolder.liveStatus.setTextColor(statusTextColor);
            viewHolder.liveStatus.setBackgroundColor(statusBgColor);
        }

        // A new listener is set on every bind, so a reused row raises the action of the object
        // bound to it last.
        viewHolder.itemView.setOnClickListener(view -> {
            raiseAction(LiveRes.id.vo_action_id_click);
        });
    }

    @Override
    public int getLayoutId() {
        return LiveRes.layout.live_section_content_single_item;
    }

    /**
     * Caches the six child views found by id once, when the holder is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        GlideImageView liveImg;
        TextView liveTitle;
        TextView liveSourceTxt;
        TextView commentNumTxt;
        TextView liveStatus;
        GlideImageView authorImg;

        public ViewHolder(View itemView) {
            super(itemView);
            liveImg = (GlideImageView) itemView.findViewById(LiveRes.id.iv_photo);
            liveTitle = (TextView) itemView.findViewById(LiveRes.id.tv_title);
            liveSourceTxt = (TextView) itemView.findViewById(LiveRes.id.tv_author);
            commentNumTxt = (TextView) itemView.findViewById(LiveRes.id.tv_count);
            liveStatus = (TextView) itemView.findViewById(LiveRes.id.tv_status);
            authorImg = (GlideImageView) itemView.findViewById(LiveRes.id.iv_author);
        }
    }
}
