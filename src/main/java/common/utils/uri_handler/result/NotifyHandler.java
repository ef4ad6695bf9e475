/*
 * Applies a notify result, a ResultInfo, to a browser controller by updating its playing state in
 * ControllerPool and passing any message to onRenderDone.
 */
package common.utils.uri_handler.result;

import com.bravero.browser.foundation.WebViewController;
import common.utils.browser.controller.BrowserController;
import common.utils.browser.controller.ControllerPool;

public class NotifyHandler {
    public static ResultType getNotifyType() {
        return ResultType.notify;
    }

    public static void handle(WebViewController controller, Object result) {
        ResultInfo info = (ResultInfo) result;
        // State 1 marks the controller as playing, and 2 or 3 as not playing; the default -1 and
        // other values leave it unchanged. Controllers that are not BrowserController instances
        // are ignored.
        if (info.state > 0) {
            if (controller instanceof BrowserController) {
                BrowserController browserController = ((BrowserController) controller);
                if (info.state == 1) {
                    ControllerPool.getInstance().setPlaying(browserController, true);
                } else if (info.state == 2 || info.state == 3) {
                    ControllerPool.getInstance().setPlaying(browserController, false);
                }
            }
        }
        if (info.hasMessage) {
            if (controller instanceof BrowserController) {
                BrowserController browserController = ((BrowserController) controller);
                browserController.onRenderDone(info.message);
            }
        }
    }
}
