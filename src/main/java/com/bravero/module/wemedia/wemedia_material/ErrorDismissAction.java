/*
 * RxJava error callback for a delete. It holds the confirm dialog and hands it, with the emitted
 * value cast to Throwable, to MaterialStreamController's static onDeleteError.
 */
package com.bravero.module.wemedia.wemedia_material;

import android.content.DialogInterface;

final class ErrorDismissAction implements rx.functions.Action1 {

    private final DialogInterface dialog;

    private ErrorDismissAction(DialogInterface dialog) {
        this.dialog = dialog;
    }

    public static rx.functions.Action1 create(DialogInterface dialog) {
        return new ErrorDismissAction(dialog);
    }

    @Override
    public void call(Object o) {
        MaterialStreamController.onDeleteError(dialog, (Throwable) o);
    }

}
