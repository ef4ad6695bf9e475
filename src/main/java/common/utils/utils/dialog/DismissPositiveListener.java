/*
 * Default click handler for the confirm dialog's positive button; it calls onPositiveClick, which
 * only dismisses, until a setter replaces the listener.
 */
package common.utils.utils.dialog;

import android.view.View;

final class DismissPositiveListener implements View.OnClickListener {

    private final ConfirmDialog dialog;

    private DismissPositiveListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(ConfirmDialog dialog) {
        return new DismissPositiveListener(dialog);
    }

    @Override public void onClick(View v) {
        dialog.onPositiveClick(v);
    }
}
