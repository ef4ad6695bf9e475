package com.bravero.module.wemedia.manager;

import common.utils.model.user.WeMediaChannel;

import e.c.o;

/**
 * matchesCid reads the channel's id, so the input must be non-null.
 */
final class CidMatchFunction implements o {
    private final String cid;

    private CidMatchFunction(String cid) {
        this.cid = cid;
    }

    public static o create(String cid) {
        return new CidMatchFunction(cid);
    }

    @Override
    public Object call(Object it) {
        return WeMediaChannelCache.matchesCid(cid, (WeMediaChannel) it);
    }
}
