/*
 * A stateless filter predicate that passes a response only when it is non-null and its errno is 0.
 */
package com.bravero.module.wemedia.manager;

import common.utils.model.ModelBase;

import rx.functions.Func1;

final class SuccessResponseFilter implements Func1 {
    private static final SuccessResponseFilter instance;

    static {
        instance = new SuccessResponseFilter();
    }

    private SuccessResponseFilter() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object it) {
        // A null arrives here when the network call failed, because fetchChannel replaces errors
        // with a null response.
        return WeMediaChannelCache.isSuccess((ModelBase) it);
    }
}
