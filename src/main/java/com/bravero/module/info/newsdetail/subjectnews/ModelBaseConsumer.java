/*
 * An RxJava Action1 that casts each emitted value to ModelBase and passes it to onModelResult on
 * the SubjectListActivity given at creation.
 */
package com.bravero.module.info.newsdetail.subjectnews;

import common.utils.model.ModelBase;

final class ModelBaseConsumer implements rx.functions.Action1 {

    private final SubjectListActivity activity;

    public static rx.functions.Action1 create(SubjectListActivity activity) {
        return new ModelBaseConsumer(activity);
    }

    private ModelBaseConsumer(SubjectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        activity.onModelResult((ModelBase) o);
    }
}
