/*
 * Decides whether a splash ad is shown at app start, runs its countdown and routes clicks on it.
 * start() reads the ad list saved on disk and asks the server for a fresh one; each path takes the
 * first ad whose time window holds now, queues its image download and records the ad and the task
 * in currentAd and currentDownloadTask. showSplash() later reads those two references and calls
 * either the no-ad callback or the ad and countdown callbacks once the image is ready. Ten seconds
 * after start() the saved list is read again and cached images not in it are deleted. Streams
 * bound to lifecycle end when stop() fires, and lifecycle only exists after start().
 */
package com.bravero.host.btime;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.bravero.base_utilities.ActivityTracker;
import com.bravero.base_utilities.ClassSupport;
import com.bravero.base_utilities.NetworkState;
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

public class SplashAdManager {
    // Click handlers keyed by SplashAdModel.click_type.
    private static final Map<Integer, rx.functions.Action2<Activity, SplashAdModel>> CLICK_HANDLERS = new HashMap<>();

    static {
        // Type 1 accepts clicks but does nothing; a click_type with no entry here is ignored by
        // onSplashClick.
        CLICK_HANDLERS.put(1, SplashAdManager::noOpClick);
        CLICK_HANDLERS.put(2, SplashAdManager::openWebPage);
        CLICK_HANDLERS.put(3, SplashAdManager::openUri);
    }

    /**
     * Stop signal that stop() pushes one item into; it is null before start() and after stop().
     */
    private rx.subjects.Subject<Void, Void> adSubscription;
    /**
     * Given to each takeUntil, so those chains end when adSubscription emits.
     */
    private rx.Observable<Void> lifecycle;
    /**
     * The ad to show and to route clicks for; written on io threads by downloadAndCache, cacheAd
     * and clearCurrentAd, and read on the main thread.
     */
    private AtomicReference<SplashAdModel> currentAd = new AtomicReference<>(null);
    /**
     * The image download whose status decides when currentAd may be shown; set only when the queue
     * accepted the task.
     */
    private AtomicReference<DownloadTask> currentDownloadTask = new AtomicReference<>(null);
    /**
     * Tick count of the countdown, set by startCountDown and read by remainingSeconds and
     * getCountDown.
     */
    private int countDownSeconds;

    public static SplashAdManager create() {
        return new SplashAdManager();
    }

    private SplashAdManager() {
        //Do nothing.
    }

    public void start() {
        // Serialized so onNext and onCompleted from different threads are delivered one at a time;
        // a fresh subject per start() lets the manager start again after stop().
        adSubscription = new rx.subjects.SerializedSubject<>(rx.subjects.PublishSubject.create());
        lifecycle = adSubscription.onBackpressureBuffer().asObservable();

        // Subscribed in this order, but each runs on io threads, so their results can land in any
        // order; downloadAndCache and cacheAd are written to cope with that.
        subscribeConfigAds();
        fetchAdsFromNetwork();
        scheduleTimeout();
    }

    public void stop() {
        if (adSubscription != null) {
            // This item ends every takeUntil(lifecycle) chain; takeUntil ends a chain by
            // completing it, so a running countdown still reaches doOnCompleted and actionForNoAds
            // runs.
            adSubscription.onNext((Void) null);
            adSubscription.onCompleted();
        }

        // Nulled so a second stop() emits nothing.
        adSubscription = null;
        lifecycle = null;
        currentAd.set(null);
    }

    public void showSplash(rx.functions.Action0 actionForNoAds, rx.functions.Action1<SplashAdModel> actionForAds,
                           rx.functions.Action1<Long> actionForCountDown) {

        // On the first launch no ad is shown and the callback runs at once, with no wait.
        if (AppSettings.getAppFirstOpen()) {
            StatReporter.reportActionWithField("app_covers", "start_with_cover", "0");
            actionForNoAds.call();
        } else {
            // Waits 1 s, giving the config and network paths that time to set currentAd, then
            // decides on the main thread; if stop() fires first the timer ends and no callback
            // runs.
            rx.Observable.timer(1000L, TimeUnit.MILLISECONDS).takeUntil(lifecycle)
                    .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .map(o -> getCurrentAd(o))
                    .subscribe(o -> handleCachedAd(actionForNoAds, actionForAds, actionForCountDown,
                            o),
                            throwable -> throwable.printStackTrace());
        }
    }

