package com.bravero.module.wemedia.datasource;

import java.util.List;

/**
 * Wraps each List in an InfoStreamDataList paired with tag 2, through
 * RelationDataSource.toPairResult.
 */
final class RelationPairMapper implements e.c.o {
    private static final RelationPairMapper INSTANCE;

    private RelationPairMapper() {
    }

    public static e.c.o getInstance() {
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
