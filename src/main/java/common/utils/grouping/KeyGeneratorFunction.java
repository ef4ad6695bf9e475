/*
 * Key selector for groupBy in KeyedGrouper.group; it maps each KeyGenerator item to its key
 * string, so items with equal keys share one group.
 */
package common.utils.grouping;

/**
 * Transforms KeyGenerator objects to their key strings.
 */
final class KeyGeneratorFunction implements rx.functions.Func1 {
    private static final KeyGeneratorFunction INSTANCE = new KeyGeneratorFunction();

    private KeyGeneratorFunction() {}

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object item) {
        return ((KeyGenerator) item).generateKey();
    }
}
