/*
 * Click handler for the confirm dialog's negative button. It passes its Action1 and its dialog to
 * DialogUtils.runNegativeAction, so the action runs with the dialog and nothing dismisses the
 * dialog by default.
 */
package common.utils.utils.dialog;

import android.view.View;

import rx.functions.Action1;

final class NegativeActionListener implements View.OnClickListener {

    private final Action1 action;
    private final ConfirmDialog dialog;

    private NegativeActionListener(Action1 action, ConfirmDialog dialog) {
        this.action = action;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(Action1 action, ConfirmDialog dialog) {
        return new NegativeActionListener(action, dialog);
    }

    @Override public void onClick(View v) {
        DialogUtils.runNegativeAction(action, dialog, v);
    }
}
