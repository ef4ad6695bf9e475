package com.bravero.service_interface;

import com.bravero.annotation.RouterExport;

import e.c_2;

@RouterExport
public interface IWemediaChannelService {
    c_2<Object> setSubscribed(String userId, boolean subscribed);

    c_2<Boolean> isSubscribed(String userId);

    void addListener(ChannelCallback listener);

    void removeListener(ChannelCallback listener);

    c_2<Boolean> isBlocked(String userId);

    /**
     * Both events carry the user id and the new state as a boolean.
     */
    interface ChannelCallback {
        void onSubscriptionChanged(String userId, boolean isSubscribe);
        void onBlockChanged(String userId, boolean isBlocked);
    }
}