    /**
     * The timer tick is ignored; the ad is read after the wait, not when showSplash() was called.
     */
    SplashAdModel getCurrentAd(Long o) {
        return currentAd.get();
    }

    private void handleCachedAd(rx.functions.Action0 actionForNoAds, rx.functions.Action1 actionForAds,
                                rx.functions.Action1 actionForCountDown, SplashAdModel adModel) {
        // Needs both an ad and an accepted download; an ad whose download the queue refused counts
        // as no ad.
        if (adModel == null || (currentDownloadTask.get() == null)) {
            actionForNoAds.call();
            StatReporter.reportActionWithField("app_covers", "start_with_cover", "0");
        } else {
            StatReporter.reportActionWithField("app_covers", "start_with_cover", "1");
            awaitDownloadThenShow(adModel, actionForNoAds, actionForAds, actionForCountDown);
        }
    }

    private void awaitDownloadThenShow(SplashAdModel adModel, rx.functions.Action0 actionForNoAds,
                                       rx.functions.Action1<SplashAdModel> actionForAds,
                                       rx.functions.Action1<Long> actionForCountDown) {
        // defer makes the download status be read at subscription. Example: image finished at 0.8
        // s gives the ad; still loading at 2 s gives a timeout error, then skipOnError and the
        // no-ad action; stop() first ends the stream with no callback.
        rx.Observable.defer(() -> checkDownloadReady(adModel))
                .takeUntil(lifecycle)
                .timeout(2000L, TimeUnit.MILLISECONDS).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(model -> showAd(actionForNoAds,
                actionForAds, actionForCountDown, (SplashAdModel) model),
                throwable -> skipOnError(actionForNoAds, (Throwable) throwable));
    }

    // Emits the ad once its image download has finished, polling every 50 ms.
    final rx.Observable checkDownloadReady(SplashAdModel adModel) {
        // Fast path: a download that has already finished emits the ad without polling.
        boolean finished = TransmitTask.TransmitStatus.SUCCESSFUL ==
                TransmitQueue.getInstance().getStatus(currentDownloadTask.get());
        // Otherwise the first SUCCESSFUL tick is turned back into the ad and take(1) ends the
        // polling; if none comes, the caller's 2 s timeout unsubscribes it.
        return finished ? rx.Observable.just(adModel) : rx.Observable
                .interval(50L, TimeUnit.MILLISECONDS, rx.schedulers.Schedulers.io())
                .filter((rx.functions.Func1) o -> isDownloadComplete((Long) o))
                .map(o -> keepAd(adModel, (Long) o)).take(1);
    }

    /**
     * Reads currentDownloadTask on every tick, so if cacheAd replaces the task while waiting, the
     * new task is the one checked.
     */
    private Boolean isDownloadComplete(Long o) {
        return TransmitTask.TransmitStatus.SUCCESSFUL ==
                TransmitQueue.getInstance().getStatus(currentDownloadTask.get());
    }

    /**
     * Drops the tick number so the stream carries the ad.
     */
    static SplashAdModel keepAd(SplashAdModel adModel, Long o) {
        return adModel;
    }

    /**
     * The ad shown is the one captured when waiting began, even if currentAd has changed since.
     */
    void showAd(rx.functions.Action0 actionForNoAds, rx.functions.Action1 actionForAds,
                        rx.functions.Action1 actionForCountDown, SplashAdModel adModel) {
        startCountDown(adModel, actionForNoAds, actionForAds, actionForCountDown);
    }

    /**
     * Any error, the timeout included, falls back to the no-ad action and is not reported.
     */
    static void skipOnError(rx.functions.Action0 actionForNoAds, Throwable ig) {
        actionForNoAds.call();
    }

    private void startCountDown(SplashAdModel adModel, rx.functions.Action0 actionForNoAds,
                                rx.functions.Action1 actionForAds, rx.functions.Action1 actionForCountDown) {
        actionForAds.call(adModel);
        // Example: showtime 3 gives 3 + 1 = 4 ticks; showtime 25 is capped to 10, giving 11.
        countDownSeconds = Math.min(adModel.showtime, 10);
        countDownSeconds += 1;
        // The first tick comes at once, then one per second; after the last tick the stream
        // completes and doOnCompleted runs actionForNoAds.
        rx.Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(countDownSeconds)
                .takeUntil(lifecycle)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .map(o -> remainingSeconds(o))
                .doOnCompleted(actionForNoAds)
                .subscribe(actionForCountDown,
                        throwable -> skipOnFailure(actionForNoAds, throwable));
    }

