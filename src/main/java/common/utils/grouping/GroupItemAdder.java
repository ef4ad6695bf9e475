package common.utils.grouping;

/**
 * Adds items from a group observable to the grouper's ItemGroup.
 */
final class GroupItemAdder implements e.c.c_2 {

    private final KeyedGrouper grouper;
    private final e.e.c_2 groupObservable;

    private GroupItemAdder(KeyedGrouper grouper, e.e.c_2 groupObservable) {
        this.grouper = grouper;
        // Kept so that addItem can look up the ItemGroup by this stream's key.
        this.groupObservable = groupObservable;
    }

    public static e.c.c_2 create(KeyedGrouper grouper, e.e.c_2 groupObservable) {
        return new GroupItemAdder(grouper, groupObservable);
    }

    @Override
    public void call(Object item) {
        // Relies on createGroup having stored this key's group before subscribing.
        grouper.addItem(groupObservable, (KeyGenerator) item);
    }
}
