package com.bravero.module.settings.activity;

/**
 * Passes each result, uncast, to onWeixinLogin on the activity given to create.
 */
final class PhoneLoginResultAction implements e.c.c_2 {
    private final PhoneLoginActivity activity;

    private PhoneLoginResultAction(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    public static e.c.c_2 create(PhoneLoginActivity activity) {
        return new PhoneLoginResultAction(activity);
    }

    @Override
    public void call(Object result) {
        this.activity.onWeixinLogin(result);
    }
}
