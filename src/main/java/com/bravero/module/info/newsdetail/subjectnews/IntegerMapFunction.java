/*
 * A shared, stateless Func1 that casts its input to Integer and returns whatever the static
 * VisibleItemsReporter.mapPosition gives for it.
 */
package com.bravero.module.info.newsdetail.subjectnews;

final class IntegerMapFunction implements rx.functions.Func1 {

    private static final IntegerMapFunction INSTANCE = new IntegerMapFunction();

    private IntegerMapFunction() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return SubjectListActivity.VisibleItemsReporter.mapPosition((Integer) o);
    }
}
