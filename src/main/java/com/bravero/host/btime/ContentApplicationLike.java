/*
 * Sets up the app in two phases. onBaseContextAttached installs MultiDex and Tinker before any
 * other app code runs. onCreate then registers the activity tracker, logging and routers in every
 * process. After that, only the main process sets up themes and Realm, queues the remaining setup
 * on an io worker and starts ImageUtils. initAsync, initStats and initLocation are
 * package-visible, so other classes in this package can run those steps.
 */
package com.bravero.host.btime;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;

import com.amap.api.location.AMapLocation;
import com.bravero.account.AccountManager;
import com.bravero.account.user.UserSession;
import com.bravero.base_utilities.ActivityTracker;
import com.bravero.base_utilities.NetworkState;
import com.bravero.common.push.PushHelper;
import com.bravero.hitlog.HitLog;
import com.bravero.model.DeviceLocation;
import com.bravero.host.btime.activity.MainActivity;
import com.bravero.log2.Logger2;
import com.bravero.module.wemedia.core.WeMediaInitializer;
import com.bravero.multipletheme.manager.ThemeManager;
import com.bravero.router.Router;
import com.qihoo.livecloud.tools.Logger;
import com.qihoo.sdk.report.QHStatAgent;
import com.so.news.activity.R;
import com.tencent.tinker.loader.app.DefaultApplicationLike;

import common.utils.ChannelUtils;
import common.utils.db.RealmConfig;
import common.utils.exception.CrashHandler;
import common.utils.net.ApiClientFactory;
import common.utils.net.DomainConfigManager;
import common.utils.net.service.ServiceInfo;
import common.utils.page.AppConfig;
import common.utils.prefs.AppSettings;
import common.utils.rx.HotfixManager;
import common.utils.tinker.util.TinkerHelper;
import common.utils.uri_handler.UriRouter;
import common.utils.utils.ImageUtils;

import rx.schedulers.Schedulers;

/**
 * Tinker delegate that holds the real application logic and reaches the Android Application only
 * through getApplication().
 */
public class ContentApplicationLike extends DefaultApplicationLike {

