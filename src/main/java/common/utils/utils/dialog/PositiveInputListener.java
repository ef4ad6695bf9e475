/*
 * Click handler for the input dialog's positive button; it hands its Action2 and dialog to
 * DialogUtils.runInputPositive, which calls the action with the dialog and the trimmed input text.
 */
package common.utils.utils.dialog;

import android.view.View;

import rx.functions.Action2;

final class PositiveInputListener implements View.OnClickListener {

    private final Action2 action;
    private final InputDialog dialog;

    private PositiveInputListener(Action2 action, InputDialog dialog) {
        this.action = action;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(Action2 action, InputDialog dialog) {
        return new PositiveInputListener(action, dialog);
    }

    @Override public void onClick(View v) {
        DialogUtils.runInputPositive(action, dialog, v);
    }
}
