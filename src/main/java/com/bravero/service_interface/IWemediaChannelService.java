package com.bravero.service_interface;

import com.bravero.annotation.RouterExport;

import rx.Observable;

@RouterExport
public interface IWemediaChannelService {
    Observable<Object> setSubscribed(String userId, boolean subscribed);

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
