/*
 * Shared, stateless Rx mapping that takes a ModelBase and returns its errno, turning a response
 * stream into its error code; any other input fails the cast.
 */
package com.bravero.module.live.list_components.normal_live_item.functions;

import common.utils.model.ModelBase;

import rx.functions.Func1;

final class ErrnoExtractor implements Func1
{
    private static final ErrnoExtractor INSTANCE = new ErrnoExtractor();

    private ErrnoExtractor() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(final Object Func1) {
        return ((ModelBase)Func1).getErrno();
    }
}
