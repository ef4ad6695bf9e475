package com.bravero.module.settings.activity;

import common.utils.model.user.CheckingStatusResult;

import e.c.c_2;

final class CheckingStatusConsumer implements c_2 {
    private final AccountManagementActivity activity;

    private CheckingStatusConsumer(AccountManagementActivity activity) {
        this.activity = activity;
    }

    public static c_2 create(AccountManagementActivity activity) {
        return new CheckingStatusConsumer(activity);
    }

    @Override public void call(Object checkingStatusResult) {
        activity.showCheckingStatus((CheckingStatusResult)checkingStatusResult);
    }
}
