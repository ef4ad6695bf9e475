package com.bravero.info_stream_architecture;

/**
 * Signals the subject with null via completeSubject, rather than calling onCompleted as SubjectCompleter
 * does.
 */
final class SubjectOnCompleted implements rx.functions.Action0 {
    private final rx.subjects.Subject subject;

    private SubjectOnCompleted(rx.subjects.Subject subject) {
        this.subject = subject;
    }

    public static rx.functions.Action0 create(rx.subjects.Subject subject) {
        return new SubjectOnCompleted(subject);
    }

    @Override
    public void call() {
        InfoStreamPresenterImpl.accessCompleteSubject(this.subject);
    }
}
