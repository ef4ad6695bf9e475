/*
 * A stateless filter predicate that drops null channels; one eagerly created instance is shared.
 */
package com.bravero.module.wemedia.manager;

import common.utils.model.user.WeMediaChannel;

import rx.functions.Func1;

final class NonNullChannelFilter implements Func1 {
    private static final NonNullChannelFilter instance;

    static {
        instance = new NonNullChannelFilter();
    }

    private NonNullChannelFilter() {
    }

    public static Func1 getInstance() {
        return instance;
    }


    @Override
    public Object call(Object it) {
        // getChannel places this before the cid match, because that check calls a method on the
        // channel.
        return WeMediaChannelCache.isNotNull((WeMediaChannel) it);
    }
}
