package com.bravero.host.btime;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.bravero.base_utilities.ActivityTracker;
import com.bravero.base_utilities.ClassSupport;
import com.bravero.base_utilities.NetworkInfo2;
import com.bravero.transmit.TransmitQueue;
import com.bravero.transmit.TransmitTask;
import com.bravero.download.task.DownloadTask;

import common.utils.CommonWebViewActivity;
import common.utils.model.ModelBase;
import common.utils.model.SplashAdModel;
import common.utils.net.ApiClientFactory;
import common.utils.prefs.AppSettings;
import common.utils.prefs.FileSupport;
import common.utils.uri_handler.UriRouter;
import common.utils.utils.stat.StatReporter;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Loads splash ads from the stored config and from the network, caches their images under the
 * app's files/ad/ folder, and drives the countdown and click handling. Create one per splash and
 * call start() before showSplash().
 */
public class SplashAdManager {
    // Click handlers keyed by SplashAdModel.click_type.
    private static final Map<Integer, e.c.d_2<Activity, SplashAdModel>> CLICK_HANDLERS = new HashMap<>();

    static {
        CLICK_HANDLERS.put(1, SplashAdManager::noOpClick);
        CLICK_HANDLERS.put(2, SplashAdManager::openWebPage);
        CLICK_HANDLERS.put(3, SplashAdManager::openUri);
    }

    private e.i.e_2<Void, Void> adSubscription;
    private e.c_2<Void> lifecycle;
    private AtomicReference<SplashAdModel> currentAd = new AtomicReference<>(null);
    private AtomicReference<DownloadTask> currentDownloadTask = new AtomicReference<>(null);
    private int countDownSeconds;

    public static SplashAdManager create() {
        return new SplashAdManager();
    }

    private SplashAdManager() {
        //Do nothing.
    }

    /**
     * lifecycle comes from adSubscription, so it has to exist before any of the three loaders that
     * use it.
     */
    public void start() {
        adSubscription = new e.i.d_2<>(e.i.b_2.o());
        lifecycle = adSubscription.d().j();

        subscribeConfigAds();
        fetchAdsFromNetwork();
        scheduleTimeout();
    }

    /**
     * Clears currentAd, so a later onSplashClick does nothing until an ad is cached again.
     */
    public void stop() {
        if (adSubscription != null) {
            adSubscription.a((Void) null);
            adSubscription.x_();
        }

        adSubscription = null;
        lifecycle = null;
        currentAd.set(null);
    }

    /**
     * On the app's first open no ad is tried. The no-ad action runs at once and the stat field is
     * "0".
     */
    public void showSplash(e.c.b_2 actionForNoAds, e.c.c_2<SplashAdModel> actionForAds,
                           e.c.c_2<Long> actionForCountDown) {

        if (AppSettings.getAppFirstOpen()) {
            StatReporter.reportActionWithField("app_covers", "start_with_cover", "0");
            actionForNoAds.a();
        } else {
            // The ad is read through getCurrentAd at this step, not when showSplash is called, so
            // an ad cached by either loader in the meantime can still be picked.
            e.c_2.b(1000L, TimeUnit.MILLISECONDS).e(lifecycle)
                    .b(e.h.a_2.e()).a(e.a.b.a_2.a())
                    .g(o -> getCurrentAd((Long) o))
                    .a(o -> handleCachedAd(actionForNoAds, actionForAds, actionForCountDown,
                            (SplashAdModel) o),
                            throwable -> ((Throwable) throwable).printStackTrace());
        }
    }

    private SplashAdModel getCurrentAd(Long o) {
        return currentAd.get();
    }

    private void handleCachedAd(e.c.b_2 actionForNoAds, e.c.c_2 actionForAds,
                                e.c.c_2 actionForCountDown, SplashAdModel adModel) {
        // An ad without a download task has no image to wait for, so it counts as no ad.
        if (adModel == null || (currentDownloadTask.get() == null)) {
            actionForNoAds.a();
            StatReporter.reportActionWithField("app_covers", "start_with_cover", "0");
        } else {
            StatReporter.reportActionWithField("app_covers", "start_with_cover", "1");
            awaitDownloadThenShow(adModel, actionForNoAds, actionForAds, actionForCountDown);
        }
    }

