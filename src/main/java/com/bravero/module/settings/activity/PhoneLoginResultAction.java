/*
 * Rx action bound to one PhoneLoginActivity that passes each emitted value to onWeixinLogin.
 */
package com.bravero.module.settings.activity;

final class PhoneLoginResultAction implements rx.functions.Action1 {
    private final PhoneLoginActivity activity;

    private PhoneLoginResultAction(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(PhoneLoginActivity activity) {
        return new PhoneLoginResultAction(activity);
    }

    @Override
    public void call(Object result) {
        // The value is passed as an Object with no cast, so this line itself cannot throw
        // ClassCastException.
        this.activity.onWeixinLogin(result);
    }
}
