/*
 * Click handler for the text dialog's positive button; it hands its Action2 and dialog to
 * DialogUtils.runTextPositive, which calls the action with the dialog and its shown text.
 */
package common.utils.utils.dialog;

import android.view.View;

import rx.functions.Action2;

final class PositiveTextListener implements View.OnClickListener {

    private final Action2 action;
    private final TextDialog dialog;

    private PositiveTextListener(Action2 action, TextDialog dialog) {
        this.action = action;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(Action2 action, TextDialog dialog) {
        return new PositiveTextListener(action, dialog);
    }

    @Override public void onClick(View v) {
        DialogUtils.runTextPositive(action, dialog, v);
    }
}
