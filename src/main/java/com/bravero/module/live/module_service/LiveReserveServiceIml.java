package com.bravero.module.live.module_service;

import com.bravero.module.live.LiveApi;
import com.bravero.service_interface.ILiveReserveService;

import common.utils.net.ApiClientFactory;

import rx.Observable;

/**
 * The live module's "reserve" service (Router.getService("live", "reserve")): books or cancels a live for the user
 * (POST /live/liveReserve, status 1 or 0); emits whether the server took it.
 */
public class LiveReserveServiceIml implements ILiveReserveService {
    @Override
    public Observable<Boolean> reserve(String liveId) {
        return send(liveId, "1");
    }

    @Override
    public Observable<Boolean> cancelReserve(String liveId) {
        return send(liveId, "0");
    }

    private static Observable<Boolean> send(String liveId, String status) {
        return ApiClientFactory.getApi(LiveApi.class).reserveLive(liveId, "", status)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(result -> result != null && result.getErrno() == 0);
    }
}
