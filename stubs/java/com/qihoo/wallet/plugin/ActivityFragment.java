/*
 * Stand-in for the 360 wallet plugin (payment): the wallet screen from which it asks the host for a sign-in screen.
 * The stand-in wallet has no screens, so nothing makes one.
 */
package com.qihoo.wallet.plugin;

public final class ActivityFragment {
    private ActivityFragment() {
    }
}
