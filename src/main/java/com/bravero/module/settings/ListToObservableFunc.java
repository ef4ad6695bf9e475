package com.bravero.module.settings;

import com.bravero.service_interface.ILoginActivityService;

import e.c.o;

import java.util.List;

/**
 * Holds no state, so one shared instance serves every call. It takes the whole listener list at
 * once.
 */
final class ListToObservableFunc implements o<List<ILoginActivityService.LoginCallback>, e.c_2<ILoginActivityService.LoginCallback>> {

    private final static ListToObservableFunc INSTANCE = new ListToObservableFunc();

    private ListToObservableFunc() {

    }

    public static o getInstance() {
        return INSTANCE;
    }

    @Override
    public e.c_2<ILoginActivityService.LoginCallback> call(List<ILoginActivityService.LoginCallback> loginListeners) {
        return e.c_2.a(loginListeners);
    }

}
