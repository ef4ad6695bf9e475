/*
 * Runnable that calls closeScreen on the PhoneLoginActivity it was created with, once for each
 * time run is called.
 */
package com.bravero.module.settings.activity;

final class PhoneLoginRunnable implements Runnable {
    private final PhoneLoginActivity activity;

    private PhoneLoginRunnable(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(PhoneLoginActivity activity) {
        return new PhoneLoginRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.closeScreen();
    }
}
