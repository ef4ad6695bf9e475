/*
 * Base class for browser features: each feature can carry up to five extension objects, and static
 * raise helpers send a named event to every feature in a list through reflection. Setting an
 * extension records the methods its class declares, keyed by name and argument count. A raise
 * finds each feature's map and extension through a field and getter named by string, caches that
 * pair per feature, picks the declared overload whose parameters fit the arguments and invokes it.
 * Void raises reach every feature, boolean raises stop at the first true, and object raises stop
 * at the first non-null result.
 */
package com.bravero.browser.feature;

import android.util.Pair;

import com.bravero.base_utilities.ExtensionBase;
import com.bravero.browser.extension.Extension_WebChromeClient;
import com.bravero.browser.extension.Extension_WebViewAction;
import com.bravero.browser.extension.Extension_WebViewBaseUIEvent;
import com.bravero.browser.extension.Extension_WebViewClient;
import com.bravero.browser.extension.Extension_WebViewInterceptor;
import com.bravero.browser.foundation.WebViewController;
import com.bravero.browser.foundation.WebViewEx;
import com.bravero.browser.ui.WebViewBaseUI;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings("unchecked")
public class FeatureBase extends ExtensionBase {

    /**
     * Bit tested against enablePerformanceTrace; when it is set, each extension call is timed.
     */
    private final static int ENABLE_FEATURE_PERFORMANCE_TRACE = 0b1;

    /**
     * Map half of the sentinel pair cached for a feature whose map or extension could not be
     * found, so the reflective lookup is not repeated on each raise; it is static, shared by all
     * features, and nothing is put into it.
     */
    private final static Map<String, Method> nilMethodObj = new HashMap<>();
    /**
     * Receiver half of the sentinel; Object.equals is identity, so only this exact object matches.
     */
    private final static Object nilReceiverObj = new Object();
    private static int enablePerformanceTrace = 0;

    /**
     * Set through setWebViewController; getWebViewBaseUI and getWebView reach the view through it.
     */
    private WebViewController webViewController;

    /**
     * One map per extension kind, filled by enumExtensionMethod; the raise helpers find these by
     * field name, so renaming one silently turns off dispatch for that kind.
     */
    private Map<String, Method> webChromeClientMethodMap = new HashMap<>();
    private Map<String, Method> webViewClientMethodMap = new HashMap<>();
    private Map<String, Method> webViewActionMethodMap = new HashMap<>();
    private Map<String, Method> webViewBaseUIEventMethodMap = new HashMap<>();
    private Map<String, Method> webViewInterceptorMethodMap = new HashMap<>();

    /**
     * Maps (feature class, getter name) to the method map and extension found for it, or to the
     * sentinel pair. Within one instance the class part never varies, so the getter name alone
     * separates entries.
     */
    private ConcurrentHashMap<Pair<Class, String>, Pair<Map<String, Method>, Object>> cachedReceiver = new ConcurrentHashMap<Pair<Class, String>, Pair<Map<String, Method>, Object>>();

    public void init() {
    }

    public void unInit() {
    }

    public void setWebViewController(WebViewController webViewController) {
        this.webViewController = webViewController;
    }

    public WebViewController getWebViewController() {

        return webViewController;
    }

    /**
     * Any failure along the way, such as no controller yet, yields null instead of an exception.
     */
    public WebViewBaseUI getWebViewBaseUI() {
        WebViewBaseUI webViewBaseUI = null;

        try {
            webViewBaseUI = getWebViewController().getWebViewUI();
        } catch (Throwable throwable) {

        }

        return webViewBaseUI;
    }

    /**
     * Null whenever the controller or the UI is missing, because getWebViewBaseUI returns null and
     * the call on it is caught.
     */
    public WebViewEx getWebView() {

        WebViewEx webView = null;

        try {

            webView = getWebViewBaseUI().getWebView();
        } catch (Throwable throwable) {

        }

        return webView;
    }

    /**
     * Default answer to a named event is null; subclasses override it.
     */
    public Object onReceiveEvent(String eventName, Object... eventArgs) {

        return null;
    }

    /**
     * Key used both when filling and when looking up the maps, e.g. preAction_LoadUrl with two
     * parameters gives "preAction_LoadUrl:2"; overloads with the same name and count share one
     * key.
     */
    private String getMethodIdentify(String methodName, int methodArgsLen) {

        String methodIdentify = methodName + ":" + methodArgsLen;

        return methodIdentify;
    }

