/*
 * Handles clicks on one recommended photo. create builds a listener per photo, holding that photo
 * and its adapter, and each click passes the photo and the clicked view to
 * RecommendPhotosAdapter.openPhoto.
 */
package com.bravero.module.info.newsdetail.imagenews;

import android.view.View;

import common.utils.model.news.RecommendPhotosResult;

final class RecommendPhotoClickListener implements View.OnClickListener{

    private final RecommendPhotosAdapter adapter;
    private final RecommendPhotosResult.RecommendPhotos photo;

    private RecommendPhotoClickListener(RecommendPhotosAdapter adapter, RecommendPhotosResult.RecommendPhotos photo) {
        this.adapter = adapter;
        this.photo = photo;
    }

    public static View.OnClickListener create(RecommendPhotosAdapter adapter, RecommendPhotosResult.RecommendPhotos photo){
        return new RecommendPhotoClickListener(adapter,photo);
    }

    @Override
    public void onClick(View v) {
        adapter.openPhoto(photo,v);
    }
}
