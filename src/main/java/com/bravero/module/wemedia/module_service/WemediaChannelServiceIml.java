package com.bravero.module.wemedia.module_service;

import com.bravero.module.wemedia.WeMediaApi;
import com.bravero.module.wemedia.manager.WeMediaChannelCache;
import com.bravero.service_interface.IWemediaChannelService;

import common.utils.model.ModelBase;
import common.utils.net.ApiClientFactory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;

/**
 * The wemedia module's "channel" service (Router.getService("wemedia", "channel")): loads a user's
 * channel through WeMediaChannelCache (setSubscribed: true asks the server again), subscribes
 * (isSubscribed, subscribe) and unsubscribes (isBlocked, unsubscribe) a channel or a comma-separated
 * list of channels. Results arrive on the main thread, a failed call as false; the listeners hear
 * of each change that the server took.
 */
public class WemediaChannelServiceIml implements IWemediaChannelService {
    /** The subscription type sent with /media/sub and /media/unsub: a we-media channel. */
    private static final int TYPE_MEDIA = 1;

    private final List<ChannelCallback> listeners = new CopyOnWriteArrayList<>();

    @Override
    public Observable<Object> setSubscribed(String userId, boolean subscribed) {
        return WeMediaChannelCache.getInstance().getChannel(userId, subscribed).cast(Object.class);
    }

    @Override
    public Observable<Boolean> subscribe(String channelId) {
        return isSubscribed(channelId);
    }

    @Override
    public Observable<Boolean> unsubscribe(String channelId) {
        return isBlocked(channelId);
    }

    @Override
    public Observable<Boolean> isSubscribed(String channelId) {
        return send(ApiClientFactory.getApiByType(8, WeMediaApi.class).subscribe(channelId, TYPE_MEDIA))
                .doOnNext(taken -> {
                    if (taken) {
                        for (ChannelCallback listener : listeners) {
                            listener.onSubscriptionChanged(channelId, true);
                        }
                    }
                });
    }

    @Override
    public Observable<Boolean> isBlocked(String channelId) {
        return send(ApiClientFactory.getApiByType(8, WeMediaApi.class).unsubscribe(channelId, TYPE_MEDIA))
                .doOnNext(taken -> {
                    if (taken) {
                        for (ChannelCallback listener : listeners) {
                            listener.onBlockChanged(channelId, true);
                        }
                    }
                });
    }

    private static Observable<Boolean> send(Observable<ModelBase> request) {
        return request.subscribeOn(rx.schedulers.Schedulers.io())
                .map(result -> result != null && result.getErrno() == 0)
                .onErrorReturn(throwable -> false)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    public void addListener(ChannelCallback listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(ChannelCallback listener) {
        listeners.remove(listener);
    }
}
