/*
 * Stand-in for the 360 account SDK: one service found by RegisteredServicesCache (its description,
 * component and owner's uid).
 */
package com.qihoo360.accounts.sso.cli.impl;

import android.content.ComponentName;

public class RegisteredServicesCache$ServiceInfo<V> {
    public final V type;
    public final ComponentName componentName;
    public final int uid;

    public RegisteredServicesCache$ServiceInfo(V type, ComponentName componentName, int uid) {
        this.type = type;
        this.componentName = componentName;
        this.uid = uid;
    }
}
