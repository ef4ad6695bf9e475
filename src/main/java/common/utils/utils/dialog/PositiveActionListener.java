/*
 * Click handler for the confirm dialog's positive button. It passes its Action1 and its dialog to
 * DialogUtils.runPositiveAction, so the action runs with the dialog and nothing dismisses the
 * dialog by default.
 */
package common.utils.utils.dialog;

import android.view.View;

import rx.functions.Action1;

final class PositiveActionListener implements View.OnClickListener {

    private final Action1 action;
    private final ConfirmDialog dialog;

    private PositiveActionListener(Action1 action, ConfirmDialog dialog) {
        this.action = action;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(Action1 action, ConfirmDialog dialog) {
        return new PositiveActionListener(action, dialog);
    }

    @Override public void onClick(View v) {
        DialogUtils.runPositiveAction(action, dialog, v);
    }
}
