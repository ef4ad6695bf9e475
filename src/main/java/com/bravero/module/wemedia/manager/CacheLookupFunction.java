/*
 * A flat-map function that takes a channel emitted for a fixed cid and passes it, with that cid,
 * to the cache's resolveChannel, which returns the next observable.
 */
package com.bravero.module.wemedia.manager;

import common.utils.model.user.WeMediaChannel;

import rx.functions.Func1;

final class CacheLookupFunction implements Func1 {
    private final WeMediaChannelCache cache;
    private final String cid;

    private CacheLookupFunction(WeMediaChannelCache cache, String cid) {
        this.cache = cache;
        this.cid = cid;
    }

    public static Func1 create(WeMediaChannelCache cache, String cid) {
        return new CacheLookupFunction(cache, cid);
    }

    @Override
    public Object call(Object it) {
        // A null emission is passed through as well; resolveChannel then switches to a network
        // update.
        return cache.resolveChannel(this.cid, (WeMediaChannel) it);
    }
}
