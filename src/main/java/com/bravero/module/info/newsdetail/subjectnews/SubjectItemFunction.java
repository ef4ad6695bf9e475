/*
 * A Func1 that casts each emitted value to NewsItemModel and emits whatever mapSubjectItem returns
 * for it on the SubjectListActivity captured at creation.
 */
package com.bravero.module.info.newsdetail.subjectnews;

import common.utils.model.NewsItemModel;

final class SubjectItemFunction implements rx.functions.Func1 {

    private final SubjectListActivity activity;

    public static rx.functions.Func1 create(SubjectListActivity activity) {
        return new SubjectItemFunction(activity);
    }

    private SubjectItemFunction(SubjectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call(Object o) {
        return activity.mapSubjectItem((NewsItemModel) o);
    }
}
