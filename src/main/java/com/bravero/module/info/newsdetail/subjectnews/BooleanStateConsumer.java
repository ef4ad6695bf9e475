/*
 * Wraps an Action0 as an RxJava Action1, so each emitted value is cast to Boolean and passed, with
 * the wrapped action, to SubjectListAdapter.handleState.
 */
package com.bravero.module.info.newsdetail.subjectnews;

final class BooleanStateConsumer implements rx.functions.Action1 {

    private final rx.functions.Action0 action;

    public static rx.functions.Action1 create(rx.functions.Action0 action) {
        return new BooleanStateConsumer(action);
    }

    private BooleanStateConsumer(rx.functions.Action0 action) {
        this.action = action;
    }

    @Override
    public void call(Object o) {
        SubjectListAdapter.handleState(action, (Boolean) o);
    }
}
