/*
 * An RxJava Action1 that casts each emitted value to Integer and reports it through
 * reportVisibleItems on the VisibleItemsReporter given at creation.
 */
package com.bravero.module.info.newsdetail.subjectnews;

final class IntegerConsumer implements rx.functions.Action1 {

    private final SubjectListActivity.VisibleItemsReporter owner;

    public static rx.functions.Action1 create(SubjectListActivity.VisibleItemsReporter owner) {
        return new IntegerConsumer(owner);
    }

    private IntegerConsumer(SubjectListActivity.VisibleItemsReporter owner) {
        this.owner = owner;
    }

    @Override
    public void call(Object o) {
        owner.reportVisibleItems((Integer) o);
    }
}
