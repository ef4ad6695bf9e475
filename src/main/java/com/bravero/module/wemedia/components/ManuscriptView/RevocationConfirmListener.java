/*
 * Rx action that, when called with a dialog, passes the bound ManuscriptData and that dialog to
 * the view object's onRevocationConfirm. The dialog is passed along so that method can act on the
 * same dialog.
 */
package com.bravero.module.wemedia.components.ManuscriptView;

import android.content.DialogInterface;

import com.bravero.module.wemedia.model.ManuscriptData;

final class RevocationConfirmListener implements rx.functions.Action1 {
    private final MyManuscriptViewObject viewObject;
    private final ManuscriptData data;

    private RevocationConfirmListener(MyManuscriptViewObject viewObject, ManuscriptData data) {
        this.viewObject = viewObject;
        this.data = data;
    }

    public static rx.functions.Action1 create(MyManuscriptViewObject viewObject, ManuscriptData data) {
        return new RevocationConfirmListener(viewObject, data);
    }

    /**
     * The argument is cast to DialogInterface, so calling this with any other type throws
     * ClassCastException.
     */
    @Override
    public void call(Object dialog) {
        viewObject.onRevocationConfirm(data, (DialogInterface) dialog);
    }
}
