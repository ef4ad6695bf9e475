package com.bravero.service_interface;

import com.bravero.annotation.RouterExport;

import e.c_2;

@RouterExport
public interface ILiveReserveService {
    /**
     * Reserve and cancel both take the live id and give back a Boolean-typed c_2.
     */
    c_2<Boolean> reserve(String liveId);
    c_2<Boolean> cancelReserve(String liveId);
}
