/*
 * Turns platform lifecycle callbacks into numbered activity states and works out an app-wide state
 * from them. register installs callbacks that each call dispatchState. That method updates
 * activeActivities (entries live from create to destroy) and resumedActivities (from resume to
 * pause), then tells per-activity listeners, then global listeners, and finally app-state
 * listeners if the derived app state changed. getAppState computes that state lazily and caches it
 * under stateLock. Every dispatch clears the cache. Events are tracked only after register; before
 * that, getContext falls back to reflection.
 */
package com.bravero.base_utilities;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tracks the lifecycle state of activities and the resulting application state.
 * Call {@link #register(Application)} with the application to start tracking.
 *
 * Activity states: 1 created, 2 started, 3 resumed, 4 paused, 5 stopped, 6 destroyed.
 */
public class ActivityTracker {
    /**
     * Guards cachedAppState, so getAppState can run on any thread while dispatchState clears the
     * cache.
     */
    private static Object stateLock = new Object();

    public interface ActivityListener {
        void onStateChanged(Activity activity, int state);
    }

    /**
     * Per-activity record whose state starts at 6 and is set by dispatchState right after
     * creation.
     */
    private static class ActivityInfo {
        // destroyed
        private int state = 6;
        /**
         * Filled by addActivityListener for this one activity and dropped with the record when the
         * activity is destroyed.
         */
        private ObserverList<ActivityListener> listeners = new ObserverList<>();

        public int getState() {
            return state;
        }
        public void setState(int status) {
            state = status;
        }
        public ObserverList<ActivityListener> getListeners() {
            return listeners;
        }
    }

    private static final Map<Activity, ActivityInfo> activeActivities =
            new ConcurrentHashMap<Activity, ActivityInfo>();
    /**
     * Values here are fresh records whose state is never updated; only the keys are read, by
     * getResumedActivities.
     */
    private static final Map<Activity, ActivityInfo> resumedActivities =
            new ConcurrentHashMap<Activity, ActivityInfo>();
    /**
     * Notified after the per-activity listeners on every dispatch.
     */
    private static final ObserverList<ActivityListener> activityListeners = new ObserverList<>();

    /**
     * Listener interface for app state changes
     */
    public interface AppStateListener {
        void onAppStateChanged(int state);
    }
    /**
     * Stays null until register runs; getContext then falls back to reflection.
     */
    private static Application application;

    private ActivityTracker(){}

    /**
     * Maps each lifecycle callback to its state number (created 1 through destroyed 6); saving
     * instance state dispatches nothing.
     */
    public static void register(Application app) {
        application = app;

        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                dispatchState(activity, 1);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                dispatchState(activity, 2);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                dispatchState(activity, 3);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                dispatchState(activity, 4);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                dispatchState(activity, 5);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                dispatchState(activity, 6);
            }
        });
    }

    /**
     * The last activity created, started or resumed, or any activity when none is set. It is
     * cleared only when that same activity is destroyed.
     */
    private static Activity currentActivity;

    private static void dispatchState(Activity activity, int newState) {
        if (activity == null) {
            throw new IllegalArgumentException("null activity is not supported");
        }

        // Pause and stop leave it unchanged, so a paused activity stays current until another one
        // starts or it is destroyed.
        if (currentActivity == null || newState == 1 || newState == 3
                || newState == 2) {
            currentActivity = activity;
        }

        // Read before the maps change, so the comparison after the listeners can spot a
        // transition.
        int oldApplicationState = getAppState();

        if (newState == 1) {
            assert !activeActivities.containsKey(activity);
            activeActivities.put(activity, new ActivityInfo());
        }

        if (newState == 3) {
            assert !resumedActivities.containsKey(activity);
            resumedActivities.put(activity, new ActivityInfo());
        }

        synchronized (stateLock) {
            cachedAppState = null;
        }
        // Relies on state 1 having created the entry; an activity first seen at a later state has
        // no record here.
        ActivityInfo info = activeActivities.get(activity);
        info.setState(newState);

        for (ActivityListener listener : info.getListeners()) {
            listener.onStateChanged(activity, newState);
        }
        for (ActivityListener listener : activityListeners) {
            listener.onStateChanged(activity, newState);
        }

        // Example: destroying the only remaining stopped activity changes the app state from 3 to
        // 4 (nothing tracked), so app-state listeners hear 4.
        int applicationState = getAppState();
        if (applicationState != oldApplicationState) {
            for (AppStateListener scanner : appStateListeners) {
                scanner.onAppStateChanged(applicationState);
            }
        }

        // Removal comes after the listeners, so listeners still see a pausing activity as resumed.
        if (newState == 4) {
            resumedActivities.remove(activity);
        }

        // Removal comes after the listeners, so during state 6 the activity is still in
        // activeActivities; computeAppState treats state 6 as not running.
        if (newState == 6) {
            activeActivities.remove(activity);
            if (activity == currentActivity) {
                currentActivity = null;
            }
        }
    }

    /**
     * May be null before any event or after the current activity is destroyed.
     */
    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Returns all active (i.e. created and not destroyed) activities, in
     * arbitrary order.
     */
    public static List<WeakReference<Activity>> getActivities() {
        List<WeakReference<Activity>> refs = new ArrayList<>();
        for (Activity activity : activeActivities.keySet()) {
            refs.add(new WeakReference<>(activity));
        }
        return refs;
    }

    /**
     * Builds a fresh list of weak references to the keys of resumedActivities at call time.
     */
    public static List<WeakReference<Activity>> getResumedActivities() {
        List<WeakReference<Activity>> refs = new ArrayList<>();
        for (Activity activity : resumedActivities.keySet()) {
            refs.add(new WeakReference<>(activity));
        }
        return refs;
    }

    public static Context getContext() {
        return application != null ? application.getApplicationContext() :
                getApplicationReflectively();
    }

    /**
     * Observer list for app state change
     */
    private static final ObserverList<AppStateListener> appStateListeners = new ObserverList<>();

    /**
     * Cached app state
     */
    private static Integer cachedAppState;

    /**
     * Returns current application state.
     * <p>
     * Can be called on any thread.
     */
    public static int getAppState() {
        // Computes only when a dispatch has cleared the cache, then serves the cached value until
        // the next dispatch.
        synchronized (stateLock) {
            if (cachedAppState == null) {
                cachedAppState = computeAppState();
            }
            return cachedAppState;
        }
    }

    /**
     * Adds an activity listener for only the provided activity
     *
     * @param listener The listener to add.
     */
    public static void addActivityListener(ActivityListener listener, Activity activity) {
        // These checks run only with assertions enabled; otherwise a missing record fails when its
        // listeners are read.
        assert activity != null;
        ActivityInfo info = activeActivities.get(activity);
        assert info != null && info.getState() != 6;
        info.getListeners().add(listener);
    }

    /**
     * Removes the listener from the global listeners and from every tracked activity
     * @param listener
     */
    public static void removeActivityListener(ActivityListener listener) {
        // Removes from the global list and from each active activity's own list, so one call
        // undoes both kinds of registration.
        activityListeners.remove(listener);
        for (ActivityInfo info : activeActivities.values()) {
           info.getListeners().remove(listener);
        }
    }

    /**
     * Returns 1 if any activity is running, else 2 if any activity is paused,
     * else 3 if any activity is stopped, else 4.
     */
    private static int computeAppState() {
        // Example: states {4, 5} give 2, {5, 6} give 3, and an empty map gives 4. Any state 1, 2
        // or 3 returns 1 at once.
        boolean hasPaused = false;
        boolean hasStopped = false;
        for (ActivityInfo info : activeActivities.values()) {
            int state = info.getState();
            if (state == 4 || state == 5
                    || state == 6) {
                hasPaused = hasPaused || state == 4;
                hasStopped = hasStopped || state == 5;
            } else {
                return 1;
            }
        }
        return hasPaused ? 2
                : hasStopped ? 3
                : 4;
    }

    /**
     * Scans a snapshot of the resumed keys and compares with equals against the given activity.
     */
    public static boolean isActivityResumed(Activity activity) {
        for(WeakReference<Activity>ref : getResumedActivities()) {
            if (ref.get().equals(activity)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks up the platform's ActivityThread.currentApplication and then
     * AppGlobals.getInitialApplication by name, printing any failure, and returns null if neither
     * yields an application.
     */
    private static Application getApplicationReflectively() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method method = activityThreadClass.getMethod("currentApplication");
            Application application = (Application)method.invoke(null);
            if (application != null) {
                return application;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Fall back to AppGlobals
        try {
            Class<?> activityThreadClass = Class.forName("android.app.AppGlobals");
            Method method = activityThreadClass.getMethod("getInitialApplication");
            Application application = (Application)method.invoke(null);
            if (application != null) {
                return application;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
