/*
 * An Action1 that casts each emitted value to List and passes it to logVisibleItems on the
 * SubjectListActivity captured at creation.
 */
package com.bravero.module.info.newsdetail.subjectnews;

import java.util.List;

final class SubjectListConsumer implements rx.functions.Action1 {

    private final SubjectListActivity activity;

    public static rx.functions.Action1 create(SubjectListActivity activity) {
        return new SubjectListConsumer(activity);
    }

    private SubjectListConsumer(SubjectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        activity.logVisibleItems((List) o);
    }
}
