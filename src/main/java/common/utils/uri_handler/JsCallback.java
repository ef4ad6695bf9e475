/*
 * Builds a javascript: URL that calls a named page function with a JSON argument, and refuses
 * names that are not plain dotted identifiers.
 */
package common.utils.uri_handler;

import java.util.regex.Pattern;

public class JsCallback {

    /**
     * Accepts identifiers such as onResult or app.bridge.done; anything with spaces, brackets or
     * semicolons, like foo() or a;b, fails the full match.
     */
    private static final Pattern FUNCTION_NAME =
            Pattern.compile("[\\p{L}_$][\\p{L}\\p{N}_$]*(\\.[\\p{L}_$][\\p{L}\\p{N}_$]*)*");

    private String callback;

    private String jsonData;

    private JsCallback() {

    }

    public static JsCallback create(String callback, String jsonData) {
        JsCallback jsCallback = new JsCallback();
        jsCallback.callback = callback;
        jsCallback.jsonData = jsonData;
        return jsCallback;
    }

    public String toJavaScript() {
        if (callback == null || !FUNCTION_NAME.matcher(callback).matches()) {
            throw new IllegalArgumentException("invalid callback name");
        }
        return "javascript:" + callback + "(" + jsonData + ")";
    }
}
