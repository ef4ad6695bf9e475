/*
 * A filter predicate that keeps a channel only when its id equals the cid captured at creation.
 */
package com.bravero.module.wemedia.manager;

import common.utils.model.user.WeMediaChannel;

import rx.functions.Func1;

final class CidMatchFunction implements Func1 {
    private final String cid;

    private CidMatchFunction(String cid) {
        this.cid = cid;
    }

    public static Func1 create(String cid) {
        return new CidMatchFunction(cid);
    }

    @Override
    public Object call(Object it) {
        // A null channel would throw here, which is why getChannel filters out nulls first.
        return WeMediaChannelCache.matchesCid(cid, (WeMediaChannel) it);
    }
}
