/*
 * Fills a RecyclerView with recommended photo cards, each with an image and a title, that open the
 * photo's link when tapped. setPhotos swaps in a whole new list and redraws it. Binding loads each
 * image through GlideImageView with a color placeholder. Taps go through UriRouter, and routing
 * errors are only printed.
 */
package com.bravero.module.info.newsdetail.imagenews;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravero.module.info.R;
import common.utils.model.news.RecommendPhotosResult;
import common.utils.uri_handler.UriRouter;
import common.utils.widget.GlideControl.GlideImageView;

import java.util.ArrayList;
import java.util.List;

public class RecommendPhotosAdapter extends RecyclerView.Adapter {
    private Context context;

    public RecommendPhotosAdapter(Context context) {
        this.context = context;
    }

    /**
     * Starts empty, so the count is 0 until setPhotos is called.
     */
    private List<RecommendPhotosResult.RecommendPhotos> photos = new ArrayList<>();

    /**
     * Keeps the caller's list itself rather than a copy, then redraws every row.
     */
    public void setPhotos(List<RecommendPhotosResult.RecommendPhotos> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View itemDetailView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recommend_photos_item, parent, false);

        return new RecommendPhotosViewHolder(itemDetailView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecommendPhotosViewHolder viewHolder = (RecommendPhotosViewHolder) holder;
        RecommendPhotosResult.RecommendPhotos recommendPhotos = photos.get(position);
        // The callback receives the Glide request, so the placeholder color is set before the
        // image loads into the view.
        viewHolder.givPhoto.setImageUrl(recommendPhotos.image_url, (request, view) -> showPlaceholder(request, view));
        viewHolder.tvPhotoTitle.setText(recommendPhotos.title);

        // Set again on each bind so that a recycled holder opens its current item, not the one it
        // showed before.
        viewHolder.itemView.setOnClickListener(v -> openPhoto(recommendPhotos, v));
    }

    static void showPlaceholder(com.bumptech.glide.DrawableRequestBuilder glide, ImageView view) {
        glide.placeholder(R.color.color3).into(view);
    }

    /**
     * open the photo's link
     */
    final void openPhoto(RecommendPhotosResult.RecommendPhotos photos, View v) {
        // handleUri returns an Observable, so the subscribe call is what makes routing run;
        // success is ignored and errors are printed.
        UriRouter.getInstance().handleUri(context, photos.open_url)
                .subscribe(rx.functions.Actions.empty(), Throwable::printStackTrace);
    }

    @Override
    public int getItemCount() {
        // Returns 0 whenever ImageUtils.isEmpty reports the list empty.
        return (common.utils.utils.ImageUtils.isEmpty(photos)) ? 0 : photos.size();
    }

    /**
     * Looks up the two child views once per holder, so binding does not have to search for them
     * again.
     */
    public class RecommendPhotosViewHolder extends RecyclerView.ViewHolder {
        GlideImageView givPhoto;
        TextView tvPhotoTitle;

        public RecommendPhotosViewHolder(View itemView) {
            super(itemView);

            givPhoto = (GlideImageView) itemView.findViewById(R.id.giv_photo);
            tvPhotoTitle = (TextView) itemView.findViewById(R.id.tv_photo_title);
        }
    }
}
