/*
 * Payload of a notify result; state starts at -1, so NotifyHandler leaves the playing state alone
 * unless it is set.
 */
package common.utils.uri_handler.result;

public class ResultInfo {

    public int state;
    public boolean hasMessage;
    public String message;

    public ResultInfo() {
        state = -1;
        hasMessage = false;
    }

}