    /**
     * Every failure, including the wait for the image, goes to skipOnError, so the no-ad action
     * always ends the splash.
     */
    private void awaitDownloadThenShow(SplashAdModel adModel, e.c.b_2 actionForNoAds,
                                       e.c.c_2<SplashAdModel> actionForAds,
                                       e.c.c_2<Long> actionForCountDown) {
        e.c_2.a(() -> checkDownloadReady(adModel))
                .e(lifecycle)
                .e(2000L, TimeUnit.MILLISECONDS).a(model -> showAd(actionForNoAds,
                actionForAds, actionForCountDown, (SplashAdModel) model),
                throwable -> skipOnError(actionForNoAds, (Throwable) throwable));
    }

    // Emits the ad once its image download has finished, polling every 50 ms.
    final e.c_2 checkDownloadReady(SplashAdModel adModel) {
        boolean finished = TransmitTask.TransmitStatus.SUCCESSFUL ==
                TransmitQueue.getInstance().getStatus(currentDownloadTask.get());
        return finished ? e.c_2.b(adModel) : e.c_2
                .a(50L, TimeUnit.MILLISECONDS, e.h.a_2.e())
                .c((e.c.o) o -> isDownloadComplete((Long) o))
                .g(o -> keepAd(adModel, (Long) o));
    }

    private Boolean isDownloadComplete(Long o) {
        return TransmitTask.TransmitStatus.SUCCESSFUL ==
                TransmitQueue.getInstance().getStatus(currentDownloadTask.get());
    }

    private static SplashAdModel keepAd(SplashAdModel adModel, Long o) {
        return adModel;
    }

    private void showAd(e.c.b_2 actionForNoAds, e.c.c_2 actionForAds,
                        e.c.c_2 actionForCountDown, SplashAdModel adModel) {
        startCountDown(adModel, actionForNoAds, actionForAds, actionForCountDown);
    }

    private static void skipOnError(e.c.b_2 actionForNoAds, Throwable ig) {
        actionForNoAds.a();
    }

    /**
     * The ad is handed over before the countdown starts, so the view exists for the first tick.
     */
    private void startCountDown(SplashAdModel adModel, e.c.b_2 actionForNoAds,
                                e.c.c_2 actionForAds, e.c.c_2 actionForCountDown) {
        actionForAds.call(adModel);
        // showtime is capped at 10 and then one is added. With showtime 30 the countdown starts at
        // 11, and with showtime 5 it starts at 6.
        countDownSeconds = Math.min(adModel.showtime, 10);
        countDownSeconds += 1;
        e.c_2.a(0L, 1L, TimeUnit.SECONDS)
                .c(countDownSeconds)
                .e(lifecycle)
                .a(e.a.b.a_2.a())
                .g(o -> remainingSeconds((Long) o))
                .c(actionForNoAds)
                .a(actionForCountDown,
                        throwable -> skipOnFailure(actionForNoAds, (Throwable) throwable));
    }

    /**
     * Converts a tick value into seconds left. With countDownSeconds 6, tick 0 gives 6 and tick 4
     * gives 2.
     */
    private Long remainingSeconds(Long o) {
        return countDownSeconds - o;
    }

    static void skipOnFailure(e.c.b_2 actionForNoAds, Throwable o) {
        actionForNoAds.a();
    }

    private e.c_2<SplashAdModel> loadSplashAds() {
        return e.c_2.a(() -> fetchSplashConfig());
    }

    /**
     * Reads the JSON that saveConfig wrote under "splash_ad_config". A missing, null or empty list
     * gives no ads.
     */
    final e.c_2 fetchSplashConfig() {
        return e.c_2
                .b(FileSupport.getInstance().getString("splash_ad_config"))
                .g(o -> parseAdList((String) o))
                .g(o -> castToList(o))
                .c((e.c.o) o -> hasAds((List) o))
                .e(o -> e.c_2.a((Iterable) o));
    }

    private Object parseAdList(String str) {
        return new com.d.a.f().a(str, new com.d.a.c.a_2<List<SplashAdModel>>() {
        }.b());
    }

    private static List castToList(Object o) {
        return (List) o;
    }

    private static Boolean hasAds(List list) {
        return list != null && !list.isEmpty();
    }

    /**
     * The config ad is only a fallback. downloadAndCache will not replace an ad that the network
     * has already set.
     */
    private void subscribeConfigAds() {
        loadSplashAds().e(lifecycle)
                .b(e.h.a_2.e()).a(e.h.a_2.e())
                .a(adTransformer())
                .a(o -> downloadAndCache((SplashAdModel) o),
                        o -> ((Throwable) o).printStackTrace());
    }