    /**
     * Turns a tick index into seconds left using the field set before subscribing: with
     * countDownSeconds 4, ticks 0 to 3 give 4, 3, 2, 1.
     */
    Long remainingSeconds(Long o) {
        return countDownSeconds - o;
    }

    /**
     * An error during the countdown also falls back to the no-ad action.
     */
    static void skipOnFailure(rx.functions.Action0 actionForNoAds, Throwable o) {
        actionForNoAds.call();
    }

    /**
     * Deferred so the saved config is read from disk at each subscription; the 10 s cleanup
     * therefore sees a list the network path may have saved since start().
     */
    private rx.Observable<SplashAdModel> loadSplashAds() {
        return rx.Observable.defer(() -> fetchSplashConfig());
    }

    /**
     * Saved JSON string, then List of SplashAdModel, then one item per ad; a missing or empty list
     * emits nothing and completes.
     */
    final rx.Observable fetchSplashConfig() {
        return rx.Observable
                .just(FileSupport.getInstance().getString("splash_ad_config"))
                .map(o -> parseAdList(o))
                .map(o -> castToList(o))
                .filter((rx.functions.Func1) o -> hasAds((List) o))
                .flatMap(o -> rx.Observable.from((Iterable) o));
    }

    /**
     * Gson returns null for a null string, which hasAds then drops; malformed JSON throws and
     * reaches the subscriber's error handler.
     */
    private Object parseAdList(String str) {
        return new com.google.gson.Gson().fromJson(str, new com.google.gson.reflect.TypeToken<List<SplashAdModel>>() {
        }.getType());
    }

    static List castToList(Object o) {
        return (List) o;
    }

    static Boolean hasAds(List list) {
        return list != null && !list.isEmpty();
    }

