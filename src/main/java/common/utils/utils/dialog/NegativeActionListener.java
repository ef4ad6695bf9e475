package common.utils.utils.dialog;

import android.view.View;

import app.functions.ActionOne;

/**
 * Negative-button listener for ConfirmDialog. It calls the action with the dialog through
 * DialogUtils and leaves dismissal to the action.
 */
final class NegativeActionListener implements View.OnClickListener {

    private final ActionOne action;
    private final ConfirmDialog dialog;

    private NegativeActionListener(ActionOne action, ConfirmDialog dialog) {
        this.action = action;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(ActionOne action, ConfirmDialog dialog) {
        return new NegativeActionListener(action, dialog);
    }

    @Override public void onClick(View v) {
        DialogUtils.runNegativeAction(action, dialog, v);
    }
}
