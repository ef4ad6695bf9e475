package com.bravero.module.info.newsdetail.normalnews;

import e.c.c_2;

import java.util.ArrayList;
import java.util.List;

final class ListAppender
implements c_2 {
    private final ArrayList list;

    private ListAppender(ArrayList arrayList) {
        this.list = arrayList;
    }

    public static c_2 create(ArrayList arrayList) {
        return new ListAppender(arrayList);
    }

    @Override
    public void call(Object object) {
        // Adds every element of each emitted list to the shared list and keeps duplicates; a null
        // list throws.
        this.list.addAll((List)object);
    }
}
