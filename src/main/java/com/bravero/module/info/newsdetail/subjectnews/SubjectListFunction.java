/*
 * A shared, stateless Func1 that casts its input to List and returns the result of the static
 * SubjectListActivity.mapSubjectList.
 */
package com.bravero.module.info.newsdetail.subjectnews;

import java.util.List;

final class SubjectListFunction implements rx.functions.Func1 {

    private static final SubjectListFunction INSTANCE = new SubjectListFunction();

    private SubjectListFunction() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return SubjectListActivity.mapSubjectList((List) o);
    }
}
