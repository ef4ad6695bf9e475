/*
 * Bound to one key's grouped stream, it appends each item that the stream emits to the ItemGroup
 * that KeyedGrouper keeps under that key.
 */
package common.utils.grouping;

/**
 * Adds items from a group observable to the grouper's ItemGroup.
 */
final class GroupItemAdder implements rx.functions.Action1 {

    private final KeyedGrouper grouper;
    private final rx.observables.GroupedObservable groupObservable;

    private GroupItemAdder(KeyedGrouper grouper, rx.observables.GroupedObservable groupObservable) {
        this.grouper = grouper;
        this.groupObservable = groupObservable;
    }

    /**
     * createGroup builds one of these for each key stream after the map holds that key's group, so
     * addItem finds it.
     */
    public static rx.functions.Action1 create(KeyedGrouper grouper, rx.observables.GroupedObservable groupObservable) {
        return new GroupItemAdder(grouper, groupObservable);
    }

    @Override
    public void call(Object item) {
        // The cast expects the KeyGenerator items that the grouped source emits.
        grouper.addItem(groupObservable, (KeyGenerator) item);
    }
}
