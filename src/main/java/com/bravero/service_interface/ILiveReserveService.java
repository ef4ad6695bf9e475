package com.bravero.service_interface;

import com.bravero.annotation.RouterExport;

import rx.Observable;

@RouterExport
public interface ILiveReserveService {
    /**
     * Reserve and cancel both take the live id and give back a Boolean-typed Observable.
     */
    Observable<Boolean> reserve(String liveId);
    Observable<Boolean> cancelReserve(String liveId);
}
