/*
 * Supplies the channel for a cid from local storage first and the network second. The current
 * user's own channel lives in UserChannelStore, and other channels live in an in-memory LRU cache.
 * Fetched channels are written back through cacheChannel. The small function classes in this
 * package supply the filter, map and side-effect steps of these chains.
 */
package com.bravero.module.wemedia.manager;

import android.support.v4.util.LruCache;

import com.bravero.account.user.UserSession;
import com.bravero.module.wemedia.store.UserChannelStore;

import common.utils.model.ModelBase;
import common.utils.model.user.WeMediaChannel;
import common.utils.net.ApiClientFactory;

public class WeMediaChannelCache {
    private static WeMediaChannelCache instance;
    /**
     * Keyed by cid and holds at most 100 channels, evicting the least recently used one.
     */
    private LruCache<String, WeMediaChannel> cache = new LruCache<>(100);
    public static synchronized WeMediaChannelCache getInstance() {
        if (instance == null) {
            instance = new WeMediaChannelCache();
        }
        return instance;
    }

    /**
     * The local copy is read at once on the calling thread, because it is evaluated before just is
     * called. With update false, a matching local copy is emitted alone, and anything else reaches
     * resolveChannel. With update true, a matching local copy is emitted before the network
     * result, so subscribers may receive two values.
     */
    public rx.Observable<WeMediaChannel> getChannel(final String cid, boolean update) {
        return !update ? rx.Observable.just(
                UserSession.getCurrentUser() != null && UserSession.getCurrentUser().getReal_uid().equals(cid) ?
                        UserChannelStore.getInstance().load() :
                        cache.get(cid)).flatMap(CacheLookupFunction.create(this, cid))
                : rx.Observable.concat(rx.Observable
                .just(UserSession.getCurrentUser() != null && UserSession.getCurrentUser().getReal_uid().equals(cid) ?
                        UserChannelStore.getInstance().load() :
                        cache.get(cid))
                .filter(NonNullChannelFilter.getInstance()).filter(CidMatchFunction.create(cid)), fetchChannel(cid)
                .doOnNext(ChannelCacheSubscriber.create(this, cid))).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * A local channel whose id equals cid is re-emitted on the main thread; a null or different id
     * starts a full update through getChannel(cid, true).
     */
    rx.Observable<WeMediaChannel> resolveChannel(String cid, WeMediaChannel it) {
        if (it != null && it.getC_id().equals(cid)) {
            return rx.Observable.just(it).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        }

        return getChannel(cid, true);
    }

    static Boolean isNotNull(WeMediaChannel it) {
        return it != null;
    }

    static Boolean matchesCid(String cid, WeMediaChannel it) {
        return it.getC_id().equals(cid);
    }

    /**
     * The current user's channel goes to persistent storage and other channels go to the LRU
     * cache; a null result is dropped.
     */
    void cacheChannel(String cid, WeMediaChannel it) {
        if (it != null) {
            if (UserSession.getCurrentUser() != null && UserSession.getCurrentUser().getReal_uid().equals(cid)) {
                UserChannelStore.getInstance().save(it);
            } else {
                cache.put(cid, it);
            }
        }
    }

    /**
     * Network errors become a null response, which the success filter drops, so the observable
     * completes without emitting instead of failing.
     */
    private rx.Observable<WeMediaChannel> fetchChannel(String uid) {
        return ApiClientFactory.getApiService().getWeMediaChannel(uid)
                .onErrorResumeNext(rx.Observable.just((ModelBase<WeMediaChannel>) null))

                .filter(SuccessResponseFilter.getInstance())
                .map(ModelDataExtractor.getInstance())
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    static Boolean isSuccess(ModelBase it) {
        return it != null && it.getErrno() == 0;
    }
}
