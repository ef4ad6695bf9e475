/*
 * Applies callback results by loading the result string, a javascript: URL such as JsCallback
 * builds, into the web view controller.
 */
package common.utils.uri_handler.result;

import com.bravero.browser.foundation.WebViewController;

public class CallbackHandler {

    public static ResultType getCallbackType() {
        return ResultType.callback;
    }

    public static void handle(WebViewController controller, Object result) {

        String nativeParsedData = (String) result;

        controller.loadUrl(nativeParsedData);
    }
}
