package com.bravero.module.info.newsdetail.normalnews;

import android.widget.TextView;

import com.bravero.module.info.model.RelatedMedia;

import rx.functions.Action1;

final class RelateMediaToggleAction
implements Action1 {
    private final NewsRelateLayout layout;
    private final RelatedMedia media;
    private final TextView view;

    private RelateMediaToggleAction(NewsRelateLayout newsRelateLayout, RelatedMedia relatedMedia, TextView textView) {
        this.layout = newsRelateLayout;
        this.media = relatedMedia;
        this.view = textView;
    }

    public static Action1 create(NewsRelateLayout newsRelateLayout, RelatedMedia relatedMedia, TextView textView) {
        return new RelateMediaToggleAction(newsRelateLayout, relatedMedia, textView);
    }

    @Override
    public void call(Object object) {
        // Emitted values must be Boolean; each reaches subscribeMedia with the media and TextView
        // kept from creation. A null is passed on as null, not unboxed here.
        this.layout.subscribeMedia(this.media, this.view, (Boolean)object);
    }
}
