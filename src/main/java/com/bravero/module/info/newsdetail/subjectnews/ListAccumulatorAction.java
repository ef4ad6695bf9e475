/*
 * An Action1 that appends every element of each emitted List to the ArrayList given at creation,
 * so emitting [a, b] then [c] into an empty list leaves [a, b, c].
 */
package com.bravero.module.info.newsdetail.subjectnews;

import java.util.ArrayList;
import java.util.List;

final class ListAccumulatorAction implements rx.functions.Action1 {

    private final ArrayList list;

    public static rx.functions.Action1 create(ArrayList list) {
        return new ListAccumulatorAction(list);
    }

    private ListAccumulatorAction(ArrayList list) {
        this.list = list;
    }

    @Override
    public void call(Object o) {
        list.addAll((List) o);
    }
}
