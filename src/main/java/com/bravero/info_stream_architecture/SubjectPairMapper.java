package com.bravero.info_stream_architecture;

import android.support.v4.util.Pair;

/**
 * Maps every data pair to the header subject of that call, ignoring the pair itself.
 */
final class SubjectPairMapper implements e.c.o {
    private final e.i.e_2 subject;

    private SubjectPairMapper(e.i.e_2 subject) {
        this.subject = subject;
    }

    public static e.c.o create(e.i.e_2 subject) {
        return new SubjectPairMapper(subject);
    }

    @Override
    public Object call(Object obj) {
        return InfoStreamPresenterImpl.accessAsCompletable(this.subject, (Pair) obj);
    }
}
