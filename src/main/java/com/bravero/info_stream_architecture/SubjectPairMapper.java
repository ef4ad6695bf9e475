/*
 * Delay selector of the loadData data chain: for every pair it returns the gate subject captured
 * at creation, so each data item waits until that subject emits.
 */
package com.bravero.info_stream_architecture;

import android.support.v4.util.Pair;

final class SubjectPairMapper implements rx.functions.Func1 {
    private final rx.subjects.Subject subject;

    private SubjectPairMapper(rx.subjects.Subject subject) {
        this.subject = subject;
    }

    public static rx.functions.Func1 create(rx.subjects.Subject subject) {
        return new SubjectPairMapper(subject);
    }

    @Override
    public Object call(Object obj) {
        return InfoStreamPresenterImpl.accessAsCompletable(this.subject, (Pair) obj);
    }
}
