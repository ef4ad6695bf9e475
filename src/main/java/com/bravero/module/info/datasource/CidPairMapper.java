package com.bravero.module.info.datasource;

import e.c.o;

import java.util.List;

final class CidPairMapper implements o {

    private static final CidPairMapper INSTANCE = new CidPairMapper();

    private CidPairMapper() {

    }

    public static o getInstance() {
        return INSTANCE;
    }

    /**
     * Wraps the list as a pair tagged 2, marking fresh data.
     */
    @Override
    public Object call(Object object) {
        return CidDataSource.wrapAsPair((List) object);
    }
}
