package com.bravero.module.info.newsdetail.normalnews;

import rx.functions.Action1;

import java.util.List;

/**
 * Pairs a fixed text with each emitted List and hands both to NewsRelateLayout.logNewsExposureByPosition; values
 * must be Lists.
 */
final class RelateListAction
implements Action1 {
    private final NewsRelateLayout layout;
    private final String text;

    private RelateListAction(NewsRelateLayout newsRelateLayout, String text) {
        this.layout = newsRelateLayout;
        this.text = text;
    }

    public static Action1 create(NewsRelateLayout newsRelateLayout, String text) {
        return new RelateListAction(newsRelateLayout, text);
    }

    @Override
    public void call(Object object) {
        this.layout.logNewsExposureByPosition(this.text, (List)object);
    }
}
