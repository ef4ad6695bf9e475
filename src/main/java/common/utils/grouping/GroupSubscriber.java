/*
 * Hands each new per-key stream from groupBy to KeyedGrouper.createGroup, which registers the
 * group on first sight of the key and subscribes for its items.
 */
package common.utils.grouping;

/**
 * Subscribes to each new group observable.
 */
final class GroupSubscriber implements rx.functions.Action1 {

    private final KeyedGrouper grouper;

    private GroupSubscriber(KeyedGrouper grouper) {
        this.grouper = grouper;
    }

    public static rx.functions.Action1 create(KeyedGrouper grouper) {
        return new GroupSubscriber(grouper);
    }

    @Override
    public void call(Object groupObservable) {
        grouper.createGroup((rx.observables.GroupedObservable) groupObservable);
    }
}
