/*
 * An error callback bound to a SubjectListActivity: each received value is cast to Throwable and
 * handed to the activity.
 */
package com.bravero.module.info.newsdetail.subjectnews;

final class ThrowableConsumer implements rx.functions.Action1 {

    /**
     * The activity reference is strong and final, so the activity stays reachable for as long as
     * this callback is.
     */
    private final SubjectListActivity activity;

    public static rx.functions.Action1 create(SubjectListActivity activity) {
        return new ThrowableConsumer(activity);
    }

    private ThrowableConsumer(SubjectListActivity activity) {
        this.activity = activity;
    }

    /**
     * Errors reach the activity's showError instead of only being printed.
     */
    @Override
    public void call(Object throwable) {
        activity.showError((Throwable) throwable);
    }
}