    final void downloadAndCache(SplashAdModel model) {
        DownloadTask downloadTask = new DownloadTask(model.image, getCachePath(model.image),
                DownloadTask.ExistingFilePolicy.RETURN_IF_FILE_EXIST, null);
        TransmitQueue.getInstance().enqueue(downloadTask);
        // compareAndSet keeps a network ad chosen through cacheAd from being overwritten by the
        // config ad.
        currentAd.compareAndSet(null, model);
        currentDownloadTask.compareAndSet(null, downloadTask);
    }

    /**
     * Needs an app context for the screen size. Without one, no network request is made.
     */
    private void fetchAdsFromNetwork() {
        Context appContext = ActivityTracker.getContext();

        if (appContext != null) {
            Resources activityResources = appContext.getResources();
            DisplayMetrics dm = activityResources.getDisplayMetrics();

            e.c_2.c_3<SplashAdModel, SplashAdModel> adTransformer = adTransformer();

            // The size sent looks like "1080_1920" for a 1080x1920 display. Only errno 0 responses
            // are saved, and the current ad is cleared before the new list is used.
            e.c_2<SplashAdModel> adModelObservable = ApiClientFactory.getApiService()
                    .getSplashAds(dm.widthPixels + "_" + dm.heightPixels)
                    .b(e.h.a_2.e()).a(e.h.a_2.e())
                    .c((e.c.o) o -> isSuccess((ModelBase) o))
                    .c((e.c.c_2) o -> saveConfig((ModelBase) o))
                    .c((e.c.c_2) o -> clearCurrentAd((ModelBase) o))
                    .g(o -> ((ModelBase) o).getData()).c((e.c.o) o -> isNotEmpty((List) o))
                    .e(o -> e.c_2.a
                            ((Iterable) o)).c((e.c.o) o -> isNotNull((SplashAdModel) o)).j();
            // This branch takes an ad that is present and inside its start/end window, and makes
            // it the current ad through cacheAd.
            adModelObservable.e(lifecycle).a(adTransformer)
                    .a(o -> cacheAd((SplashAdModel) o),
                            o -> ((Throwable) o).printStackTrace());
            // This branch prefetches images for every ad that has not expired, including ones not
            // yet started, but only while the network is available.
            adModelObservable.c(2000L, TimeUnit.MILLISECONDS).c((e.c.o) o -> hasNetwork((SplashAdModel) o))
                    .a(clickTransformer())
                    .a(o -> prefetchImage((SplashAdModel) o),
                            o -> ((Throwable) o).printStackTrace());
        }
    }

    static Boolean isSuccess(ModelBase o) {
        return o.getErrno().intValue() == 0;
    }

    private static void saveConfig(ModelBase o) {
        FileSupport.getInstance().putString("splash_ad_config", new com.d.a.f().a(o.getData()));
    }

    private void clearCurrentAd(ModelBase o) {
        currentAd.set(null);
    }

    private static Boolean isNotEmpty(List o) {
        return o.isEmpty() ? false : true;
    }

    static Boolean isNotNull(SplashAdModel o) {
        return o != null;
    }

    /**
     * Uses set rather than compareAndSet, so the network ad always replaces the config ad.
     */
    final void cacheAd(SplashAdModel adModel) {
        DownloadTask downloadTask = new DownloadTask(adModel.image, getCachePath(adModel.image),
                DownloadTask.ExistingFilePolicy.RETURN_IF_FILE_EXIST, null);
        TransmitQueue.getInstance().enqueue(downloadTask);
        currentAd.set(adModel);
        currentDownloadTask.set(downloadTask);
    }

    static Boolean hasNetwork(SplashAdModel o) {
        return NetworkInfo2.isNetworkAvailable();
    }

    static void prefetchImage(SplashAdModel o) {
        TransmitQueue.getInstance().enqueue(new DownloadTask(o.image,
                getCachePath(o.image), DownloadTask.ExistingFilePolicy.RETURN_IF_FILE_EXIST, null));
    }

    /**
     * Keeps images for config ads that have not expired and deletes every other file in the ad
     * folder.
     */
    private void scheduleTimeout() {
        loadSplashAds().d(10L, TimeUnit.SECONDS, e.h.a_2.e())
                .b(e.h.a_2.e()).a(e.h.a_2.e())
                .a(clickTransformer())
                .m(o -> imagePath((SplashAdModel) o))
                .c((e.c.o) o -> isNotNullMap((Map) o))
                .a(o -> cleanupImages((Map) o),
                        o -> ((Throwable) o).printStackTrace());
    }

    static String imagePath(SplashAdModel o) {
        return getCachePath(o.image);
    }

    private static Boolean isNotNullMap(Map o) {
        return o != null;
    }

