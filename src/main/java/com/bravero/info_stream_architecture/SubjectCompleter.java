package com.bravero.info_stream_architecture;

/**
 * Calls x_ on the subject captured at creation; one instance is made per loadData call.
 */
final class SubjectCompleter implements e.c.b_2 {
    private final e.i.e_2 subject;

    private SubjectCompleter(e.i.e_2 subject) {
        this.subject = subject;
    }

    public static e.c.b_2 create(e.i.e_2 subject) {
        return new SubjectCompleter(subject);
    }

    @Override
    public void a() {
        this.subject.x_();
    }
}
