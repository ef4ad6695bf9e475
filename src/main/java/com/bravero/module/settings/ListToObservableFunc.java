/*
 * Stateless shared function that LoginListeners.notifyListeners passes to flatMap, turning the
 * emitted listener list into a stream that emits each registered callback one at a time, in list
 * order.
 */
package com.bravero.module.settings;

import com.bravero.service_interface.ILoginActivityService;

import rx.functions.Func1;

import java.util.List;

final class ListToObservableFunc implements Func1<List<ILoginActivityService.LoginCallback>, rx.Observable<ILoginActivityService.LoginCallback>> {

    private final static ListToObservableFunc INSTANCE = new ListToObservableFunc();

    private ListToObservableFunc() {

    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public rx.Observable<ILoginActivityService.LoginCallback> call(List<ILoginActivityService.LoginCallback> loginListeners) {
        return rx.Observable.from(loginListeners);
    }

}
