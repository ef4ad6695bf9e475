package com.bravero.module.info.newsdetail.normalnews;

import android.widget.TextView;

import com.bravero.module.info.model.RelatedMedia;

import e.c.c_2;

final class RelateMediaToggleAction
implements c_2 {
    private final NewsRelateLayout layout;
    private final RelatedMedia media;
    private final TextView view;

    private RelateMediaToggleAction(NewsRelateLayout newsRelateLayout, RelatedMedia relatedMedia, TextView textView) {
        this.layout = newsRelateLayout;
        this.media = relatedMedia;
        this.view = textView;
    }

    public static c_2 create(NewsRelateLayout newsRelateLayout, RelatedMedia relatedMedia, TextView textView) {
        return new RelateMediaToggleAction(newsRelateLayout, relatedMedia, textView);
    }

    @Override
    public void call(Object object) {
        // Emitted values must be Boolean; each reaches access$7200 with the media and TextView
        // kept from creation. A null is passed on as null, not unboxed here.
        NewsRelateLayout.access$7200(this.layout, this.media, this.view, (Boolean)object);
    }
}
