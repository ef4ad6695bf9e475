/*
 * Stateless shared dismiss listener that forwards every font dialog dismissal to
 * FontSettingController.onFontDialogDismissed, which marks the first font setup as done.
 */
package com.bravero.module.settings.font;

import android.content.DialogInterface;

final class FontDismissListener implements DialogInterface.OnDismissListener {
    private static final FontDismissListener INSTANCE = new FontDismissListener();

    private FontDismissListener() {
    }

    public static DialogInterface.OnDismissListener getInstance() {
        return INSTANCE;
    }

    @Override public void onDismiss(DialogInterface dialogInterface) {
        FontSettingController.onFontDialogDismissed(dialogInterface);
    }
}
