/*
 * Process-wide holder of the activities config behind three optional features: a floating image, a
 * bottom entry and a personal-page switch. setActivities stores the config and sets configLoaded.
 * Each load method polls on the main thread, merging an immediate item with a 500 ms interval,
 * until that flag is true, then runs its show method once. The floating image is downloaded into
 * the app's gift folder, unless AppSettings' last time equals today, and handed to the callback as
 * a file path. The bottom entry is passed straight on, and the personal switch reports on or off.
 */
package common.utils.gift;

import android.content.Context;
import android.text.TextUtils;

import com.bravero.base_utilities.ActivityTracker;
import com.bravero.base_utilities.ClassSupport;
import com.bravero.base_utilities.DateUtils;
import com.bravero.transmit.TransmitQueue;
import com.bravero.transmit.TransmitTask;
import com.bravero.transmit.TransmitTask.TransmitStatus;
import com.bravero.download.task.DownloadTask;
import com.bravero.download.task.DownloadTask.ExistingFilePolicy;
import common.utils.model.news.Config;
import common.utils.prefs.AppSettings;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.Observable;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class GiftLoader {
    /**
     * Set true only by setActivities and never reset, so even a null config ends the polling; the
     * show methods then treat it as disabled.
     */
    private boolean configLoaded = false;
    private Config.ActivitiesEntity activities;
    private GiftLoader() {}
    public static GiftLoader getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * May run before or after the load calls; loads started earlier keep polling until this sets
     * configLoaded.
     */
    public void setActivities(Config.ActivitiesEntity activ){
        this.activities = activ;
        this.configLoaded = true;
    }

    public void loadFloatImage(final FloatImageCallback creator) {
        // checks at once and again after 500 ms, acting once when the config has been set
        Observable
                .merge(
                        Observable.just(0, AndroidSchedulers.mainThread()),
                        Observable.interval(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                )
                .filter(new Func1() {
                    @Override
                    public Object call(Object it) {
                        // The tick value is ignored and items pass once configLoaded is true.
                        // take(1) then unsubscribes, which stops the interval, so showFloatImage
                        // runs at most once per call; without setActivities the interval keeps
                        // firing every 500 ms.
                        return isFloatEnabled(it);
                    }
                })
                .take(1)
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object it) {
                        showFloatImage(creator, it);
                    }
                }, ErrorPrinter.getInstance());
    }

    Boolean isFloatEnabled(Object it) {
        return configLoaded;
    }

    private void showFloatImage(FloatImageCallback creator, Object it) {
        // The master open flag and the floating flag must both equal 1 and a callback must be
        // given; otherwise nothing is downloaded and the callback is never called.
        if (activities == null || activities.getOpen() != 1 || activities.getXuanfu().getXf_open() != 1 ||creator == null) {
            return;
        }
        String floatImageUrl = activities.getXuanfu().getXf_image();
        // Today's date as yyyy-MM-dd in the default locale; when it equals AppSettings' last
        // stored time, both the download and the callback are skipped.
        String date = DateUtils.formatTime(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()));
        if(!AppSettings.getLastRedWarTime().equals(date)){
            // Downloads to getGiftPath(url) with the RETURN_IF_FILE_EXIST policy for an existing
            // file, and forwards each status report to onFloatImageDownloaded.
            TransmitQueue.getInstance().enqueue(new DownloadTask(floatImageUrl, getGiftPath(floatImageUrl),
                    ExistingFilePolicy.RETURN_IF_FILE_EXIST, (status, task) -> {
                onFloatImageDownloaded(creator, floatImageUrl, status, task);
            }));
        }
    }

    void onFloatImageDownloaded(FloatImageCallback creator, String floatImageUrl, TransmitStatus status, TransmitTask task) {
        // Success passes the local path, FAILED or CANCELED passes null with the same entity, and
        // any other status is ignored.
        if (status == TransmitStatus.SUCCESSFUL) {
            creator.onFloatImage(activities.getXuanfu(),getGiftPath(floatImageUrl));
        } else if (status == TransmitStatus.FAILED || status == TransmitStatus.CANCELED) {
            creator.onFloatImage(activities.getXuanfu(),null);
        }
    }

    public void loadButtom(final ButtomCallback creator) {
        // checks at once and again after 500 ms, acting once when the config has been set
        Observable
                .merge(
                        Observable.just(0, AndroidSchedulers.mainThread()),
                        Observable.interval(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                )
                .filter(new Func1() {
                    @Override
                    public Object call(Object it) {
                        return isButtomEnabled(it);
                    }
                })
                .take(1)
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object it) {
                        showButtom(creator, it);
                    }
                }, ButtomErrorPrinter.getInstance());
    }

    Boolean isButtomEnabled(Object it) {
        return configLoaded;
    }

    private void showButtom(ButtomCallback creator, Object it) {
        // The master open flag and the bottom flag must both equal 1; the entity then goes to the
        // callback directly, with no download.
        if (activities == null || activities.getOpen() != 1 || activities.getButtom().getBt_open() != 1 ||creator == null) {
            return;
        }
        creator.onButtom(activities.getButtom());
    }

    public void loadPersonal(final SwitchCallback switcher) {
        // checks at once and again after 500 ms, acting once when the config has been set
        Observable
                .merge(
                        Observable.just(0, AndroidSchedulers.mainThread()),
                        Observable.interval(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                )
                .filter(new Func1() {
                    @Override
                    public Object call(Object it) {
                        return isPersonalEnabled(it);
                    }
                })
                .take(1)
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object it) {
                        showPersonal(switcher, it);
                    }
                }, PersonalErrorPrinter.getInstance());
    }

    private Boolean isPersonalEnabled(Object it) {
        return configLoaded;
    }

    private void showPersonal(SwitchCallback switcher, Object it) {
        // A null switcher receives nothing; otherwise exactly one onSwitch call follows.
        if (switcher == null) {
            return;
        }
        // Reports true only when the master open flag is 1 and a personal block exists with
        // per_open 1 and a non-empty URL; any failing check reports false with an empty URL.
        if (activities != null && activities.getOpen() == 1 && activities.getPersonal() != null && activities.getPersonal().getPer_open() == 1 && !TextUtils.isEmpty(activities.getPersonal().getPer_url())) {
            switcher.onSwitch(true,activities.getPersonal().getPer_url());
        } else {
            switcher.onSwitch(false,"");

        }
    }

    private static String getGiftDir() {
        Context context = ActivityTracker.getContext();
        // Without a tracked context the directory is empty, so getGiftPath returns the bare file
        // name.
        return context == null ? "" : context.getFilesDir().getAbsolutePath() + "/gift/" ;
    }

    private static String getGiftPath(String url) {
        // A files dir of /d/files yields /d/files/gift/ followed by the name
        // ClassSupport.toFileName builds from the URL.
        return getGiftDir() + ClassSupport.toFileName(url);
    }

    public interface FloatImageCallback {
        void onFloatImage(Config.ActivitiesEntity.XuanfuEntity entity,String path);
    }

    public interface ButtomCallback {
        void onButtom(Config.ActivitiesEntity.ButtomEntity entity);
    }
    public interface SwitchCallback {
        void onSwitch(boolean personal,String url);
    }


    private static class SingletonHolder {
        /**
         * Created when getInstance first touches SingletonHolder; JVM class initialisation runs
         * this exactly once, even across threads.
         */
        private static GiftLoader instance = new GiftLoader();
    }
}
