package com.bravero.hitlog;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.bravero.net.HitLogClient;
import com.bravero.hitlog.cache.FileLogCache;
import com.bravero.log.Logger2;
import com.bravero.model.BaseResponse;
import com.bravero.model.DeviceLocation;
import com.bravero.base_utilities.AppInfo;
import com.bravero.base_utilities.ClassSupport;
import com.bravero.base_utilities.ContextHolder;
import com.bravero.base_utilities.DeviceInfo;
import com.bravero.base_utilities.NetworkState;
import com.bravero.base_utilities.ScreenUtils;
import com.bravero.hitlog.util.Hashing;
import com.bravero.hitlog.util.KeyBytes;

import common.utils.ChannelUtils;

import rx.functions.Func1;

import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HitLog {

    private static Context appContext;
    public static DeviceLocation location;
    public static String clientId;
    private static byte[] encryptKey = KeyBytes.keyOf("YOUR_ENCRYPTION_KEY").getBytes();
    public static String logTag = "Lib-HitLog";
    public static boolean enabled = true;
    public static boolean debugMode = true;

    public static void init(Context appContext, String baseUrl, boolean isDebug) {
        //应用级别context
        HitLog.appContext = toApplicationContext(appContext);
        ContextHolder.setApplication((Application) HitLog.appContext);
        Logger2.init(logTag).setLogLevel(isDebug ? 0 : 1);
        HitLogConfig.baseUrl = baseUrl;
        debugMode = isDebug;

        loadClientId();
    }

    private static Context toApplicationContext(Context c) {
        if (c == null) {
            throw new RuntimeException("The context of HitLog is null!");
        }
        return c instanceof Application ? c : c.getApplicationContext();
    }

    public static Context getContext() {
        if (appContext == null) {
            throw new RuntimeException("The context of HitLog is null!");
        }
        return appContext;
    }

    private static void loadClientId() {
        try {
            String packageName = getContext().getPackageName();
            ApplicationInfo info = getContext().getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.containsKey("com.bravero.hitlog.ClientId")) {
                clientId = info.metaData.get("com.bravero.hitlog.ClientId") + "";
            } else {
                clientId = packageName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void cacheLog(String content) {
        FileLogCache.getInstance().saveFailedLog(content);
    }

    private static void uploadLog(String content) {
        if (!enabled) return;
        if (!NetworkState.isNetworkAvailable()) {//无网络
            cacheLog(content);
        } else {
            final String[] backupLog = {""};
            rx.Observable.just(content)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.schedulers.Schedulers.io())
                    .filter(new Func1() {
                        @Override
                        public Object call(Object o1) {
                            return !TextUtils.isEmpty(((String) o1));
                        }
                    }).map(new Func1() {
                @Override
                public Object call(Object o) {
                    return FileLogCache.getInstance().mergeWithCached((String) o);
                }
            }).flatMap(new Func1() {
                @Override
                public Object call(Object o) {
                    return upload((String) o);
                }

                public rx.Observable<BaseResponse> upload(String content) {
                    backupLog[0] = content;
                    if (debugMode) Logger2.debug(logTag, "上传日志: " + content);
                    return HitLogClient.getInstance().reportHitLog(content)
                            .subscribeOn(rx.schedulers.Schedulers.io())
                            .observeOn(rx.schedulers.Schedulers.io());
                }
            }).subscribe(new rx.functions.Action1() {
                @Override
                public void call(Object arg0) {
                    handleUploadResult((BaseResponse) arg0, backupLog[0]);
                }
            }, new rx.functions.Action1() {
                @Override
                public void call(Object arg0) {
                    ((Throwable) arg0).printStackTrace();
                }
            });
        }
    }

    private static void handleUploadResult(BaseResponse response, String backupLog) {
        if (response == null || response.getErrno() == 0) {
            //上传成功删除本地日志 在此，已在读取时删除
        } else {//上传失败存储日志
            if (debugMode) Logger2.info(logTag, "上传失败: " + response.toString());
            requeueBackupLogs(backupLog);
        }
    }

    private static void requeueBackupLogs(String backupLog) {
        try {
            if (TextUtils.isEmpty(backupLog)) return;
            JSONArray array = new JSONArray(backupLog);
            if (array.length() == 0) return;
            for (int i = 0; i < array.length(); i++) {
                cacheLog(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void logEvent(String action, JSONObject newObj) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("action", action);
            obj.put("ts", System.currentTimeMillis());
            obj.put("ip", NetworkState.isWifi() ? NetworkState.getWifiIp() : NetworkState.getMobileIp());
            obj.put("dev_id", DeviceInfo.getDeviceId());
            obj.put("mid", DeviceInfo.getDeviceId());
            obj.put("uid", DeviceInfo.getDeviceId());
            obj.put("net", NetworkState.getNetworkType());
            obj.put("client_id", clientId);
            obj.put("os", Build.DISPLAY);
            obj.put("os_ver", Build.VERSION.SDK_INT + "");
            obj.put("os_type", "Android");
            obj.put("version", String.valueOf(AppInfo.getVersionCode()));
            obj.put("log_version", "1.1.0");
            obj.put("debug_version", debugMode ? "-1" : ChannelUtils.getChannel());
            obj.put("app_version", AppInfo.getVersionName());

            if (newObj != null) {
                for (Iterator<String> iter = newObj.keys(); iter.hasNext(); ) {
                    String key = iter.next();
                    obj.put(key, newObj.getString(key));
                }
            }
            String content = obj.toString();
            uploadLog(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static JSONObject parseJson(String str) {
        JSONObject json;
        try {
            json = TextUtils.isEmpty(str) ? new JSONObject() : new JSONObject(str);
        } catch (Exception e) {
            json = new JSONObject();
        }
        return json;
    }

    private static void logAppAction(int action, long duration) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("app_action", action);
            String gps = "unknown";
            if (location == null) {
            } else {
                gps = location.getLatitude() + "_" + location.getLongitude() + "," + location.getProvince() + "," + location.getCity() + "," + location.getDistrict()
                        + "," + location.getStreet() + "," + location.getAddrStr();
            }
            obj.put("gps", Base64.encodeToString(Hashing.encrypt(encryptKey, gps.getBytes("UTF-8")), Base64.NO_WRAP));
            if (location != null) {
                obj.put("pos", location.getLongitude() + "," + location.getLatitude());
                obj.put("province", location.getProvince());
                obj.put("city", location.getCity());
                obj.put("district", location.getDistrict());
                obj.put("street", location.getStreet());
                obj.put("address", location.getAddrStr());
            }
            obj.put("duration", duration);

            logEvent("app_act", obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logAppStart() {
        logAppAction(0, 0);
    }

    public static void logAppEnd(long duration) {
        logAppAction(1, duration);
    }

    public static void logDeviceInfo() {
        try {
            JSONObject obj = new JSONObject();
            if (location != null) {
                obj.put("pos", location.getLongitude() + "," + location.getLatitude());
            }

            List<String> installedApps = AppInfo.installedApps();
            TreeSet<String> apps = new TreeSet<String>();
            for (String app : installedApps) {
                apps.add(app);
            }

            Build build = new Build();
            obj.put("device", Build.MODEL);
            obj.put("screen", ScreenUtils.getScreenWidth() + "," + ScreenUtils.getScreenHeight());
            obj.put("os_version", Build.VERSION.SDK_INT + "");
            obj.put("applist_md5", ClassSupport.digest(apps.toString()));

            logEvent("app_device", obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
