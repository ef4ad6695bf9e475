/*
 * Rx action that casts each emitted value to DialogInterface and passes it to logout on the
 * AccountManagementActivity supplied at creation; any other value type fails the cast.
 */
package com.bravero.module.settings.activity;

import android.content.DialogInterface;

import rx.functions.Action1;

final class DialogConsumer implements Action1 {
    private final AccountManagementActivity activity;

    private DialogConsumer(AccountManagementActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(AccountManagementActivity activity) {
        return new DialogConsumer(activity);
    }

    @Override public void call(Object dialogInterface) {
        activity.logout((DialogInterface)dialogInterface);
    }
}
