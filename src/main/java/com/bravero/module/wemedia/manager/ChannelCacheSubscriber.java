/*
 * A side-effect action run for each channel fetched from the network; it passes the channel and
 * the requested cid to the cache's storage method.
 */
package com.bravero.module.wemedia.manager;

import common.utils.model.user.WeMediaChannel;

import rx.functions.Action1;

final class ChannelCacheSubscriber implements Action1 {
    private final WeMediaChannelCache cache;
    private final String cid;

    private ChannelCacheSubscriber(WeMediaChannelCache cache, String cid) {
        this.cache = cache;
        this.cid = cid;
    }

    public static Action1 create(WeMediaChannelCache cache, String cid) {
        return new ChannelCacheSubscriber(cache, cid);
    }

    @Override
    public void call(Object it) {
        // The channel is stored under the requested cid, not its own id, and cacheChannel ignores
        // null.
        cache.cacheChannel(this.cid, (WeMediaChannel) it);
    }
}
