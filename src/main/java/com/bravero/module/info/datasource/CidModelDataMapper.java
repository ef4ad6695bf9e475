/*
 * First map in CidDataSource.fetch: unwraps the ModelBase response to its getData() payload, which
 * TopicModulesMapper then casts to TopicModel.
 */
package com.bravero.module.info.datasource;

import common.utils.model.ModelBase;

import rx.functions.Func1;

final class CidModelDataMapper implements Func1 {
    private static final CidModelDataMapper INSTANCE = new CidModelDataMapper();

    private CidModelDataMapper() {

    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object modelBase) {
        return ((ModelBase) modelBase).getData();
    }
}
