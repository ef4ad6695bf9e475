/*
 * Stand-in for the 360 wallet plugin (payment): what the wallet asks of the host app (the signed-in account, the
 * location, the channel, a sign-in screen).
 */
package com.qihoo.wallet;

import android.content.Context;

import com.qihoo.wallet.plugin.ActivityFragment;

public interface QPWalletCallback {
    QPAccountInfo getAccountInfo(Context context);

    String getLocationLatitude();

    String getLocationLongitude();

    String getPlatformChannel();

    void startLoginActivity(ActivityFragment activityFragment, int requestCode);
}
