package com.bravero.module.live.list_components.normal_live_item.functions;

import common.utils.model.ModelBase;

import e.c.o;

/**
 * Stateless, so one shared instance serves every call. The argument must be a ModelBase or the
 * cast throws.
 */
final class ErrnoExtractor implements o
{
    private static final ErrnoExtractor INSTANCE = new ErrnoExtractor();

    private ErrnoExtractor() {
    }

    public static o getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the errno of the incoming model unchanged, so a null errno passes straight through.
     */
    @Override
    public Object call(final Object o) {
        return ((ModelBase)o).getErrno();
    }
}
