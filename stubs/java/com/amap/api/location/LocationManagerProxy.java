/*
 * Stand-in for the AMap (Gaode) location SDK, its older location manager API. requestLocationData posts a fix to the
 * listener on the caller's looper, then one every minTime until removeUpdates or destroy. Each fix is the place the
 * setting gives (see AMapLocation).
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {
    private final Map<AMapLocationListener, Runnable> requests = new HashMap<>();
    private boolean gpsEnable = true;

    private LocationManagerProxy() {
    }

    /** A new manager for each call; the caller keeps it until destroy. */
    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    public void setGpsEnable(boolean enable) {
        gpsEnable = enable;
    }

    public void requestLocationData(final String provider, final long minTime, float minDistance,
                                    final AMapLocationListener listener) {
        removeUpdates(listener);
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        final Handler handler = new Handler(looper);
        Runnable locate = new Runnable() {
            @Override
            public void run() {
                if (requests.get(listener) != this) {
                    return;
                }
                if (minTime > 0) {
                    handler.postDelayed(this, minTime);
                }
                listener.onLocationChanged(AMapLocation.fromSetting(provider));
            }
        };
        requests.put(listener, locate);
        handler.post(locate);
    }

    public void removeUpdates(AMapLocationListener listener) {
        requests.remove(listener);
    }

    public void destroy() {
        requests.clear();
    }

    /** The same as destroy, under the SDK's misspelt name that the callers also use. */
    public void destory() {
        destroy();
    }
}
