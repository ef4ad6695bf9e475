/*
 * Click listener bound at creation to a layout and one RelatedMedia. Each click passes that media
 * and the clicked view to NewsRelateLayout.openMediaPage.
 */
package com.bravero.module.info.newsdetail.normalnews;

import android.view.View;

import com.bravero.module.info.model.RelatedMedia;

final class RelateMediaTapListener
implements View.OnClickListener {
    private final NewsRelateLayout layout;
    /**
     * Fixed for the listener's lifetime, so showing a different media on the same view needs a new
     * listener.
     */
    private final RelatedMedia media;

    private RelateMediaTapListener(NewsRelateLayout newsRelateLayout, RelatedMedia relatedMedia) {
        this.layout = newsRelateLayout;
        this.media = relatedMedia;
    }

    public static View.OnClickListener create(NewsRelateLayout newsRelateLayout, RelatedMedia relatedMedia) {
        return new RelateMediaTapListener(newsRelateLayout, relatedMedia);
    }

    @Override
    public void onClick(View view) {
        this.layout.openMediaPage(this.media, view);
    }
}
