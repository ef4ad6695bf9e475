/*
 * First map in CommentDataSource.loadComments, unwrapping the ModelBase response to its getData()
 * payload, which the next steps cast to CommentData.
 */
package com.bravero.module.info.datasource;

import common.utils.model.ModelBase;

import rx.functions.Func1;

final class CommentModelDataMapper implements Func1 {
    private static final CommentModelDataMapper INSTANCE = new CommentModelDataMapper();

    private CommentModelDataMapper() {

    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object modelBase) {
        return ((ModelBase) modelBase).getData();
    }
}
