/*
 * Static registry of login callbacks. addListener skips duplicates, and notifyListeners emits the
 * current list, flattens it into single callbacks with ListToObservableFunc and delivers each one
 * on the Android main thread through ListenerNotifyAction, with errors going to
 * PrintStackTraceAction.
 */
package com.bravero.module.settings;

import com.bravero.service_interface.ILoginActivityService;

import java.util.ArrayList;
import java.util.List;

public class LoginListeners {

    /**
     * All state lives here, shared through the static methods; the getInstance object has no
     * fields of its own.
     */
    private static List<ILoginActivityService.LoginCallback> listeners = new ArrayList<>();

    private static class InstanceHolder {
        private static LoginListeners instance = new LoginListeners();
    }

    public static LoginListeners getInstance() {
        return InstanceHolder.instance;
    }

    public static void addListener(ILoginActivityService.LoginCallback listener) {
        if (listeners.contains(listener) == false) {
            listeners.add(listener);
        }
    }

    public static void removeListener(ILoginActivityService.LoginCallback listener) {
        listeners.remove(listener);
    }

    /**
     * Callbacks run later through the main-thread scheduler, not inline. If one callback throws,
     * the error goes to PrintStackTraceAction and ends the stream, so callbacks after it are not
     * called.
     */
    public static void notifyListeners() {

        rx.Observable
                .just(listeners)
                .flatMap(
                        ListToObservableFunc.getInstance()                   )
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        ListenerNotifyAction.getInstance() ,
                        PrintStackTraceAction.getInstance()
                );
    }

    static void notifyListener(ILoginActivityService.LoginCallback listener) {
        listener.onLoginSuccess();
    }

}
