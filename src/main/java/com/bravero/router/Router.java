/*
 * Routes calls by a bundle name and an item name. BundleRegistry maps each (bundle, kind, name)
 * triple to a class name, where kind is "service", "fragment" or "activity". The methods here turn
 * that class into a cached service object, a new Fragment, or an Activity launch. init must run
 * first, because it sets up the registry and stores the main activity class; every other public
 * method calls checkInitialized and throws while that class is still null. Lookup and launch
 * failures are printed and swallowed, so callers get null or no launch rather than an exception.
 */
package com.bravero.router;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bravero.router.bundle.BundleRegistry;

import java.util.HashMap;
import java.util.Map;

public class Router {

    /**
     * Set only by init; its being non-null is the sole sign that init ran.
     */
    private static Class mainActivity = null;

    /**
     * The registry is set up before the field is assigned, so if that call throws, the router
     * stays uninitialised.
     */
    public static void init(Context context, Class<?> mainActivityClass) {
        BundleRegistry.getInstance().init(context);
        mainActivity = mainActivityClass;
    }

    /**
     * check initialized or not
     **/
    private static void checkInitialized() {
        if (mainActivity == null) {
            throw new RuntimeException("Rounter Uninitialized!!");
        }
    }

    //start main activity
    public static void startMainActivity(Context context) {
        checkInitialized();
        Intent intent = new Intent(context, mainActivity);
        context.startActivity(intent);
    }

    //instances of service, always keep single instance
    private static Map<String, Object> instances = new HashMap<String, Object>();

    /**
     * Instances are cached under bundleName + "_" + serviceName, so "pay" and "order" give the key
     * "pay_order". Each is built once through its class's no-argument constructor. If creation
     * fails, nothing is cached and null is returned. If the cached object is not a clazz, null is
     * returned but the object stays cached.
     */
    public static <T> T getService(String bundleName, String serviceName, Class<T> clazz) {
        checkInitialized();
        Object instance = instances.get(bundleName + "_" + serviceName);
        if (instance == null) {
            String className = BundleRegistry.getInstance().getClassName(
                bundleName, "service", serviceName
            );
            if (className == null)
                return null;
            try {
                Class<?> target = Class.forName(className);
                instance = target.newInstance();
                instances.put(bundleName + "_" + serviceName, instance);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (clazz.isInstance(instance)) {
            return (T) instance;
        }
        return null;
    }

    /**
     * Returns null when the registry has no class for the name or when instantiation throws. The
     * bundle is passed to recordArguments before the fragment is built, and the overload without a
     * bundle is used when bundle is null.
     */
    public static Fragment getFragment(Context context, String bundleName, String fragmentName, Bundle bundle) {
        checkInitialized();
        Fragment fragment = null;
        String className = BundleRegistry.getInstance().getClassName(bundleName, "fragment", fragmentName);
        try {
            if (className != null) {
                BundleRegistry.getInstance().recordArguments(bundleName, "fragment", fragmentName, bundle);
                if (null == bundle) {
                    fragment = Fragment.instantiate(context, className);
                } else {
                    fragment = Fragment.instantiate(context, className, bundle);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return fragment;
    }

    public static void startActivity(Context context, String bundleName, String activityName, Bundle bundle) {
        checkInitialized();
        // An unknown name launches nothing and logs nothing.
        String clsName = BundleRegistry.getInstance().getClassName(bundleName, "activity", activityName);
        if (clsName != null) {
            try {
                Intent intent = createIntent(new ComponentName(context, clsName), bundle);
                BundleRegistry.getInstance().recordArguments(bundleName, "activity", activityName, bundle);
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                context.startActivity(intent);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the same lookup as startActivity, but the result comes back to the activity's
     * onActivityResult under requestCode; this path does not call recordArguments.
     */
    public static void startActivityForResult(Activity activity, int requestCode, String bundleName, String activityName, Bundle bundle) {
        checkInitialized();
        String clsName = BundleRegistry.getInstance().getClassName(bundleName, "activity", activityName);
        if (clsName != null) {
            try {
                Intent intent = createIntent(new ComponentName(activity, clsName), bundle);
                activity.startActivityForResult(intent, requestCode);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds an explicit Intent for the component and copies in the bundle's extras when a bundle
     * is given.
     */
    private static Intent createIntent(ComponentName componentName, Bundle bundle) {
        Intent intent = new Intent();
        intent.setComponent(componentName);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    public interface Initializer {
        void onInit(Context context);
    }
}
