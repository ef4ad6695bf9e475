/*
 * Displays one image in a topic album list row. The image URL is given at construction, can be
 * replaced through the setter, and is handed to the row's GlideParallaxView each time the row is
 * bound.
 */
package common.utils.list_components.components.TopicAlbumImage.view_object;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bravero.resources.AppResources;
import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;

import common.utils.list_components.ThemedViewObjectBase;
import common.utils.widget.GlideControl.GlideParallaxView;

public class TopicAlbumImageViewObject extends ThemedViewObjectBase<TopicAlbumImageViewObject.TopicAlbumPicVH> {

    private String imgUrl;

    public TopicAlbumImageViewObject(Context context, Object extraData, ActionListenerProvider actionHandler, String imgUrl) {
        super(context, extraData, actionHandler);
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * A new URL takes effect only on the next bind; a row already on screen keeps its current
     * image.
     */
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public int getLayoutId() {
        return AppResources.Layout.view_topic_album_pic;
    }

    @Override
    public void onBindViewHolder(TopicAlbumPicVH holder) {
        super.onBindViewHolder(holder);
        //异步拿到图片
        holder.newsImg.loadImage(getImgUrl());
    }

    public static class TopicAlbumPicVH extends RecyclerView.ViewHolder {
        public GlideParallaxView newsImg;

        public TopicAlbumPicVH(View itemView) {
            super(itemView);
            newsImg = (GlideParallaxView) itemView.findViewById(AppResources.Id.img_news);
        }
    }
}
