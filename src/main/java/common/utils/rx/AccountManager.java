/*
 * Hands out one shared location client and caches the latest successful one-shot fix. When a fix
 * less than five minutes old exists, requestLocation answers at once. Otherwise it queues the
 * callback and starts locating unless a fix is already running. onLocationResult then runs every
 * queued callback, whether the fix succeeded or failed. Callbacks get no arguments, so callers
 * read getLastLocation afterwards. Separately, uploadLocation reports a city to the server and
 * stores the returned display name in AppSettings.
 */
package common.utils.rx;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bravero.base_utilities.ActivityTracker;
import com.google.gson.JsonObject;

import common.utils.model.LocationInfo;
import common.utils.model.ModelBase;
import common.utils.net.ApiClientFactory;
import common.utils.prefs.AppSettings;

import rx.functions.Action0;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * usage: 定位管理类
 */

public class AccountManager {
    /**
     * Uses an initialization-on-demand holder: the instance and its client are created on the
     * first call, and class loading makes that creation thread-safe.
     */
    public static AccountManager getInstance() {
        return Holder.instance;
    }

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption clientOption = new AMapLocationClientOption();
    private AMapLocation lastLocation;
    private long lastLocateTime = 0L;
    /**
     * Stops a second fix from starting while one is running; onLocationResult clears it.
     */
    private boolean isLocating = false;
    /**
     * A copy-on-write list, so notifyAllCallbacks can remove entries while iterating a snapshot
     * without a ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<Action0> pendingCallbacks = new CopyOnWriteArrayList<>();

    private AMapLocationListener locationListener = AccountManager.this::onLocationResult;

    private AccountManager() {
        initClient();
    }

    private void initClient() {
        locationClient = new AMapLocationClient(ActivityTracker.getContext());
        locationClient.setLocationOption(createClientOption());
        locationClient.setLocationListener(locationListener);
    }

    private AMapLocationClientOption createClientOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        // 高精度定位
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置网络请求超时时间
        mOption.setHttpTimeOut(10000L);
        // 只定位一次
        mOption.setOnceLocation(true);
        // 等待WiFi刷新，获取最新的WiFi信息
        mOption.setOnceLocationLatest(true);
        // 允许模拟位置
        mOption.setMockEnable(true);

        return mOption;
    }

    private void startLocating() {
        locationClient.setLocationOption(createClientOption());
        locationClient.startLocation();
    }

    private void stopLocating() {
        locationClient.stopLocation();
    }

    private void onLocationResult(AMapLocation loc) {
        // Cleared first, even on failure, so the next request can start a new fix. On error,
        // lastLocation keeps its older value, which may still be null.
        isLocating = false;
        if (loc != null && loc.getErrorCode() == 0) {
            lastLocation = loc;
            lastLocateTime = System.currentTimeMillis();
            stopLocating();
        }
        notifyAllCallbacks();
    }

    public void requestLocation(Action0 notify) {
        requestLocation(notify, false);
    }

    public void requestLocation(Action0 notify, boolean forceRefresh) {
        // 5分钟内的定位结果直接复用
        if (!forceRefresh && lastLocation != null && System.currentTimeMillis() - lastLocateTime < 5 * 60 * 1000L) {
            notifyCallback(notify);
        } else {
            pendingCallbacks.add(notify);
            startIfIdle();
        }
    }

    private void startIfIdle() {
        if (!isLocating) {
            isLocating = true;
            startLocating();
        }
    }

    private void notifyCallback(Action0 notify) {
        if (notify != null)
            notify.call();
    }

    private void notifyAllCallbacks() {
        for (Action0 notify : pendingCallbacks) {
            // Each callback is removed before it runs, and the loop walks a snapshot, so callbacks
            // added during the loop wait for the next result.
            pendingCallbacks.remove(notify);
            notifyCallback(notify);
        }
    }

    public AMapLocation getLastLocation() {
        return lastLocation;
    }

    /**
     * Runs on the io scheduler. A null data field is dropped by isValid, and errors are only
     * printed.
     */
    public void uploadLocation(String city, String province, String latitude, String longitude) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("display", city);
        jsonObject.addProperty("city", city);
        jsonObject.addProperty("province", province);
        jsonObject.addProperty("latitude", latitude);
        jsonObject.addProperty("longitude", longitude);
        ApiClientFactory.getApiServiceOfType(8)
                .reportLocalInfo(jsonObject.toString())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .map(ModelBase::getData)
                .filter(AccountManager::isValid)
                .subscribe(AccountManager::saveLocation, Throwable::printStackTrace);
    }

    static Boolean isValid(LocationInfo it) {
        return it != null;
    }

    static void saveLocation(LocationInfo it) {
        // Stored as display and province joined by an underscore; for example, "杭州" and "浙江" give
        // "杭州_浙江".
        AppSettings.setLocalCity(it.getDisplay() + "_" + it.getProvince());
    }

    private static class Holder {
        private static AccountManager instance = new AccountManager();
    }

    /**
     * Suffixes of Chinese administrative region names, ranging from 省 and 市 to autonomous
     * prefectures and counties.
     */
    public String[] regionSuffixes =
            {
                    "省", "市", "区", "地区",
                    "自治区", "壮族自治区", "回族自治区", "维吾尔自治区",
                    "特别行政区", "自治州", "蒙古自治州",
                    "藏族自治州", "回族自治州", "蒙古族藏族自治州",
                    "苗族自治州", "布依族苗族自治州", "壮族苗族自治州",
                    "侗族自治州", "苗族侗族自治州", "傣族自治州",
                    "傣族景颇族自治州", "僳僳族自治州", "白族自治州",
                    "藏族羌族自治州", "彝族自治州", "哈尼族彝族自治州",
                    "土家族苗族自治州", "朝鲜族自治州", "黎族自治县",
                    "黎族苗族自治县", "盟",
                    "市市辖区", "市郊县"
            };
}
