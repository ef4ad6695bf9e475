/*
 * Stateless Rx error action that casts each value to Throwable and reports it through the static
 * showNetError, so it holds no activity.
 */
package com.bravero.module.settings.activity;

final class AccountErrorSingletonAction implements rx.functions.Action1 {
    private static final AccountErrorSingletonAction instance = new AccountErrorSingletonAction();

    private AccountErrorSingletonAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object error) {
        AccountManagementActivity.showNetError((Throwable) error);
    }
}
