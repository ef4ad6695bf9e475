/*
 * Rx action bound to one AccountManagementActivity that passes each emitted value to
 * fillChannelInfo.
 */
package com.bravero.module.settings.activity;

final class AccountErrorAction implements rx.functions.Action1 {
    private final AccountManagementActivity activity;

    private AccountErrorAction(AccountManagementActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(AccountManagementActivity activity) {
        return new AccountErrorAction(activity);
    }

    @Override
    public void call(Object result) {
        // No cast happens here, so a value of any type, null included, reaches the activity
        // unchanged.
        this.activity.fillChannelInfo(result);
    }
}
