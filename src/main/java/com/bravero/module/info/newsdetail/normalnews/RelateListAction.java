package com.bravero.module.info.newsdetail.normalnews;

import e.c.c_2;

import java.util.List;

/**
 * Pairs a fixed text with each emitted List and hands both to NewsRelateLayout.access$7500; values
 * must be Lists.
 */
final class RelateListAction
implements c_2 {
    private final NewsRelateLayout layout;
    private final String text;

    private RelateListAction(NewsRelateLayout newsRelateLayout, String text) {
        this.layout = newsRelateLayout;
        this.text = text;
    }

    public static c_2 create(NewsRelateLayout newsRelateLayout, String text) {
        return new RelateListAction(newsRelateLayout, text);
    }

    @Override
    public void call(Object object) {
        NewsRelateLayout.access$7500(this.layout, this.text, (List)object);
    }
}
