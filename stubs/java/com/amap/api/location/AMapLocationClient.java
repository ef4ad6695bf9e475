/*
 * Stand-in for the AMap (Gaode) location SDK: the location client. startLocation posts a fix to the listener on the
 * main thread, then one every two seconds until stopLocation, or only the one with once-location set. Each fix is the
 * place the setting gives (see AMapLocation).
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static final long INTERVAL_MS = 2000L;

    private Handler handler;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, INTERVAL_MS);
            }
            if (listener != null) {
                listener.onLocationChanged(AMapLocation.fromSetting("lbs"));
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option != null ? option : new AMapLocationClientOption();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        stopLocation();
        handler = new Handler(Looper.getMainLooper());
        started = true;
        handler.post(locate);
    }

    public void stopLocation() {
        started = false;
        if (handler != null) {
            handler.removeCallbacks(locate);
        }
    }
}
