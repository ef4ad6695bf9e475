/*
 * A shared, stateless Action1 that hands each emitted value, without any cast, to the static
 * SubjectListActivity.onObjectResult.
 */
package com.bravero.module.info.newsdetail.subjectnews;

final class ObjectAction implements rx.functions.Action1 {

    private static final ObjectAction INSTANCE = new ObjectAction();

    private ObjectAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        SubjectListActivity.onObjectResult(o);
    }
}
