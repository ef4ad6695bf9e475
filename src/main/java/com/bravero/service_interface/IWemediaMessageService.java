package com.bravero.service_interface;

import com.bravero.annotation.RouterExport;

import rx.Observable;

@RouterExport
public interface IWemediaMessageService {
    /**
     * The unread count comes back as an Integer-typed Observable, not as a plain int.
     */
    Observable<Integer> getUnreadCount();
}
