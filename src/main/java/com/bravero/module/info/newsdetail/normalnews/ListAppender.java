/*
 * Action1 that adds every element of each received List to the ArrayList given at creation, so
 * items from successive emissions collect in that one list.
 */
package com.bravero.module.info.newsdetail.normalnews;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;

final class ListAppender
implements Action1 {
    private final ArrayList list;

    private ListAppender(ArrayList arrayList) {
        this.list = arrayList;
    }

    public static Action1 create(ArrayList arrayList) {
        return new ListAppender(arrayList);
    }

    @Override
    public void call(Object object) {
        // A value that is not a List fails the cast, and a null value makes addAll throw.
        this.list.addAll((List)object);
    }
}
