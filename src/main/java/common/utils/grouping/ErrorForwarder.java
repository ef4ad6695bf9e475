/*
 * Passes an error from the grouped source on to the grouper's subject.
 */
package common.utils.grouping;

/**
 * Forwards errors from source to the grouped subject.
 */
final class ErrorForwarder implements rx.functions.Action1 {

    private final rx.subjects.Subject subject;

    private ErrorForwarder(rx.subjects.Subject subject) {
        this.subject = subject;
    }

    public static rx.functions.Action1 create(rx.subjects.Subject subject) {
        return new ErrorForwarder(subject);
    }

    @Override
    public void call(Object error) {
        // The caller of group() then gets the error instead of a list of groups.
        subject.onError((Throwable) error);
    }
}
