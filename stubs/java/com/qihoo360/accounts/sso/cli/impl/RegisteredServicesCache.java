/*
 * Stand-in for the 360 account SDK: the list of the services on this device that answer an intent
 * action, each described by the subclass from its manifest entry (as Android's own
 * RegisteredServicesCache does).
 */
package com.qihoo360.accounts.sso.cli.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class RegisteredServicesCache<V> {
    protected final Context mContext;
    private final String action;

    protected RegisteredServicesCache(Context context, String action) {
        mContext = context;
        this.action = action;
    }

    public abstract V parseServiceAttributes(PackageManager pm, ResolveInfo service, String packageName);

    /** Every service that answers the action and that the subclass accepts, read afresh. */
    public List<ServiceInfo<V>> getAllServices() {
        PackageManager pm = mContext.getPackageManager();
        List<ServiceInfo<V>> services = new ArrayList<ServiceInfo<V>>();
        List<ResolveInfo> found = pm.queryIntentServices(new Intent(action), PackageManager.GET_META_DATA);
        if (found == null) {
            return services;
        }
        for (ResolveInfo info : found) {
            String packageName = info.serviceInfo.packageName;
            V type = parseServiceAttributes(pm, info, packageName);
            if (type != null) {
                services.add(new ServiceInfo<V>(type,
                        new ComponentName(packageName, info.serviceInfo.name), info.serviceInfo.applicationInfo.uid));
            }
        }
        return services;
    }

    public void close() {
    }

    public static class ServiceInfo<V> {
        public final V type;
        public final ComponentName componentName;
        public final int uid;

        public ServiceInfo(V type, ComponentName componentName, int uid) {
            this.type = type;
            this.componentName = componentName;
            this.uid = uid;
        }
    }
}
