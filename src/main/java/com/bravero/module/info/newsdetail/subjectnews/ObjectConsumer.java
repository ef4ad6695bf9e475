/*
 * An Action1 that forwards each emitted value, without any cast, to onResult on the
 * SubjectListActivity captured at creation.
 */
package com.bravero.module.info.newsdetail.subjectnews;

final class ObjectConsumer implements rx.functions.Action1 {

    private final SubjectListActivity activity;

    public static rx.functions.Action1 create(SubjectListActivity activity) {
        return new ObjectConsumer(activity);
    }

    private ObjectConsumer(SubjectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        activity.onResult(o);
    }
}
