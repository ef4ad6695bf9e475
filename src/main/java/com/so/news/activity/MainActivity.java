/*
 * Home screen that hosts a draggable main view over a search fragment, checks for updates on
 * resume, and takes a one-shot location fix at start-up. The first location callback saves
 * transformed coordinates and a city name. If the city is unset or marked automatic, it resolves
 * spellings and a city code off the main thread, saves them, and broadcasts
 * `ACTION_ONLOCATION_CHANGE`. The location manager is torn down after that callback or after 5
 * seconds, whichever comes first. Back closes the drag view, then needs a second press within two
 * seconds to finish.
 */
package com.so.news.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.qihoo.download.base.AbsDownloadTask;
import com.qihoo.download.impl.so.SoDownloadManager;
import com.qihoo.download.impl.so.SoDownloadManager.IDowloadSoListener;
import com.so.news.R;
import com.so.news.prefs.AppPrefs;
import com.so.news.util.NewsUtils;
import com.so.news.util.StoragePaths;
import com.so.news.utils.UpdateChecker;
import com.so.news.db.CityDBHelper;
import com.so.news.db.LocalDBHelper;
import com.so.news.db.NewsDao;
import com.so.news.fragment.MainFrgment;
import com.so.news.fragment.SearchFragment;
import com.so.news.kandian.BaseUtil;
import com.so.news.model.City;
import com.so.news.task.EventTask;
import com.so.news.widget.DragView;
import com.so.news.widget.DragView.OnDownListener;
import com.so.news.widget.DragView.OnOpenListener;

import java.io.File;