    /**
     * Only the first saved ad whose window holds now is cached, on an io thread.
     */
    private void subscribeConfigAds() {
        loadSplashAds().takeUntil(lifecycle)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.schedulers.Schedulers.io())
                .compose(adTransformer())
                .subscribe(o -> downloadAndCache(o),
                        o -> o.printStackTrace());
    }

    /**
     * compareAndSet keeps an ad already set by cacheAd, so a network ad that arrived first stays;
     * the image is still queued, and the task is recorded only if accepted and none is recorded
     * yet.
     */
    final void downloadAndCache(SplashAdModel model) {
        DownloadTask downloadTask = new DownloadTask(model.image, getCachePath(model.image),
                DownloadTask.ExistingFilePolicy.RETURN_IF_FILE_EXIST, null);
        boolean queued = TransmitQueue.getInstance().enqueue(downloadTask);
        currentAd.compareAndSet(null, model);
        if (queued) {
            currentDownloadTask.compareAndSet(null, downloadTask);
        }
    }

    private void fetchAdsFromNetwork() {
        // Without an application context nothing is requested, and currentAd keeps whatever the
        // saved config set.
        Context appContext = ActivityTracker.getContext();

        if (appContext != null) {
            Resources activityResources = appContext.getResources();
            DisplayMetrics dm = activityResources.getDisplayMetrics();

            rx.Observable.Transformer<SplashAdModel, SplashAdModel> adTransformer = adTransformer();

            // The size sent looks like "1080_1920" for a 1080x1920 display. Only errno 0 responses
            // are saved, and the current ad is cleared before the new list is used. Both branches
            // below share the one request, also when it has answered before the second subscribes,
            // so the second cannot clear the ad the first has set.
            rx.Observable<SplashAdModel> adModelObservable = ApiClientFactory.getApiService()
                    .getSplashAds(dm.widthPixels + "_" + dm.heightPixels)
                    .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.schedulers.Schedulers.io())
                    .filter((rx.functions.Func1) o -> isSuccess((ModelBase) o))
                    .doOnNext((rx.functions.Action1) o -> saveConfig((ModelBase) o))
                    .doOnNext((rx.functions.Action1) o -> clearCurrentAd((ModelBase) o))
                    .map(o -> ((ModelBase) o).getData()).filter((rx.functions.Func1) o -> isNotEmpty((List) o))
                    .flatMap(o -> rx.Observable.from
                            ((Iterable) o)).filter((rx.functions.Func1) o -> isNotNull((SplashAdModel) o)).cache();
            // First branch: the first active ad of the response becomes currentAd, until stop().
            adModelObservable.takeUntil(lifecycle).compose(adTransformer)
                    .subscribe(o -> cacheAd(o),
                            o -> o.printStackTrace());
            // Second branch, not bound to lifecycle: 2 s later, if the network is up, every ad in
            // the response that has not ended, including ones that start later, has its image
            // queued.
            adModelObservable.delay(2000L, TimeUnit.MILLISECONDS).filter((rx.functions.Func1) o -> hasNetwork((SplashAdModel) o))
                    .compose(clickTransformer())
                    .subscribe(o -> prefetchImage((SplashAdModel) o),
                            o -> ((Throwable) o).printStackTrace());
        }
    }

    static Boolean isSuccess(ModelBase o) {
        return o.getErrno() == 0;
    }

    /**
     * Stores the whole data list as JSON under the key fetchSplashConfig reads, so the next
     * start() and the 10 s cleanup see this list.
     */
    private static void saveConfig(ModelBase o) {
        FileSupport.getInstance().putString("splash_ad_config", new com.google.gson.Gson().toJson(o.getData()));
    }

    private void clearCurrentAd(ModelBase o) {
        currentAd.set(null);
    }

    /**
     * Runs after clearCurrentAd, so a response with an empty list leaves no ad at all.
     */
    private static Boolean isNotEmpty(List o) {
        return o.isEmpty() ? false : true;
    }

    static Boolean isNotNull(SplashAdModel o) {
        return o != null;
    }

    /**
     * Uses set rather than compareAndSet, so the network ad always replaces the config ad. The
     * queue refuses a download of the same image while one is running; the running one stays the
     * task to wait for.
     */
    final void cacheAd(SplashAdModel adModel) {
        DownloadTask downloadTask = new DownloadTask(adModel.image, getCachePath(adModel.image),
                DownloadTask.ExistingFilePolicy.RETURN_IF_FILE_EXIST, null);
        boolean queued = TransmitQueue.getInstance().enqueue(downloadTask);
        currentAd.set(adModel);
        if (queued) {
            currentDownloadTask.set(downloadTask);
        }
    }

    /**
     * Ignores the ad; connectivity is checked as each item arrives after the delay.
     */
    static Boolean hasNetwork(SplashAdModel o) {
        return NetworkState.isNetworkAvailable();
    }

    /**
     * The task is not recorded, so showSplash never waits on these downloads.
     */
    static void prefetchImage(SplashAdModel o) {
        TransmitQueue.getInstance().enqueue(new DownloadTask(o.image,
                getCachePath(o.image), DownloadTask.ExistingFilePolicy.RETURN_IF_FILE_EXIST, null));
    }

    /**
     * Cleanup: 10 s after start() the saved list is read again, each ad that has not ended is
     * keyed by its cache path, and cleanupImages deletes other files. toMap emits a map even when
     * no ad passes, so an empty or missing list deletes every file in the folder. Not bound to
     * lifecycle.
     */
    private void scheduleTimeout() {
        loadSplashAds().delaySubscription(10L, TimeUnit.SECONDS, rx.schedulers.Schedulers.io())
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.schedulers.Schedulers.io())
                .compose(clickTransformer())
                .toMap(o -> imagePath(o))
                .filter((rx.functions.Func1) o -> isNotNullMap((Map) o))
                .subscribe(o -> cleanupImages((Map) o),
                        o -> ((Throwable) o).printStackTrace());
    }

    /**
     * Key for toMap; ads sharing an image collapse to one key.
     */
    static String imagePath(SplashAdModel o) {
        return getCachePath(o.image);
    }

    private static Boolean isNotNullMap(Map o) {
        return o != null;
    }

    // Deletes cached ad images whose paths are not in the given map.
    static void cleanupImages(Map validImageFiles) {
        // Each regular file in the ad folder whose path is not a key is deleted on io; subfolders
        // are kept. Keys match File.getPath() because both are built from getCacheDir().
        rx.Observable.just(getCacheDir()).map(path -> new File(path))
                .map(dir -> dir.listFiles())
                .filter((rx.functions.Func1) files -> hasFiles((File[]) files))
                .flatMap(files -> rx.Observable.from(Arrays.asList((File[]) files)))
                .filter((rx.functions.Func1) file -> ((File) file).isFile())
                .filter((rx.functions.Func1) file -> isUnused(validImageFiles, (File) file))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.schedulers.Schedulers.io())
                .subscribe(file -> ((File) file).delete(),
                        throwable -> ((Throwable) throwable).printStackTrace());
    }

    /**
     * listFiles gives null for a missing folder or failed listing; that and an empty folder both
     * leave nothing to delete.
     */
    static Boolean hasFiles(File[] o) {
        return (o == null || o.length <= 0) ? false : true;
    }

    static Boolean isUnused(Map m, File f) {
        return m.containsKey(f.getPath()) ? false : true;
    }

    /**
     * Keeps present ads whose start/end window holds now, then applies .take(1).
     */
    static rx.Observable limitFiles(rx.Observable o) {
        return o.filter((rx.functions.Func1) it -> isAdPresent((SplashAdModel) it))
                .filter((rx.functions.Func1) it -> isAdActive((SplashAdModel) it))
                .take(1);
    }

    private rx.Observable.Transformer<SplashAdModel, SplashAdModel> adTransformer() {
        return observable -> limitFiles(observable);
    }

    static Boolean isAdPresent(SplashAdModel o) {
        return o != null;
    }

    /**
     * Times are seconds since the epoch; the window includes starttime and excludes endtime.
     * Example: starttime 100, endtime 200 is active for now 100 to 199.
     */
    static Boolean isAdActive(SplashAdModel o) {
        final long now = System.currentTimeMillis() / 1000;
        return now >= o.starttime && now < o.endtime;
    }

    /**
     * Looser than limitFiles: keeps every ad that has not ended, ones not yet started included,
     * and does not stop after the first.
     */
    static rx.Observable filterValid(rx.Observable o) {
        return o.filter((rx.functions.Func1) it -> isAdSet((SplashAdModel) it))
                .filter((rx.functions.Func1) it -> isNotExpired((SplashAdModel) it));
    }

    private rx.Observable.Transformer<SplashAdModel, SplashAdModel> clickTransformer() {
        return observable -> filterValid(observable);
    }

    static Boolean isAdSet(SplashAdModel o) {
        return o != null;
    }

    static Boolean isNotExpired(SplashAdModel o) {
        final long now = System.currentTimeMillis() / 1000;
        return now < o.endtime;
    }

    /**
     * Turns a routing error into a null item, so the bare subscribe() in openUri receives no
     * error.
     */
    static Pair toNullPair(Throwable ig) {
        return null;
    }

    /**
     * Empty string when no context is known, which makes getCachePath return a bare file name.
     */
    private static String getCacheDir() {
        Context appContext = ActivityTracker.getContext();
        return appContext == null ? "" : appContext.getFilesDir().getAbsolutePath() + "/ad/";
    }

    public static String getCachePath(String imageUrl) {
        return getCacheDir() + ClassSupport.toFileName(imageUrl);
    }

    /**
     * Uses the ad in currentAd at click time; with no ad, or a click_type without a handler, the
     * click does nothing.
     */
    public void onSplashClick(Activity dummyActivity) {
        final SplashAdModel adModel = currentAd.get();
        if (adModel != null && CLICK_HANDLERS.get(adModel.click_type) != null) {
            CLICK_HANDLERS.get(adModel.click_type).call(dummyActivity, adModel);
        }
    }

    static void noOpClick(Activity o, SplashAdModel u) {
        // NO OP
    }

    /**
     * An empty url does nothing and leaves the activity open; otherwise the page opens and the
     * passed activity is finished.
     */
    static void openWebPage(Activity dummyActivity, SplashAdModel adModel) {
        if (!TextUtils.isEmpty(adModel.url)) {
            CommonWebViewActivity.start(dummyActivity, adModel.url);
            dummyActivity.finish();
        }
    }

    /**
     * The routing result is ignored; the activity is finished right after subscribing, without
     * waiting for the route.
     */
    static void openUri(Activity dummyActivity, SplashAdModel adModel) {
        if (!TextUtils.isEmpty(adModel.url)) {
            UriRouter.getInstance().handleUri(dummyActivity,
                    adModel.url).onErrorReturn(throwable -> toNullPair(throwable)).subscribe();

            dummyActivity.finish();
        }
    }

    /**
     * 0 until startCountDown runs, then one more than the capped showtime.
     */
    public int getCountDown() {
        return countDownSeconds;
    }
}
