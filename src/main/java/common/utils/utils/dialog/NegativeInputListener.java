/*
 * Click handler for the input dialog's negative button; it hands its Action2 and dialog to
 * DialogUtils.runInputNegative, which calls the action with the dialog and the trimmed input text.
 */
package common.utils.utils.dialog;

import android.view.View;

import rx.functions.Action2;

final class NegativeInputListener implements View.OnClickListener {

    private final Action2 action;
    private final InputDialog dialog;

    private NegativeInputListener(Action2 action, InputDialog dialog) {
        this.action = action;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(Action2 action, InputDialog dialog) {
        return new NegativeInputListener(action, dialog);
    }

    @Override public void onClick(View v) {
        DialogUtils.runInputNegative(action, dialog, v);
    }
}
