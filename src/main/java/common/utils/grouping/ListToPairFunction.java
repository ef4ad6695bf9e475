/*
 * Final step of KeyedGrouper.group; it turns the list from toList into a Pair tagged 1 that wraps
 * an InfoStreamDataList of the groups.
 */
package common.utils.grouping;

import java.util.List;

/**
 * Converts a list of groups to a Pair.
 */
final class ListToPairFunction implements rx.functions.Func1 {
    private static final ListToPairFunction INSTANCE = new ListToPairFunction();

    private ListToPairFunction() {}

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object groups) {
        return KeyedGrouper.toPair((List) groups);
    }
}
