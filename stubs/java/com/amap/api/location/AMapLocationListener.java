/*
 * Stand-in for the AMap (Gaode) location SDK: receives the fixes. Both the client API (AMapLocationClient, one method)
 * and the older LocationManagerProxy API (which also passes on the platform listener's calls) use it, so the platform
 * calls have empty defaults.
 */
package com.amap.api.location;

import android.location.Location;
import android.os.Bundle;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);

    default void onLocationChanged(Location location) {
    }

    default void onProviderDisabled(String provider) {
    }

    default void onProviderEnabled(String provider) {
    }

    default void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
