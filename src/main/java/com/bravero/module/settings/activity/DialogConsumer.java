package com.bravero.module.settings.activity;

import android.content.DialogInterface;

import e.c.c_2;

final class DialogConsumer implements c_2 {
    private final AccountManagementActivity activity;

    private DialogConsumer(AccountManagementActivity activity) {
        this.activity = activity;
    }

    public static c_2 create(AccountManagementActivity activity) {
        return new DialogConsumer(activity);
    }

    @Override public void call(Object dialogInterface) {
        activity.logout((DialogInterface)dialogInterface);
    }
}
