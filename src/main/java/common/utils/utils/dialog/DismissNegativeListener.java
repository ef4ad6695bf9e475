/*
 * Default click handler for the confirm dialog's negative button; it calls onNegativeClick, which
 * only dismisses, until a setter replaces the listener.
 */
package common.utils.utils.dialog;

import android.view.View;

final class DismissNegativeListener implements View.OnClickListener {

    private final ConfirmDialog dialog;

    private DismissNegativeListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(ConfirmDialog dialog) {
        return new DismissNegativeListener(dialog);
    }

    @Override public void onClick(View v) {
        dialog.onNegativeClick(v);
    }
}
