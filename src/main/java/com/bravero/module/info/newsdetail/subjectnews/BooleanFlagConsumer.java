/*
 * Adapts an Action0 into an RxJava Action1 that casts each emitted value to Boolean and hands both
 * to SubjectListAdapter.handleFlag.
 */
package com.bravero.module.info.newsdetail.subjectnews;

final class BooleanFlagConsumer implements rx.functions.Action1 {

    private final rx.functions.Action0 action;

    public static rx.functions.Action1 create(rx.functions.Action0 action) {
        return new BooleanFlagConsumer(action);
    }

    private BooleanFlagConsumer(rx.functions.Action0 action) {
        this.action = action;
    }

    @Override
    public void call(Object o) {
        SubjectListAdapter.handleFlag(action, (Boolean) o);
    }
}
