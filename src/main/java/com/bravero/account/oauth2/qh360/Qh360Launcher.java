/*
 * Entry point that opens the 360 account login screen from an activity.
 */
package com.bravero.account.oauth2.qh360;

import android.app.Activity;

import com.bravero.account.oauth2.qh360.activity.Qh360LoginActivity;

public class Qh360Launcher {
    public static void start(Activity activity){
        Qh360LoginActivity.launch(activity);
    }
}
