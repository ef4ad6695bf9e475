/*
 * Forwards each click on the single-button dialog's confirm button to that dialog's
 * onConfirmClick, which dismisses it and then runs its stored action.
 */
package common.utils.utils.dialog;

import android.view.View;

final class AlertClickListener implements View.OnClickListener {

    private final SingleButtonDialog dialog;

    private AlertClickListener(SingleButtonDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(SingleButtonDialog dialog) {
        return new AlertClickListener(dialog);
    }

    @Override public void onClick(View v) {
        dialog.onConfirmClick(v);
    }
}
