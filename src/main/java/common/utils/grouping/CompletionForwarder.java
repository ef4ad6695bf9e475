/*
 * Relays the grouped source's completion to the grouper's subject, so that toList in
 * KeyedGrouper.group can emit the groups it collected.
 */
package common.utils.grouping;

/**
 * Forwards completion signal from source to the grouped subject.
 */
final class CompletionForwarder implements rx.functions.Action0 {

    private final rx.subjects.Subject subject;

    private CompletionForwarder(rx.subjects.Subject subject) {
        this.subject = subject;
    }

    public static rx.functions.Action0 create(rx.subjects.Subject subject) {
        return new CompletionForwarder(subject);
    }

    @Override
    public void call() {
        // Without this call, toList never emits.
        subject.onCompleted();
    }
}
