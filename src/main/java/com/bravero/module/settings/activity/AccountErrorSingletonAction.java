package com.bravero.module.settings.activity;

/**
 * Shared stateless instance that casts the argument to Throwable and hands it to the static
 * showNetError.
 */
final class AccountErrorSingletonAction implements e.c.c_2 {
    private static final AccountErrorSingletonAction instance = new AccountErrorSingletonAction();

    private AccountErrorSingletonAction() {
    }

    public static e.c.c_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object error) {
        AccountManagementActivity.showNetError((Throwable) error);
    }
}
