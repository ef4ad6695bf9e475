package common.utils.utils.dialog;

import android.view.View;

import app.functions.ActionOne;

/**
 * Positive-button listener for ConfirmDialog. It calls the action with the dialog through
 * DialogUtils and leaves dismissal to the action.
 */
final class PositiveActionListener implements View.OnClickListener {

    private final ActionOne action;
    private final ConfirmDialog dialog;

    private PositiveActionListener(ActionOne action, ConfirmDialog dialog) {
        this.action = action;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(ActionOne action, ConfirmDialog dialog) {
        return new PositiveActionListener(action, dialog);
    }

    @Override public void onClick(View v) {
        DialogUtils.runPositiveAction(action, dialog, v);
    }
}
