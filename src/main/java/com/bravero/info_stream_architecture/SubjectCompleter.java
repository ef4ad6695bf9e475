package com.bravero.info_stream_architecture;

/**
 * Calls onCompleted on the subject captured at creation; one instance is made per loadData call.
 */
final class SubjectCompleter implements rx.functions.Action0 {
    private final rx.subjects.Subject subject;

    private SubjectCompleter(rx.subjects.Subject subject) {
        this.subject = subject;
    }

    public static rx.functions.Action0 create(rx.subjects.Subject subject) {
        return new SubjectCompleter(subject);
    }

    @Override
    public void call() {
        this.subject.onCompleted();
    }
}
