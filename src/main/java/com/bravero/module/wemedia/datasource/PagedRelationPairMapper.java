/*
 * Shared stateless function that casts the collected page to List and returns
 * RelationPagedDataSource.toPairResult, a Pair of 2 and an InfoStreamDataList wrapping it.
 */
package com.bravero.module.wemedia.datasource;

import java.util.List;

final class PagedRelationPairMapper implements rx.functions.Func1 {
    private static final PagedRelationPairMapper INSTANCE;

    private PagedRelationPairMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        return RelationPagedDataSource.toPairResult((List) object);
    }

    static {
        INSTANCE = new PagedRelationPairMapper();
    }
}
