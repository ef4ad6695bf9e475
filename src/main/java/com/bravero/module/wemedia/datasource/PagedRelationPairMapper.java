package com.bravero.module.wemedia.datasource;

import java.util.List;

/**
 * Wraps each List in an InfoStreamDataList paired with tag 2, through
 * RelationPagedDataSource.toPairResult.
 */
final class PagedRelationPairMapper implements e.c.o {
    private static final PagedRelationPairMapper INSTANCE;

    private PagedRelationPairMapper() {
    }

    public static e.c.o getInstance() {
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
