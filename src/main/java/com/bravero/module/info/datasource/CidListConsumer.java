/*
 * Side-effect step of CidDataSource.fetch that stores each emitted module list as the source's
 * cache; it runs before CidPairMapper wraps the list.
 */
package com.bravero.module.info.datasource;

import rx.functions.Action1;

import java.util.List;

final class CidListConsumer implements Action1 {

    private final CidDataSource source;

    private CidListConsumer(CidDataSource source) {
        this.source = source;
    }

    public static Action1 create(CidDataSource source) {
        return new CidListConsumer(source);
    }

    @Override
    public void call(Object object) {
        source.setCachedData((List) object);
    }
}
