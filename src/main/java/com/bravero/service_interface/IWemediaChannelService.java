package com.bravero.service_interface;

import com.bravero.annotation.RouterExport;

import rx.Observable;

@RouterExport
public interface IWemediaChannelService {
    /**
     * Loads the we-media channel of a user and emits it (a WeMediaChannel); true asks the server
     * again instead of the cache.
     */
    Observable<Object> setSubscribed(String userId, boolean subscribed);

    /** Subscribes to a channel; emits whether the server took it. */
    Observable<Boolean> subscribe(String channelId);

    /** Unsubscribes from a channel; emits whether the server took it. */
    Observable<Boolean> unsubscribe(String channelId);

    Observable<Boolean> isSubscribed(String userId);

    void addListener(ChannelCallback listener);

    void removeListener(ChannelCallback listener);

    Observable<Boolean> isBlocked(String userId);

    /**
     * Both events carry the user id and the new state as a boolean.
     */
    interface ChannelCallback {
        void onSubscriptionChanged(String userId, boolean isSubscribe);
        void onBlockChanged(String userId, boolean isBlocked);
    }
}
