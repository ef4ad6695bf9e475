package com.bravero.service_interface;

import com.bravero.annotation.RouterExport;

import e.c_2;

@RouterExport
public interface IWemediaMessageService {
    /**
     * The unread count comes back as an Integer-typed c_2, not as a plain int.
     */
    c_2<Integer> getUnreadCount();
}