    public ContentApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                  long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered first so later code that calls ActivityTracker.getContext(), such as
        // PushPayloadHandler, has a context to use.
        ActivityTracker.register(getApplication());
        // Debug builds log at level 0 and other builds at level 1, with a file count of 4 under
        // AppConfig.rootDir. Set up before Router.init, whose module initializers already log.
        Logger2.init("newsapp").setLogLevel(ChannelUtils.isDebug() ? 0 : 1)
                .setFileCount(4).setFolder(AppConfig.rootDir);
        Router.init(getApplication(), MainActivity.class);
        UriRouter.getInstance().init(getApplication());
        // Runs last, after routing is ready, and does nothing outside the main process.
        mainProcessInit();
    }

    /**
     * In any other process of the app, onCreate's setup ends after the routers are initialised.
     */
    private void mainProcessInit() {
        //如果在主进程中初始化
        if (isMainProcess()) {
            initMultipleTheme();
            RealmConfig.config(getApplication());
            if (!ChannelUtils.isDebug()) {
                // Release builds switch NetworkState off, while debug builds leave it as it is.
                NetworkState.setEnabled(false);
            }
            // Sets the stored local city to "_" on each main-process start.
            AppSettings.setLocalCity("_");
            // The remaining init is queued on a Schedulers.io() worker, so onCreate does not wait
            // for it.
            Schedulers.io().createWorker().schedule(MainInitAction.create(this));
            ImageUtils.init(MainInitSecondAction.create(this));
        }
    }

    /**
     * Steps whose order matters: the payload parser is set before PushHelper.init, so payloads
     * that arrive right after init reach PushPayloadHandler; PushHelper.getClientId is read only
     * after that init; HitLog is set up before logDeviceInfo uses it.
     */
    final void initAsync() {
        Logger2.logWithTag("async init", "init start");
        PushHelper.setPayloadParser(new PushPayloadHandler());
        PushHelper.init(getApplication());
        if (ChannelUtils.isDebug()) {
            CrashHandler.getInstance().init(getApplication());
        }
        String url = ServiceInfo.server() + "/api/weblog";
        HitLog.init(getApplication(), url, ChannelUtils.isDebug());
        // A location request is made only when the app-first-open flag is false.
        if (!AppSettings.getAppFirstOpen()) {
            common.utils.rx.AccountManager.getInstance().requestLocation(NullInitAction.getInstance());
        }
        HitLog.logDeviceInfo();
        UserSession.loadUser(getApplication());
        HotfixManager.getInstance().checkUpdate();
        DomainConfigManager.getInstance().scheduleRefresh();
        if (ChannelUtils.isDebug()) {
            Logger.enable();
        }
        // The base URL and the resolved host both use service index 3, so they describe the same
        // service.
        AccountManager.configureWithPush(ApiClientFactory.getBaseUrl(3),
                ApiClientFactory.getResolvedHost(3),
                PushHelper.getClientId(getApplication()));
        WeMediaInitializer.init(getApplication());
        Logger2.logWithTag("async init", "init end");
    }

    /**
     * Copies the current map location into HitLog and uploads it, then logs app start even
     * when no location is available.
     */
    static void initLocation() {
        // getLastLocation may return null; HitLog.location then keeps its old value, but app start
        // is still logged.
        AMapLocation aMapLocation = common.utils.rx.AccountManager.getInstance().getLastLocation();
        if (aMapLocation != null) {
            HitLog.location = new DeviceLocation(aMapLocation.getLatitude(),
                    aMapLocation.getLongitude(), aMapLocation.getProvince(), aMapLocation.getCity(),
                    aMapLocation.getDistrict(), aMapLocation.getStreet(), aMapLocation.getStreetNum());
            // Latitude and longitude are sent as strings via concatenation, e.g. 39.9 becomes
            // "39.9".
            common.utils.rx.AccountManager.getInstance().uploadLocation(aMapLocation.getCity(),
                    aMapLocation.getProvince(), aMapLocation.getLatitude() + "",
                    aMapLocation.getLongitude() + "");
        }
        HitLog.logAppStart();
    }

    /**
     * Sets up QHStatAgent with the build channel. Error reporting is turned on only in non-debug
     * builds, activity duration tracking is turned off, and the default report policy is 1.
     */
    final void initStats() {
        QHStatAgent.init(getApplication());
        QHStatAgent.setChannel(getApplication(), ChannelUtils.getChannel());
        if (!ChannelUtils.isDebug()) {
            QHStatAgent.onError(getApplication());
        }
        QHStatAgent.openActivityDurationTrack(getApplication(), false);
        QHStatAgent.setDefaultReportPolicy(getApplication(), 1);
    }

    /**
     * Registers the day/night and font size themes.
     */
    private void initMultipleTheme() {
        // ThemeManager must be set up before any theme is registered.
        ThemeManager.init(getApplication());
        // true is passed to exactly one theme in each group: day for daynight and normal for
        // fontsize.
        ThemeManager.register("daynight", "day",
                R.style.ep, true);
        ThemeManager.register("daynight",
                "night", R.style.f3, false);

        ThemeManager.register("fontsize", "small",
                R.style.ff, false);
        ThemeManager.register("fontsize",
                "normal", R.style.f7, true);
        ThemeManager.register("fontsize", "large",
                R.style.eu, false);
        ThemeManager.register("fontsize", "bigger",
                R.style.ek, false);
    }


    /**
     * Finds this process's name by matching its pid against the running app processes. It returns
     * null when no entry matches or when any Throwable occurs, including a null list.
     */
    private String getProcessName() {
        String processName = null;

        try {
            final int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) getApplication().getSystemService(Context.ACTIVITY_SERVICE);

            for (ActivityManager.RunningAppProcessInfo procInfo : am.getRunningAppProcesses()) {
                if (procInfo.pid == pid) {
                    //获取进程名
                    processName = procInfo.processName;
                    break;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return processName;
    }

    /**
     * Falls back to true when the name can't be found, so setup still runs. Otherwise the main
     * process is the one whose name equals the package name.
     */
    protected boolean isMainProcess() {
        boolean result = true;

        try {
            final String processName = getProcessName();

            if (null != processName) {
                result = processName.equals(getApplication().getPackageName());
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return result;
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // MultiDex has to be installed before any class in a secondary dex is loaded. It comes
        // straight after super and before the Tinker setup.
        MultiDex.install(getApplication());
        // Tinker is installed, then switched to safe mode, then initialised, in this order.
        TinkerHelper.install(this);
        TinkerHelper.setSafeMode(true);
        TinkerHelper.init(this);
        com.tencent.tinker.lib.d.a_2.a(getApplication());
    }
}
