/*
 * Rx callback that receives a status result as a plain Object, casts it to CheckingStatusResult
 * and hands it to showCheckingStatus on the AccountManagementActivity given to create; a value of
 * any other type fails the cast.
 */
package com.bravero.module.settings.activity;

import common.utils.model.user.CheckingStatusResult;

import rx.functions.Action1;

final class CheckingStatusConsumer implements Action1 {
    private final AccountManagementActivity activity;

    private CheckingStatusConsumer(AccountManagementActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(AccountManagementActivity activity) {
        return new CheckingStatusConsumer(activity);
    }

    @Override public void call(Object checkingStatusResult) {
        activity.showCheckingStatus((CheckingStatusResult)checkingStatusResult);
    }
}
