/*
 * Stateless shared Func1 that maps each received List to the result of NewsRelateLayout.hasItems
 * for it. Each value must be a List or null.
 */
package com.bravero.module.info.newsdetail.normalnews;

import rx.functions.Func1;

import java.util.List;

final class RelateListMapper
implements Func1 {
    private static final RelateListMapper instance = new RelateListMapper();

    private RelateListMapper() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object object) {
        return NewsRelateLayout.hasItems((List)object);
    }
}
