package com.bravero.module.info.newsdetail.normalnews;

import android.view.View;
import android.widget.TextView;

import com.bravero.module.info.model.RelatedMedia;

/**
 * Keeps the media and its TextView from creation; a click passes both, then the clicked view, to
 * NewsRelateLayout.updateSubscribeState in that order.
 */
final class RelateMediaClickListener
implements View.OnClickListener {
    private final NewsRelateLayout layout;
    private final RelatedMedia media;
    private final TextView view;

    private RelateMediaClickListener(NewsRelateLayout newsRelateLayout, RelatedMedia relatedMedia, TextView textView) {
        this.layout = newsRelateLayout;
        this.media = relatedMedia;
        this.view = textView;
    }

    public static View.OnClickListener create(NewsRelateLayout newsRelateLayout, RelatedMedia relatedMedia, TextView textView) {
        return new RelateMediaClickListener(newsRelateLayout, relatedMedia, textView);
    }

    @Override
    public void onClick(View view) {
        this.layout.updateSubscribeState(this.media, this.view, view);
    }
}
