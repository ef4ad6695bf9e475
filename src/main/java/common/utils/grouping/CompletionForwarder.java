package common.utils.grouping;

/**
 * Forwards completion signal from source to the grouped subject.
 */
final class CompletionForwarder implements e.c.b_2 {

    private final e.i.e_2 subject;

    private CompletionForwarder(e.i.e_2 subject) {
        this.subject = subject;
    }

    public static e.c.b_2 create(e.i.e_2 subject) {
        return new CompletionForwarder(subject);
    }

    @Override
    public void a() {
        // Completing the subject ends collection, so the grouped list is only emitted after the
        // source completes.
        subject.x_();
    }
}