public class MainActivity extends BaseActivity implements AMapLocationListener,
        DragView.OnDownListener {

    /**
     * Time of the last back press that reached `exit`. Zero makes the first press always show the
     * hint.
     */
    private long lastExitTime = 0;

    private DragView dragView;

    private View mengceng_night;

    SearchFragment searchFragment;

    private MainFrgment mainFrgment;

    private ActivityResultListener activityResultListener;// activity结果回调监听器

    private UpdateChecker mUpdateChecker;

    /**
     * True from the start of a `.so` download until its success or failure callback; static, so
     * other classes can read it.
     */
    public static boolean isDownloadSo = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mengceng_night = findViewById(R.id.mengceng_night);

        dragView = (DragView) findViewById(R.id.draglayout);

        dragView.setOnOpenListener(onOpenListener);
        dragView.setOnDownListener(this);

        searchFragment = (SearchFragment) getSupportFragmentManager()
                .findFragmentById(R.id.search_hot_fragment);

        mainFrgment = (MainFrgment) getSupportFragmentManager()
                .findFragmentById(R.id.main_fragment);

        // Created once per activity instance. `onResume` runs the check only until `isChecked`
        // reports true.
        mUpdateChecker = new UpdateChecker(this, true);

        startLocation();

        downLoadSo();
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The registered listener hears results first, then `mainFrgment`, so both can react to
		// the same request code.
		if (activityResultListener != null) {
			activityResultListener.onActivityResultCallback(requestCode,
					resultCode, data);
		}

        if (mainFrgment != null) {
			mainFrgment.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void setActivityResultListener(ActivityResultListener activityResultListener) {
		this.activityResultListener = activityResultListener;
	}

    private void exit() {
        long currentTime = System.currentTimeMillis();
        // Example: presses at 10,000 ms and 11,500 ms give 1,500, under 2,000, so the activity
        // finishes. A gap of 2,500 only shows the toast, and that press becomes the new reference.
        long sp = currentTime - lastExitTime;
        lastExitTime = currentTime;
        if (sp < 2000) {
            finish();

            exitToUploadRunTime();

        } else {
            Toast.makeText(getApplicationContext(), R.string.exit_message,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // An open main view takes the back press, so exiting needs the drag view closed first.
        if (dragView.isMainViewOpened()) {
            dragView.closeMainView();
        } else {
            exit();
        }
    }

    private void switchNightMode() {
        if (AppPrefs.isNightMode(MainActivity.this)) {
            mengceng_night.setVisibility(View.VISIBLE);
        } else {
            mengceng_night.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mUpdateChecker != null && !mUpdateChecker.isChecked()) {
            mUpdateChecker.checkUpdate();
        }

        switchNightMode();
    }

    public void open_HotFragment(final int index) {
        if (dragView != null) {
            dragView.openMainView(index);

            // Index 2 also fires an `EventTask` tagged "personal" each time that view is opened.
            if (index == 2) {
                new EventTask(MainActivity.this, "92E62C55EA8BE348",
                        "personal").exe();
            }
        }
    }

    public void closeDragView() {
        if (dragView != null)
            dragView.closeMainView();
    }

    private DragView.OnOpenListener onOpenListener = new OpenStateListener(this);

    @Override
    public void onDown() {
        if (searchFragment != null) {
            searchFragment.onDragViewDown();
        }
    }

    private void startLocation() {
        // Cleared by the first location callback or by the 5-second timeout. The timeout tests
        // this flag to avoid tearing down twice.
        mIsFetchingLocation = true;

        try {
            if (mAMapLocationManager == null) {
                mAMapLocationManager = LocationManagerProxy.getInstance(this);
                mAMapLocationManager.setGpsEnable(false);
            }
            // Registers this activity as the listener, so fixes arrive in
            // `onLocationChanged(AMapLocation)`. GPS is turned off just before, when the manager
            // is created.
            mAMapLocationManager.requestLocationData("lbs", 5000, 10, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // after 5 seconds, if we are still fetching location, stop it.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // If no fix arrived within 5 seconds, updates are removed and the manager is
                // released and nulled. A later `startLocation` would then create a fresh one.
                if (mIsFetchingLocation) {
                    try {
                        if (mAMapLocationManager != null) {
                            mAMapLocationManager.setGpsEnable(false);
                            mAMapLocationManager.removeUpdates(MainActivity.this);
                            mAMapLocationManager.destory();
                            mAMapLocationManager = null;
                        }

                        mIsFetchingLocation = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 5000);
    }

    /**
     * Lazily created in `startLocation` and nulled again whenever location fetching ends.
     */
    LocationManagerProxy mAMapLocationManager;

    boolean mIsFetchingLocation;

    @Override
    public void onLocationChanged(Location loc) {
        // do nothing
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A latitude or longitude of exactly 0 is treated as no fix. Nothing is saved, but the
        // manager is still torn down below.
        if (aMapLocation != null && aMapLocation.getLatitude() != 0
                && aMapLocation.getLongitude() != 0) {
            double lat = aMapLocation.getLatitude();
            // Each coordinate is shifted and scaled before saving. For example, latitude 40.0
            // becomes (40 + 12) × 0.719 ≈ 37.39.
            lat = (lat + 12) * 0.719f;
            double lng = aMapLocation.getLongitude();
            lng = (lng + 7) * 0.817f;

            AppPrefs.saveLocation(getApplicationContext(), lat + "," + lng);

            String locationCity = NewsUtils.buildCityName(aMapLocation.getProvince(),
                    aMapLocation.getCity());

            if (!TextUtils.isEmpty(locationCity))
                AppPrefs.saveLocationCity(getApplicationContext(), locationCity);

            City city = AppPrefs.getCity(getApplicationContext());

            // A city the user picked, which is not automatic, is never overwritten. Only a missing
            // city or an automatic one follows the fix.
            boolean needUpdateCity = city == null || city.isAuto();

            if (needUpdateCity) {

                if (city == null)
                    city = new City();

                updateCurrentCityByLocation(aMapLocation, city);
            }

        }

        // Runs whether or not the fix was usable, so location is fetched only once per
        // `startLocation`.
        try {
            if (mAMapLocationManager != null) {
                mAMapLocationManager.removeUpdates(MainActivity.this);
                mAMapLocationManager.destroy();
                mAMapLocationManager = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mIsFetchingLocation = false;
    }

    private void updateCurrentCityByLocation(
            final AMapLocation aMapLocation, final City city) {

        if (aMapLocation != null) {
            // The database lookups run on a new thread to keep them off the UI thread. The `City`
            // object is filled and saved there.
            new Thread(new Runnable() {

                @Override
                public void run() {

                    city.setAuto(true);

                    String province = NewsUtils.normalizeProvince(aMapLocation.getProvince());
                    String cityName = NewsUtils.normalizeCity(aMapLocation.getCity());
                    String district = NewsUtils.normalizeDistrict(aMapLocation.getDistrict());

                    city.setProvince(province);
                    city.setCity(cityName);
                    city.setDistrict(district);

                    LocalDBHelper dbHelper = new LocalDBHelper(getApplicationContext());

                    // The same spelling lookup serves both the city name and the province name.
                    String citySpell = dbHelper.getCitySpell(cityName);

                    String provinceSpell = dbHelper.getCitySpell(province);

                    city.setCitySpell(citySpell);
                    city.setProvinceSpell(provinceSpell);

                    CityDBHelper cityDBHelper = new CityDBHelper(
                            getApplicationContext());
                    // The code is matched on province, city and district together, and that helper
                    // is closed right after the lookup.
                    String cityCode = cityDBHelper.getCityCode(province,
                            cityName, district);

                    cityDBHelper.close();

                    city.setCode(cityCode);

                    AppPrefs.saveCity(getApplicationContext(), city);

                    // Sent after the city is saved, so receivers reading `AppPrefs` see the new
                    // city.
                    Intent intent = new Intent("ACTION_ONLOCATION_CHANGE");
                    sendBroadcast(intent);
                }
            }).start();
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // do nothing
    }

    @Override
    public void onProviderEnabled(String provider) {
        // do nothing
    }

    @Override
    public void onProviderDisabled(String provider) {
        // do nothing
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void downLoadSo() {
        // Downloads only on Wi-Fi, and only when the manager reports the `.so` as needed.
        if (BaseUtil.isNetWifi(this)
                && SoDownloadManager.getInstance().needDownloadSo(this)) {
            // Set before the listener is registered and the download starts, so it is already true
            // when the first callback can run.
            isDownloadSo = true;
            SoDownloadManager.getInstance().setListener(
                    new SoDownloadManager.IDowloadSoListener() {

                        @Override
                        public void onDownloadSucess(AbsDownloadTask task) {
                            isDownloadSo = false;

                        }

                        @Override
                        public void onDownloadSizeChanged(AbsDownloadTask task) {

                        }

                        @Override
                        public void onDownloadFailed(AbsDownloadTask task) {
                            isDownloadSo = false;

                        }
                    });
            SoDownloadManager.getInstance().downloadSo(
                    getApplicationContext());

        }
    }

    final void checkFile(File file) {
        if (file == null)
            return;

        if (!file.exists()) {
            return;
        }

        // Deletes only regular files last modified more than 24 hours ago (24 × 3600 × 1000 =
        // 86,400,000 ms). Directories are never deleted, only walked.
        if (file.isFile()) {
            long time = file.lastModified();
            long currentTimeMills = System.currentTimeMillis();
            if (currentTimeMills - time > 24 * 3600 * 1000) {
                file.delete();
            }
        } else if (file.isDirectory()) {
            // `listFiles` can return null, for example on an I/O error, and then the directory is
            // skipped.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    checkFile(child);
                }
            }
        }

    }

    private void clearCache() {
        // Removes old news rows and then prunes the cache tree on a background thread, since both
        // touch storage.
        new Thread(new Runnable() {

            @Override
            public void run() {
                new NewsDao<>(getApplicationContext()).removeOldNews();

                String cache_base_path = StoragePaths.CACHE_PATH;

                File cache_base = new File(cache_base_path);

                checkFile(cache_base);

            }
        }).start();
    }

    /**
     * Receives the results delivered to MainActivity's onActivityResult().
     */
    public interface ActivityResultListener {
        void onActivityResultCallback(int requestCode, int resultCode, Intent data);
    }
}