    /**
     * Only methods declared by the extension object's own class are recorded, so a method
     * inherited from a superclass, including the empty defaults of the Extension_ classes,
     * resolves to nothing. A null extension makes getClass throw inside the try, leaving the map
     * empty.
     */
    private void enumExtensionMethod(Object extensionObj, Map<String, Method> methodMap) {

        // Refilled each time an extension is set, and cached receivers are looked up again.
        methodMap.clear();
        cachedReceiver.clear();

        try {

            Class clazz = extensionObj.getClass();

            Method[] methodObjArr = clazz.getDeclaredMethods();

            for (Method methodObj : methodObjArr) {

                String methodIdentify = getMethodIdentify(methodObj.getName(), methodObj.getParameterTypes().length);

                // When two overloads share a key, whichever comes later in getDeclaredMethods
                // order replaces the other; findFittingMethod corrects the choice at call time.
                if (methodMap.get(methodIdentify) != null) {
                }

                // Extensions are mostly anonymous classes, which are not public: without this,
                // invoking even their public methods from here is refused.
                methodObj.setAccessible(true);
                methodMap.put(methodIdentify, methodObj);
            }

        } catch (Throwable throwable) {

        }
    }

    /**
     * Returns the invoked method's result, or null when no method has the key, the receiver is
     * null, or the method throws.
     */
    private Object callExtensionMethod(Map<String, Method> methodMap, Object receiver, final String methodName, final Object... args) {

        // Arguments whose types fit no overload make invoke throw IllegalArgumentException, which
        // is not caught here.
        Method methodObj = methodMap.get(getMethodIdentify(methodName, args.length));

        if (methodObj == null || receiver == null) {
            return null;
        }

        // Needed because the map keeps one overload per key: if onX(String) is mapped and the call
        // passes an Integer, an onX(int) declared on the same class is used instead.
        methodObj = findFittingMethod(methodObj, receiver, methodName, args);

        try {

            // System.currentTimeMillis has millisecond resolution, so a call that finishes within
            // the same millisecond measures 0 and skips the class lookup below.
            if ((enablePerformanceTrace & ENABLE_FEATURE_PERFORMANCE_TRACE) != 0) {

                long timeStart = System.currentTimeMillis();

                Object ret = methodObj.invoke(receiver, args);

                long timeCost = System.currentTimeMillis() - timeStart;

                if (timeCost > 0) {

                    // Walks outward through enclosing classes to the feature class: for an
                    // anonymous extension MyFeature$1 inside MyFeature extends FeatureBase,
                    // MyFeature$1's superclass is the extension type, so it steps to MyFeature,
                    // whose superclass is FeatureBase, and stops. If no such class exists, it
                    // falls back to the receiver's class.
                    Class clazz = receiver.getClass();

                    while (clazz != null) {

                        Class superClazz = clazz.getSuperclass();

                        if (superClazz != null && superClazz.equals(FeatureBase.class)) {
                            break;
                        }

                        clazz = clazz.getEnclosingClass();
                    }

                    if (clazz == null) {
                        clazz = receiver.getClass();
                    }
                }

                return ret;

            } else {

                return methodObj.invoke(receiver, args);
            }

        } catch (InvocationTargetException e) {

            // Without a web view, the exception thrown by the extension is dropped silently.
            if (e.getTargetException() != null && getWebView() != null) {

                if (e.getTargetException().getClass().equals(AssertionError.class)) {

                    // Rethrowing from a Runnable posted to the web view raises the AssertionError
                    // on the UI thread, instead of letting it end in this catch.
                    getWebView().post(new Runnable() {
                        @Override
                        public void run() {
                            throw (AssertionError) e.getTargetException();
                        }
                    });

                } else {

                    // Any other exception is only printed, and the call yields null.
                    e.getTargetException().printStackTrace();
                }
            }

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns the mapped method when its parameters accept the arguments, else a declared overload
     * of the receiver's class with the same name and argument count that does, else the mapped one.
     */
    private Method findFittingMethod(Method mapped, Object receiver, String methodName, Object[] args) {
        if (accepts(mapped, args)) {
            return mapped;
        }
        // Takes the first same-named declared method, in reflective order, that accepts the
        // arguments; accepts also checks the argument count.
        for (Method candidate : receiver.getClass().getDeclaredMethods()) {
            if (candidate.getName().equals(methodName) && accepts(candidate, args)) {
                // The candidate did not come from the map, so it has not been made accessible yet.
                candidate.setAccessible(true);
                return candidate;
            }
        }
        return mapped;
    }

    /**
     * Whether the method takes exactly these arguments, each one assignable to its parameter.
     */
    private static boolean accepts(Method method, Object[] args) {
        // Storing each argument into a one-element array of the parameter type applies the same
        // unboxing and widening that Method.invoke does: an Integer fits int or long but not
        // String, and null fits only a reference parameter.
        Class<?>[] types = method.getParameterTypes();
        if (types.length != args.length) {
            return false;
        }
        try {
            for (int i = 0; i < types.length; i++) {
                Array.set(Array.newInstance(types[i], 1), 0, args[i]);
            }
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Returns the feature's method map and extension for one kind, or null when either is missing
     * or the map has no entry for this name and argument count.
     */
    private Pair<Map<String, Method>, Object> getReceiverAndMethodMap(String methodMapName, String extensionGetterName, final String methodName, final Object... args) {

        Pair<Class, String> cachedKey = new Pair<Class, String>(getClass(), extensionGetterName);

        Pair<Map<String, Method>, Object> result = cachedReceiver.get(cachedKey);

        if (result == null) {

            Field methodMapField = null;
            Method extensionGetter = null;

            Class clazz = getClass();

            // getDeclaredField and getDeclaredMethod search a single class, and the private map
            // fields live in FeatureBase, so lookups on a subclass fail and the loop climbs until
            // both are found.
            while ((methodMapField == null || extensionGetter == null) && clazz != null) {

                try {

                    methodMapField = clazz.getDeclaredField(methodMapName);
                    extensionGetter = clazz.getDeclaredMethod(extensionGetterName, (Class<?>[]) null);

                    methodMapField.setAccessible(true);
                    extensionGetter.setAccessible(true);

                    Map<String, Method> methodMap = (Map) methodMapField.get(this);
                    Object receiver = extensionGetter.invoke(this, (Object[]) null);

                    // An extension that is still null gives no pair; the loop then ends because
                    // the field and the getter were both found, and the sentinel is cached below.
                    if (methodMap != null && receiver != null) {
                        result = new Pair<Map<String, Method>, Object>(methodMap, receiver);
                        cachedReceiver.put(cachedKey, result);
                        break;
                    }

                } catch (NoSuchFieldException e) {
                } catch (NoSuchMethodException e) {
                } catch (InvocationTargetException e) {
                } catch (IllegalAccessException e) {
                }

                clazz = clazz.getSuperclass();
            }
        }

        // Map.equals compares contents, so an empty method map also matches the sentinel map; a
        // feature whose extension declares no methods is then skipped, the same result the key
        // lookup would give.
        if (result == null || nilMethodObj.equals(result.first) || nilReceiverObj.equals(result.second)) {

            if (result == null) {
                // The failure is cached until an extension is set again for this feature.
                cachedReceiver.put(cachedKey, new Pair<Map<String, Method>, Object>(nilMethodObj, nilReceiverObj));
            }

            result = null;

        } else {

            // A missing method leaves the real pair cached, so only this call is skipped.
            Method methodObj = result.first.get(getMethodIdentify(methodName, args.length));

            if (methodObj == null) {
                result = null;
            }
        }

        return result;
    }

    /**
     * Calls the method on every feature in list order that declares it, ignoring results; a null
     * list or null entry is skipped.
     */
    private static void raiseExtension(List<FeatureBase> featureCallerList, String methodMapName, String extensionGetterName, final String methodName, final Object... args) {

        if (featureCallerList == null) {
            return;
        }

        for (FeatureBase featureCaller : featureCallerList) {

            if (featureCaller == null) {
                continue;
            }

            Pair<Map<String, Method>, Object> receiver = featureCaller.getReceiverAndMethodMap(methodMapName, extensionGetterName, methodName, args);

            if (receiver == null) {
                continue;
            }

            featureCaller.callExtensionMethod(receiver.first, receiver.second, methodName, args);
        }
    }

    /**
     * Stops at the first feature whose method returns true: with features A, B, C where A returns
     * false and B true, C is never called. A null result, from a missing method or a thrown
     * exception, counts as false, and a non-null result is cast to Boolean.
     */
    private static boolean raiseExtensionWithBooleanResult(List<FeatureBase> featureCallerList, String methodMapName, String extensionGetterName, final String methodName, final Object... args) {

        if (featureCallerList == null) {
            return false;
        }

        for (FeatureBase featureCaller : featureCallerList) {

            if (featureCaller == null) {
                continue;
            }

            Pair<Map<String, Method>, Object> receiver = featureCaller.getReceiverAndMethodMap(methodMapName, extensionGetterName, methodName, args);

            if (receiver == null) {
                continue;
            }

            Boolean result = (Boolean) featureCaller.callExtensionMethod(receiver.first, receiver.second, methodName, args);

            if (result != null && result) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the first non-null result in list order, so a method that hands back its input
     * unchanged still ends the search and later features are not asked.
     */
    private static Object raiseExtensionWithObjectResult(List<FeatureBase> featureCallerList, String methodMapName, String extensionGetterName, final String methodName, final Object... args) {

        if (featureCallerList == null) {
            return null;
        }

        for (FeatureBase featureCaller : featureCallerList) {

            if (featureCaller == null) {
                continue;
            }

            Pair<Map<String, Method>, Object> receiver = featureCaller.getReceiverAndMethodMap(methodMapName, extensionGetterName, methodName, args);

            if (receiver == null) {
                continue;
            }

            Object result = featureCaller.callExtensionMethod(receiver.first, receiver.second, methodName, args);

            if (result != null) {
                return result;
            }
        }

        return null;
    }

    private Extension_WebChromeClient extensionWebChromeClient;

    public Extension_WebChromeClient getExtensionWebChromeClient() {
        return extensionWebChromeClient;
    }

    /**
     * Setting any extension refills its map and clears the receiver cache for all five kinds.
     */
    public void setExtensionWebChromeClient(Extension_WebChromeClient extensionWebChromeClient) {
        this.extensionWebChromeClient = extensionWebChromeClient;

        enumWebChromeClientMethod();
    }

    private void enumWebChromeClientMethod() {
        enumExtensionMethod(getExtensionWebChromeClient(), webChromeClientMethodMap);
    }

    public static void raiseWebChromeClientExtension(List<FeatureBase> featureCallerList, final String methodName, final Object... args) {

        // These strings must match the field and getter names in this class exactly; a mismatch
        // caches the sentinel, and every raise of this kind does nothing.
        raiseExtension(featureCallerList, "webChromeClientMethodMap", "getExtensionWebChromeClient", methodName, args);
    }

    public static boolean raiseWebChromeClientExtensionWithBooleanResult(List<FeatureBase> featureCallerList, final String methodName, final Object... args) {

        return raiseExtensionWithBooleanResult(featureCallerList, "webChromeClientMethodMap", "getExtensionWebChromeClient", methodName, args);
    }

    public static Object raiseWebChromeClientExtensionWithObjectResult(List<FeatureBase> featureCallerList, final String methodName, final Object... args) {

        return raiseExtensionWithObjectResult(featureCallerList, "webChromeClientMethodMap", "getExtensionWebChromeClient", methodName, args);
    }

    private Extension_WebViewClient extensionWebViewClient;

    public Extension_WebViewClient getExtensionWebViewClient() {
        return extensionWebViewClient;
    }

    public void setExtensionWebViewClient(Extension_WebViewClient extensionWebViewClient) {
        this.extensionWebViewClient = extensionWebViewClient;

        enumWebViewClientMethod();
    }

    private void enumWebViewClientMethod() {
        enumExtensionMethod(getExtensionWebViewClient(), webViewClientMethodMap);
    }

    public static void raiseWebViewClientExtension(List<FeatureBase> featureCallerList, final String methodName, final Object... args) {

        raiseExtension(featureCallerList, "webViewClientMethodMap", "getExtensionWebViewClient", methodName, args);
    }

    public static boolean raiseWebViewClientExtensionWithBooleanResult(List<FeatureBase> featureCallerList, final String methodName, final Object... args) {

        return raiseExtensionWithBooleanResult(featureCallerList, "webViewClientMethodMap", "getExtensionWebViewClient", methodName, args);
    }

    public static Object raiseWebViewClientExtensionWithObjectResult(List<FeatureBase> featureCallerList, final String methodName, final Object... args) {

        return raiseExtensionWithObjectResult(featureCallerList, "webViewClientMethodMap", "getExtensionWebViewClient", methodName, args);
    }

    private Extension_WebViewAction extensionWebViewAction;

    public Extension_WebViewAction getExtensionWebViewAction() {
        return extensionWebViewAction;
    }

    public void setExtensionWebViewAction(Extension_WebViewAction extensionWebViewAction) {
        this.extensionWebViewAction = extensionWebViewAction;

        enumWebViewActionMethod();
    }

    private void enumWebViewActionMethod() {
        enumExtensionMethod(getExtensionWebViewAction(), webViewActionMethodMap);
    }

    public static void raiseWebViewActionExtension(List<FeatureBase> featureCallerList, final String methodName, final Object... args) {

        raiseExtension(featureCallerList, "webViewActionMethodMap", "getExtensionWebViewAction", methodName, args);
    }

    public static boolean raiseWebViewActionExtensionWithBooleanResult(List<FeatureBase> featureCallerList, final String methodName, final Object... args) {

        return raiseExtensionWithBooleanResult(featureCallerList, "webViewActionMethodMap", "getExtensionWebViewAction", methodName, args);
    }

    public static Object raiseWebViewActionExtensionWithObjectResult(List<FeatureBase> featureCallerList, final String methodName, final Object... args) {

        return raiseExtensionWithObjectResult(featureCallerList, "webViewActionMethodMap", "getExtensionWebViewAction", methodName, args);
    }

    private Extension_WebViewBaseUIEvent extensionWebViewBaseUIEvent;

    public Extension_WebViewBaseUIEvent getExtensionWebViewBaseUIEvent() {

        return extensionWebViewBaseUIEvent;
    }

    public void setExtensionWebViewBaseUIEvent(Extension_WebViewBaseUIEvent extensionWebViewUIEvent) {

        this.extensionWebViewBaseUIEvent = extensionWebViewUIEvent;

        enumWebViewBaseUIEventMethod();
    }

    private void enumWebViewBaseUIEventMethod() {
        enumExtensionMethod(getExtensionWebViewBaseUIEvent(), webViewBaseUIEventMethodMap);
    }

    /**
     * WebViewBaseUI raises this on attach and detach.
     */
    public static void raiseWebViewBaseUIExtension(List<FeatureBase> featureCallerList, final String methodName, final Object... args) {

        raiseExtension(featureCallerList, "webViewBaseUIEventMethodMap", "getExtensionWebViewBaseUIEvent", methodName, args);
    }

    public static boolean raiseWebViewBaseUIExtensionWithBooleanResult(List<FeatureBase> featureCallerList, final String methodName, final Object... args) {

        return raiseExtensionWithBooleanResult(featureCallerList, "webViewBaseUIEventMethodMap", "getExtensionWebViewBaseUIEvent", methodName, args);
    }

    public static Object raiseWebViewBaseUIExtensionWithObjectResult(List<FeatureBase> featureCallerList, final String methodName, final Object... args) {

        return raiseExtensionWithObjectResult(featureCallerList, "webViewBaseUIEventMethodMap", "getExtensionWebViewBaseUIEvent", methodName, args);
    }

    private Extension_WebViewInterceptor extensionWebViewInterceptor;

    public Extension_WebViewInterceptor getExtensionWebViewInterceptor() {
        return extensionWebViewInterceptor;
    }

    public void setExtensionWebViewInterceptor(Extension_WebViewInterceptor extensionWebViewInterceptor) {
        this.extensionWebViewInterceptor = extensionWebViewInterceptor;

        enumWebViewInterceptorMethod();
    }

    private void enumWebViewInterceptorMethod() {
        enumExtensionMethod(getExtensionWebViewInterceptor(), webViewInterceptorMethodMap);
    }

    public static void raiseWebViewInterceptorExtension(List<FeatureBase> featureCallerList, final String methodName, final Object... args) {

        raiseExtension(featureCallerList, "webViewInterceptorMethodMap", "getExtensionWebViewInterceptor", methodName, args);
    }

    public static boolean raiseWebViewInterceptorExtensionWithBooleanResult(List<FeatureBase> featureCallerList, final String methodName, final Object... args) {

        return raiseExtensionWithBooleanResult(featureCallerList, "webViewInterceptorMethodMap", "getExtensionWebViewInterceptor", methodName, args);
    }

    public static Object raiseWebViewInterceptorExtensionWithObjectResult(List<FeatureBase> featureCallerList, final String methodName, final Object... args) {

        return raiseExtensionWithObjectResult(featureCallerList, "webViewInterceptorMethodMap", "getExtensionWebViewInterceptor", methodName, args);
    }
}
