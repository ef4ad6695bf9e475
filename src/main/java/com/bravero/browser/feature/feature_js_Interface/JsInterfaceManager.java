package com.bravero.browser.feature.feature_js_Interface;

import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * JavaScript interfaces for WebViews without a native bridge (below API 17): the objects are kept
 * per WebView, the page gets stub objects whose methods send their call through prompt(), and the
 * prompt is answered with the Java method's result.
 */
public class JsInterfaceManager {

    /**
     * Prompt messages that start with this carry a call: {"obj":name,"func":method,"args":[...]}.
     */
    private static final String PROMPT_PREFIX = "jsinterface:";

    private static final JsInterfaceManager instance = new JsInterfaceManager();

    private final Map<WebView, Map<String, Object>> interfaces = Collections.synchronizedMap(new WeakHashMap<WebView, Map<String, Object>>());

    public static JsInterfaceManager getInstance() {
        return instance;
    }

    public void addJavascriptInterface(WebView webView, Object obj, String interfaceName) {
        Map<String, Object> objects = interfaces.get(webView);
        if (objects == null) {
            objects = new LinkedHashMap<>();
            interfaces.put(webView, objects);
        }
        objects.put(interfaceName, obj);
    }

    public void removeJavascriptInterface(WebView webView, String interfaceName) {
        Map<String, Object> objects = interfaces.get(webView);
        if (objects != null) {
            objects.remove(interfaceName);
        }
    }

    /**
     * Script that defines the stub objects of the WebView's interfaces, or null when it has none.
     */
    public String getInjectScript(WebView webView) {
        Map<String, Object> objects = interfaces.get(webView);
        if (objects == null || objects.isEmpty()) {
            return null;
        }
        StringBuilder js = new StringBuilder("javascript:(function(){");
        for (Map.Entry<String, Object> entry : objects.entrySet()) {
            String name = entry.getKey();
            js.append("if(!window.").append(name).append("){var o={};");
            for (Method method : entry.getValue().getClass().getMethods()) {
                if (method.getDeclaringClass() == Object.class) {
                    continue;
                }
                js.append("o.").append(method.getName()).append("=function(){return prompt('").append(PROMPT_PREFIX)
                        .append("'+JSON.stringify({obj:'").append(name).append("',func:'").append(method.getName())
                        .append("',args:Array.prototype.slice.call(arguments)}));};");
            }
            js.append("window.").append(name).append("=o;}");
        }
        return js.append("})()").toString();
    }

    /**
     * Runs the call a prompt message carries and returns its result as text ("" for void or
     * null); returns null when the message is not a call to a known interface.
     */
    public String invoke(WebView webView, String message) {
        if (message == null || !message.startsWith(PROMPT_PREFIX)) {
            return null;
        }
        Map<String, Object> objects = interfaces.get(webView);
        Object target = null;
        try {
            JSONObject call = new JSONObject(message.substring(PROMPT_PREFIX.length()));
            target = objects == null ? null : objects.get(call.getString("obj"));
            if (target == null) {
                return null;
            }
            JSONArray args = call.optJSONArray("args");
            int count = args == null ? 0 : args.length();
            for (Method method : target.getClass().getMethods()) {
                if (method.getDeclaringClass() != Object.class && method.getName().equals(call.getString("func"))
                        && method.getParameterTypes().length == count) {
                    Object[] values = new Object[count];
                    Class<?>[] types = method.getParameterTypes();
                    for (int i = 0; i < count; i++) {
                        values[i] = convert(args.get(i), types[i]);
                    }
                    Object result = method.invoke(target, values);
                    return result == null ? "" : String.valueOf(result);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return target == null ? null : "";
        }
        return null;
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == JSONObject.NULL) {
            return null;
        }
        if (type == String.class) {
            return String.valueOf(value);
        }
        if (type == int.class || type == Integer.class) {
            return ((Number) value).intValue();
        }
        if (type == long.class || type == Long.class) {
            return ((Number) value).longValue();
        }
        if (type == double.class || type == Double.class) {
            return ((Number) value).doubleValue();
        }
        if (type == float.class || type == Float.class) {
            return ((Number) value).floatValue();
        }
        return value;
    }
}
