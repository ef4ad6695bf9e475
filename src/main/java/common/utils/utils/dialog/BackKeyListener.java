/*
 * Routes key events from a ConfirmDialog to that dialog's own onKey; the boolean result tells the
 * framework whether the key was consumed, which happens only when the back key is released.
 */
package common.utils.utils.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {

    private final ConfirmDialog dialog;

    private BackKeyListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    public static DialogInterface.OnKeyListener create(ConfirmDialog dialog) {
        return new BackKeyListener(dialog);
    }

    @Override public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return this.dialog.onKey(dialog, keyCode, event);
    }
}
