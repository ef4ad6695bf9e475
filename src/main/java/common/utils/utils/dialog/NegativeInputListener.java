package common.utils.utils.dialog;

import android.view.View;

import app.functions.ActionHandler;

/**
 * Negative listener for InputDialog, also reached by back. It passes the trimmed input to the
 * handler and does not dismiss.
 */
final class NegativeInputListener implements View.OnClickListener {

    private final ActionHandler action;
    private final InputDialog dialog;

    private NegativeInputListener(ActionHandler action, InputDialog dialog) {
        this.action = action;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(ActionHandler action, InputDialog dialog) {
        return new NegativeInputListener(action, dialog);
    }

    @Override public void onClick(View v) {
        DialogUtils.runInputNegative(action, dialog, v);
    }
}
