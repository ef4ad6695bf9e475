package com.bravero.module.wemedia.module_service;

import com.bravero.module.wemedia.WeMediaApi;
import com.bravero.service_interface.IWemediaMessageService;

import common.utils.net.ApiClientFactory;

import rx.Observable;

/**
 * The wemedia module's "message" service (Router.getService("wemedia", "message")): the signed-in
 * user's count of unread messages (/message/statistics), delivered on the main thread; 0 when the
 * server refuses or cannot be reached.
 */
public class WemediaMessageServiceIml implements IWemediaMessageService {
    @Override
    public Observable<Integer> getUnreadCount() {
        return ApiClientFactory.getApiByType(8, WeMediaApi.class).getUnreadMessageCount()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(result -> result != null && result.getErrno() == 0 && result.getData() != null
                        ? result.getData().getUnread() : 0)
                .onErrorReturn(throwable -> 0)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
}
