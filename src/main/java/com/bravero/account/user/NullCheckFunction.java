/*
 * Filter predicate for the session refresh stream: it passes a result only when UserSession
 * reports that it is not null.
 */
package com.bravero.account.user;

import common.utils.model.ModelBase;

final class NullCheckFunction implements rx.functions.Func1<ModelBase, Boolean> {

    private static final NullCheckFunction INSTANCE = new NullCheckFunction();

    public static rx.functions.Func1<ModelBase, Boolean> getInstance() {
        return INSTANCE;
    }

    private NullCheckFunction() {
    }

    @Override
    public Boolean call(ModelBase result) {
        return !UserSession.isNullResult(result);
    }
}
