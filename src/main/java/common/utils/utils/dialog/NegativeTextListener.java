/*
 * Click handler for the text dialog's negative button; it hands its Action2 and dialog to
 * DialogUtils.runTextNegative, which calls the action with the dialog and its shown text.
 */
package common.utils.utils.dialog;

import android.view.View;

import rx.functions.Action2;

final class NegativeTextListener implements View.OnClickListener {

    private final Action2 action;
    private final TextDialog dialog;

    private NegativeTextListener(Action2 action, TextDialog dialog) {
        this.action = action;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(Action2 action, TextDialog dialog) {
        return new NegativeTextListener(action, dialog);
    }

    @Override public void onClick(View v) {
        DialogUtils.runTextNegative(action, dialog, v);
    }
}
