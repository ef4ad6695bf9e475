package common.utils.utils.dialog;

import android.view.View;

import app.functions.ActionHandler;

/**
 * Negative listener for TextDialog, also reached by back. It passes the displayed text to the
 * handler and does not dismiss.
 */
final class NegativeTextListener implements View.OnClickListener {

    private final ActionHandler action;
    private final TextDialog dialog;

    private NegativeTextListener(ActionHandler action, TextDialog dialog) {
        this.action = action;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(ActionHandler action, TextDialog dialog) {
        return new NegativeTextListener(action, dialog);
    }

    @Override public void onClick(View v) {
        DialogUtils.runTextNegative(action, dialog, v);
    }
}
