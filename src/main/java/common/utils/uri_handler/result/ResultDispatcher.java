/*
 * Maps each result type to an action that applies it to a web view controller. Callback and notify
 * are registered when the singleton is created, so nil and unSupportSchemes results are dropped
 * unless something registers them.
 */
package common.utils.uri_handler.result;

import com.bravero.browser.foundation.WebViewController;

import rx.functions.Action2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ResultDispatcher {

    private Map<ResultType, Action2<WebViewController, Object>> actions = new ConcurrentHashMap<>();

    /**
     * volatile so the double-checked creation in getInstance publishes a fully built dispatcher to
     * other threads.
     */
    private static volatile ResultDispatcher instance;

    private ResultDispatcher() {
        register(CallbackHandler.getCallbackType(), CallbackHandler::handle);

        register(NotifyHandler.getNotifyType(), NotifyHandler::handle);
    }

    public static ResultDispatcher getInstance() {
        if (instance == null) {
            synchronized (ResultDispatcher.class) {
                if (instance == null) {
                    instance = new ResultDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * A second registration for the same type replaces the first.
     */
    public void register(ResultType type, Action2<WebViewController, Object> actionHandler) {
        actions.put(type, actionHandler);
    }

    public void dispatch(ResultType type, WebViewController controller, Object result) {

        Action2<WebViewController, Object> actionHandler = actions.get(type);

        if (actionHandler != null) {

            actionHandler.call(controller, result);

        }
    }
}
