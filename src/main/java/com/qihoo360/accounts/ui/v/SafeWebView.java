/*
 * Bridges JavaScript to Java objects through prompt() instead of the platform bridge.
 * addJavascriptInterface only records the object by name, then builds a script that defines a
 * window.<name> object whose methods call prompt with a header plus a JSON payload; the script is
 * cached and loaded into the current page. The hosting WebChromeClient's onJsPrompt must pass
 * prompts to handleJsInterface, which parses the payload, finds the matching public method by
 * reflection, invokes it and confirms the prompt with the result. Every change to the registered
 * map clears the cached script so it is rebuilt on the next injection. Construction also removes
 * three named platform interfaces by reflection.
 */
package com.qihoo360.accounts.ui.v;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 用以安全地添加java到javascript调用 添加 handleJsInterface() 到
 * WebChromeClient.onJsPrompt()中 即可
 * 
 */

public class SafeWebView extends WebView {

    /**
     * Keys of the JSON payload that the generated script sends and handleJsInterface reads back:
     * interface name, method name and argument array.
     */
    private static final String KEY_FUNCTION_NAME = "func";

    private static final String KEY_ARG_ARRAY = "args";

    private static final String KEY_INTERFACE_NAME = "obj";

    /**
     * Prefix that marks a prompt as a bridge call; prompts without it are left for the caller to
     * handle.
     */
    private static final String MSG_PROMPT_HEADER = "MyApp:";

    /**
     * Matched by name only, so an exposed method with any of these names is never generated in the
     * script.
     */
    private static final String[] mFilterMethods = { "getClass", "hashCode", "notify", "notifyAll", "equals", "toString", "wait" };

    private static final boolean DEBUG = false;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public boolean hasJellyBeanMR1() {
        return Build.VERSION.SDK_INT >= 17;
    }

    private static final String VAR_ARG_PREFIX = "arg";

    /**
     * Generated script; null means it must be rebuilt from mJsInterfaceMap.
     */
    private String mJsStringCache = null;

    public SafeWebView(Context context) {
        super(context);
        init(context);
    }

    public SafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SafeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Maps interface name to exposed object; a second add under the same name replaces the first.
     */
    private final HashMap<String, Object> mJsInterfaceMap = new HashMap<String, Object>();

    /**
     * Appends one window.<interfaceName> definition, which is skipped at run time if the page
     * already has that name. For a method String foo(int, String) it emits foo:function(arg0,arg1)
     * { return prompt('MyApp:'+JSON.stringify({obj:'name',func:'foo',args:[arg0,arg1]})); }, and
     * void methods omit the return.
     */
    private void createJsMethod(String interfaceName, Object obj, StringBuilder jsMethods) {
        if (TextUtils.isEmpty(interfaceName) || obj == null || jsMethods == null) {
            return;
        }
        final Class<?> objClass = obj.getClass();

        jsMethods.append("if(typeof(window.").append(interfaceName).append(")!='undefined'){");
        jsMethods.append("}else {");
        jsMethods.append("    window.").append(interfaceName).append("={");

        // Public methods including inherited ones, so the filter list is what keeps Object's
        // methods out.
        final Method[] methods = objClass.getMethods();

        for (Method method : methods) {
            final String name = method.getName();

            if (filterMethods(name)) {
                continue;
            }
            jsMethods.append("        ").append(name).append(":function(");
            final int length = method.getParameterTypes().length;
            if (length > 0) {
                for (int j = 0; j < length - 1; j++) {
                    jsMethods.append(VAR_ARG_PREFIX).append(j).append(",");
                }
                jsMethods.append(VAR_ARG_PREFIX).append(length - 1);
            }
            jsMethods.append(") {");

            if (method.getReturnType() != void.class) {
                jsMethods.append("            return ").append("prompt('").append(MSG_PROMPT_HEADER).append("'+");
            } else {
                jsMethods.append("            prompt('").append(MSG_PROMPT_HEADER).append("'+");
            }
            jsMethods.append("JSON.stringify({");
            jsMethods.append(KEY_INTERFACE_NAME).append(":'").append(interfaceName);
            jsMethods.append("',");

            jsMethods.append(KEY_FUNCTION_NAME).append(":'").append(name);
            jsMethods.append("',");
            jsMethods.append(KEY_ARG_ARRAY).append(":").append("[");
            if (length > 0) {
                for (int j = 0; j < length - 1; j++) {
                    jsMethods.append(VAR_ARG_PREFIX).append(j).append(",");
                }
                jsMethods.append(VAR_ARG_PREFIX).append(length - 1);
            }
            jsMethods.append("]})");
            jsMethods.append(");");
            jsMethods.append("        }, ");
        }
        jsMethods.append("    };");
        jsMethods.append("}");
    }

