package com.bravero.module.info.newsdetail.normalnews;

import e.c.o;

import java.util.List;

final class RelateListMapper
implements o {
    private static final RelateListMapper instance = new RelateListMapper();

    private RelateListMapper() {
    }

    public static o getInstance() {
        return instance;
    }

    @Override
    public Object call(Object object) {
        // The argument must be a List; the result comes from NewsRelateLayout.hasItems.
        return NewsRelateLayout.hasItems((List)object);
    }
}
