package com.bravero.module.info.newsdetail.subjectnews;

final class ThrowableConsumer implements e.c.c_2 {

    private final SubjectListActivity activity;

    public static e.c.c_2 create(SubjectListActivity activity) {
        return new ThrowableConsumer(activity);
    }

    private ThrowableConsumer(SubjectListActivity activity) {
        this.activity = activity;
    }

    /**
     * Errors reach the activity's onError instead of only being printed.
     */
    @Override
    public void call(Object o) {
        activity.onError((Throwable) o);
    }
}
