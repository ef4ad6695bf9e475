package common.utils.grouping;

/**
 * Forwards errors from source to the grouped subject.
 */
final class ErrorForwarder implements e.c.c_2 {

    private final e.i.e_2 subject;

    private ErrorForwarder(e.i.e_2 subject) {
        this.subject = subject;
    }

    public static e.c.c_2 create(e.i.e_2 subject) {
        return new ErrorForwarder(subject);
    }

    @Override
    public void call(Object error) {
        // Passes the source error on to the subject that group() returns from.
        subject.a((Throwable) error);
    }
}