    // Deletes cached ad images whose paths are not in the given map.
    private static void cleanupImages(Map validImageFiles) {
        e.c_2.b(getCacheDir()).g(path -> new File((String) path))
                .g(dir -> ((File) dir).listFiles())
                .c((e.c.o) files -> hasFiles((File[]) files))
                .e(files -> e.c_2.a(Arrays.asList((File[]) files)))
                .c((e.c.o) file -> ((File) file).isFile())
                .c((e.c.o) file -> isUnused(validImageFiles, (File) file))
                .b(e.h.a_2.e()).a(e.h.a_2.e())
                .a(file -> ((File) file).delete(),
                        throwable -> ((Throwable) throwable).printStackTrace());
    }

    private static Boolean hasFiles(File[] o) {
        return (o == null || o.length <= 0) ? false : true;
    }

    /**
     * Matching uses File.getPath(), so the map keys must be full paths in the form getCachePath
     * builds. The cache dir ends in "/ad/", so listed children match that form.
     */
    private static Boolean isUnused(Map m, File f) {
        return m.containsKey(f.getPath()) ? false : true;
    }

    /**
     * Keeps present ads whose start/end window holds now, then applies .c(1).
     */
    private static e.c_2 limitFiles(e.c_2 o) {
        return o.c((e.c.o) it -> isAdPresent((SplashAdModel) it))
                .c((e.c.o) it -> isAdActive((SplashAdModel) it))
                .c(1);
    }

    private e.c_2.c_3<SplashAdModel, SplashAdModel> adTransformer() {
        return observable -> limitFiles(observable);
    }

    static Boolean isAdPresent(SplashAdModel o) {
        return o != null;
    }

    /**
     * Times are in epoch seconds. starttime is inclusive and endtime is exclusive.
     */
    static Boolean isAdActive(SplashAdModel o) {
        final long now = System.currentTimeMillis() / 1000;
        return now >= o.starttime && now < o.endtime;
    }

    private static e.c_2 filterValid(e.c_2 o) {
        return o.c((e.c.o) it -> isAdSet((SplashAdModel) it))
                .c((e.c.o) it -> isNotExpired((SplashAdModel) it));
    }

    private e.c_2.c_3<SplashAdModel, SplashAdModel> clickTransformer() {
        return observable -> filterValid(observable);
    }

    static Boolean isAdSet(SplashAdModel o) {
        return o != null;
    }

    /**
     * starttime is ignored here, so images for ads that have not started yet are kept and
     * prefetched.
     */
    static Boolean isNotExpired(SplashAdModel o) {
        final long now = System.currentTimeMillis() / 1000;
        return now < o.endtime;
    }

    /**
     * Used as the error handler for handleUri in openUri, and always returns null.
     */
    private static Pair toNullPair(Throwable ig) {
        return null;
    }

    /**
     * Without a context the prefix is empty, so getCachePath returns the bare file name.
     */
    private static String getCacheDir() {
        Context appContext = ActivityTracker.getContext();
        return appContext == null ? "" : appContext.getFilesDir().getAbsolutePath() + "/ad/";
    }

    public static String getCachePath(String imageUrl) {
        return getCacheDir() + ClassSupport.toFileName(imageUrl);
    }

    /**
     * A missing ad or an unknown click_type does nothing.
     */
    public void onSplashClick(Activity dummyActivity) {
        final SplashAdModel adModel = currentAd.get();
        if (adModel != null && CLICK_HANDLERS.get(adModel.click_type) != null) {
            CLICK_HANDLERS.get(adModel.click_type).a(dummyActivity, adModel);
        }
    }

    private static void noOpClick(Activity o, SplashAdModel u) {
        // NO OP
    }

    /**
     * An empty url leaves the splash activity open. Otherwise the activity is finished once the
     * web page is started.
     */
    static void openWebPage(Activity dummyActivity, SplashAdModel adModel) {
        if (!TextUtils.isEmpty(adModel.url)) {
            CommonWebViewActivity.start(dummyActivity, adModel.url);
            dummyActivity.finish();
        }
    }

    /**
     * Same rule as openWebPage: the activity is finished only when there is a url to route.
     */
    static void openUri(Activity dummyActivity, SplashAdModel adModel) {
        if (!TextUtils.isEmpty(adModel.url)) {
            UriRouter.getInstance().handleUri(dummyActivity,
                    adModel.url).i(throwable -> toNullPair((Throwable) throwable)).l();
            dummyActivity.finish();
        }
    }

    public int getCountDown() {
        return countDownSeconds;
    }
}
