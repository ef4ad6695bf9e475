package com.bravero.module.info.newsdetail.subjectnews;

import common.utils.model.ModelBase;

final class ModelBaseConsumer implements e.c.c_2 {

    private final SubjectListActivity activity;

    public static e.c.c_2 create(SubjectListActivity activity) {
        return new ModelBaseConsumer(activity);
    }

    private ModelBaseConsumer(SubjectListActivity activity) {
        this.activity = activity;
    }

    /**
     * Input must be a ModelBase or null; anything else throws ClassCastException before the
     * activity sees it.
     */
    @Override
    public void call(Object o) {
        activity.onModelResult((ModelBase) o);
    }
}
