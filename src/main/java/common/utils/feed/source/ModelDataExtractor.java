/*
 * Unwraps each ModelBase response into its data payload, as the map step of the channel feed
 * request chain.
 */
package common.utils.feed.source;

import common.utils.model.ModelBase;

/**
 * Extracts data payload from ModelBase wrapper.
 */
final class ModelDataExtractor implements rx.functions.Func1 {
    private static final ModelDataExtractor INSTANCE = new ModelDataExtractor();

    private ModelDataExtractor() {}

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object model) {
        // The payload may be null, and the later hasData filter drops that case.
        return ((ModelBase) model).getData();
    }
}
