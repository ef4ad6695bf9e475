/*
 * Last step of CidDataSource.fetch, wrapping the collected list through CidDataSource.wrapAsPair,
 * which tags it with 2.
 */
package com.bravero.module.info.datasource;

import rx.functions.Func1;

import java.util.List;

final class CidPairMapper implements Func1 {

    private static final CidPairMapper INSTANCE = new CidPairMapper();

    private CidPairMapper() {

    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        return CidDataSource.wrapAsPair((List) object);
    }
}