    private boolean filterMethods(String name) {
        for (String mFilterMethod : mFilterMethods) {
            if (mFilterMethod.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null and clears the cache for an empty map. Otherwise it wraps all definitions in
     * one self-invoking function behind a javascript: prefix, so loadUrl runs it in the current
     * page. Errors while building are printed and the partial script is still returned.
     */
    private String genJavascriptInterfacesString() {
        String mJsString = null;
        if (mJsInterfaceMap.size() == 0) {
            mJsString = null;
            mJsStringCache = null;
            return mJsString;
        }
        Iterator it = mJsInterfaceMap.entrySet().iterator();
        StringBuilder mJsStringBuilder = new StringBuilder();
        mJsStringBuilder.append("javascript:(function JsAddJavascriptInterface_(){");
        try {
            while (it.hasNext()) {
                Map.Entry<String, Object> entry = (Map.Entry<String, Object>) it.next();
                createJsMethod(entry.getKey(), entry.getValue(), mJsStringBuilder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mJsStringBuilder.append("})()");
        mJsString = mJsStringBuilder.toString();
        return mJsString;
    }

    /**
     * Maps a JSON-decoded argument to the parameter type used for lookup: Integer to int, Boolean
     * to boolean, anything else to String. So args [3, true, "x"] look up (int, boolean, String),
     * and only methods whose parameters are int, boolean or String can be matched.
     */
    private Class<?> getClassFromJsonObject(Object obj) {
        Class<?> objClazz = obj.getClass();
        Class<?> typeClazz = null;
        if (objClazz == Integer.class) {
            typeClazz = Integer.TYPE;
        } else if (objClazz == Boolean.class) {
            typeClazz = Boolean.TYPE;
        } else {
            typeClazz = String.class;
        }
        return typeClazz;
    }

    private void init(Context context) {
        removeUnsafeJsInterface();
    }

    /**
     * Returns false when no object is registered under obj, or when lookup or invocation throws.
     * On those paths the prompt is not confirmed here, and handleJsInterface cancels it. On
     * success the prompt resolves to the return value's toString, or to an empty string for null.
     */
    private boolean invokeJSInterfaceMethod(JsPromptResult result, String obj, String func, Object[] args) {
        boolean retValue = true;
        final Object interfaceObj = mJsInterfaceMap.get(obj);
        if (interfaceObj == null) {
            return false;
        }

        Class[] parameterTypes = null;
        int len = 0;
        if (args != null) {
            len = args.length;
        }
        if (len > 0) {
            parameterTypes = new Class[len];
            for (int i = 0; i < len; i++) {
                Class<?> clazz = getClassFromJsonObject(args[i]);
                parameterTypes[i] = clazz;
            }
        }

        try {
            // parameterTypes stays null when there are no arguments, which getMethod treats as a
            // method with no parameters.
            Method method = interfaceObj.getClass().getMethod(func, parameterTypes);
            Object ret = method.invoke(interfaceObj, args);
            result.confirm((ret == null || ret.getClass() == void.class) ? "" : ret.toString());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            retValue = false;
        } catch (Exception e) {
            e.printStackTrace();
            retValue = false;
        }

        return retValue;
    }

    /**
     * Calls a method declared on WebView itself that takes one String, by reflection. Any failure
     * is printed and not rethrown, so callers see no error on API levels that lack the method.
     */
    private void invokeMethod(String methodName, String param) {
        try {
            final Method method = WebView.class.getDeclaredMethod(methodName, new Class[] { String.class });
            method.setAccessible(true);
            method.invoke(this, param);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the cached script in the current page. It does nothing when there is no cache and
     * swallows load errors.
     */
    private void loadJavascriptInterfaces() {
        try {
            if (!TextUtils.isEmpty(mJsStringCache)) {
                loadUrl(mJsStringCache);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Each name is removed in its own call, so one failing does not stop the others.
     */
    private void removeUnsafeJsInterface() {
        try {
            invokeMethod("removeJavascriptInterface", "searchBoxJavaBridge_");
        } catch (Exception e) {

        }
        try {
            invokeMethod("removeJavascriptInterface", "accessibility");
        } catch (Exception e) {

        }
        try {
            invokeMethod("removeJavascriptInterface", "accessibilityTraversal");
        } catch (Exception e) {

        }
    }

    /**
     * Never forwards to the platform bridge. An empty name is ignored; otherwise the script is
     * rebuilt and loaded at once. A new page needs injectJavascriptInterfaces called again,
     * because window objects do not survive navigation.
     */
    @Override
    public void addJavascriptInterface(Object obj, String interfaceName) {

        if (!TextUtils.isEmpty(interfaceName)) {
            mJsInterfaceMap.put(interfaceName, obj);
            mJsStringCache = null;
            injectJavascriptInterfaces();
        }
    }

    /**
     * message must be non-null. Prompts lacking the header return false without touching result,
     * so the caller can handle them itself. Bridge prompts return true only after a successful
     * call; any parse or call failure cancels the prompt and returns false.
     */
    public boolean handleJsInterface(WebView view, String url, String message, String defaultValue, JsPromptResult result) {

        if (message.startsWith(MSG_PROMPT_HEADER)) {
            String methodName = message.substring(MSG_PROMPT_HEADER.length());
            try {
                JSONObject methodJs = new JSONObject(methodName);
                final String obj = methodJs.getString(KEY_INTERFACE_NAME);
                final String func = methodJs.getString(KEY_FUNCTION_NAME);
                final JSONArray argTypes = methodJs.getJSONArray(KEY_ARG_ARRAY);

                Object[] argArray = null;
                if (argTypes != null) {
                    final int argLen = argTypes.length();
                    if (argLen > 0) {
                        argArray = new Object[argLen];
                        for (int i = 0; i < argLen; i++) {
                            argArray[i] = argTypes.get(i);
                        }
                    }
                }
                if (invokeJSInterfaceMethod(result, obj, func, argArray)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            result.cancel();
        }
        return false;
    }

    /**
     * Reuses the cached script when present, else rebuilds it. Nothing loads while the map is
     * empty, because the rebuilt script is null.
     */
    public void injectJavascriptInterfaces() {
        if (!TextUtils.isEmpty(mJsStringCache)) {
            loadJavascriptInterfaces();
        } else {
            mJsStringCache = genJavascriptInterfacesString();
            loadJavascriptInterfaces();
        }
    }

    public void injectJavascriptInterfaces(WebView view) {
        injectJavascriptInterfaces();
    }

    /**
     * From API 17 the name is also removed from the platform bridge, and the cache is cleared
     * without reloading. On older levels the script is rebuilt and loaded right away.
     */
    public void removeJsInterface(String interfaceName) {
        if (hasJellyBeanMR1()) {
            invokeMethod("removeJavascriptInterface", interfaceName);
            mJsInterfaceMap.remove(interfaceName);
            mJsStringCache = null;
        } else {
            mJsInterfaceMap.remove(interfaceName);
            mJsStringCache = null;
            injectJavascriptInterfaces();
        }
    }
}
