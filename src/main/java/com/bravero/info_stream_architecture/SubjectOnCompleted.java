package com.bravero.info_stream_architecture;

/**
 * Signals the subject with null via completeSubject, rather than calling x_ as SubjectCompleter
 * does.
 */
final class SubjectOnCompleted implements e.c.b_2 {
    private final e.i.e_2 subject;

    private SubjectOnCompleted(e.i.e_2 subject) {
        this.subject = subject;
    }

    public static e.c.b_2 create(e.i.e_2 subject) {
        return new SubjectOnCompleted(subject);
    }

    @Override
    public void a() {
        InfoStreamPresenterImpl.accessCompleteSubject(this.subject);
    }
}
