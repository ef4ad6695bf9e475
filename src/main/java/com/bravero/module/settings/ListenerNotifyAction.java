/*
 * Stateless shared action that LoginListeners subscribes with: each callback reaching it on the
 * main thread goes to LoginListeners.notifyListener, which calls onLoginSuccess.
 */
package com.bravero.module.settings;

import com.bravero.service_interface.ILoginActivityService;

final class ListenerNotifyAction implements rx.functions.Action1<ILoginActivityService.LoginCallback> {

    private final static ListenerNotifyAction INSTANCE = new ListenerNotifyAction();

    private ListenerNotifyAction() {

    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(ILoginActivityService.LoginCallback callback) {
        LoginListeners.notifyListener(callback);
    }

}
