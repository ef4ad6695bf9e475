/*
 * Shared stateless function that casts the collected page to List and returns
 * RelationDataSource.toPairResult, a Pair of 2 and an InfoStreamDataList wrapping it.
 */
package com.bravero.module.wemedia.datasource;

import java.util.List;

final class RelationPairMapper implements rx.functions.Func1 {
    private static final RelationPairMapper INSTANCE;

    private RelationPairMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        return RelationDataSource.toPairResult((List) object);
    }

    static {
        INSTANCE = new RelationPairMapper();
    }
}
