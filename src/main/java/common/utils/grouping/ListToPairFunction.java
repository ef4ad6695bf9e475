package common.utils.grouping;

import java.util.List;

/**
 * Converts a list of groups to a Pair.
 */
final class ListToPairFunction implements e.c.o {
    private static final ListToPairFunction INSTANCE = new ListToPairFunction();

    private ListToPairFunction() {}

    public static e.c.o getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object groups) {
        // Tags the list with 1 via KeyedGrouper.toPair.
        return KeyedGrouper.toPair((List) groups);
    }
}
