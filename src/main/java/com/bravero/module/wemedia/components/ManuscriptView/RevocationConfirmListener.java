package com.bravero.module.wemedia.components.ManuscriptView;

import android.content.DialogInterface;

import com.bravero.module.wemedia.model.ManuscriptData;

/**
 * Passes the captured manuscript and the dialog to the view object's handler. The argument is cast
 * to DialogInterface, so it must be one.
 */
final class RevocationConfirmListener implements e.c.c_2 {
    private final MyManuscriptViewObject viewObject;
    private final ManuscriptData data;

    private RevocationConfirmListener(MyManuscriptViewObject viewObject, ManuscriptData data) {
        this.viewObject = viewObject;
        this.data = data;
    }

    public static e.c.c_2 create(MyManuscriptViewObject viewObject, ManuscriptData data) {
        return new RevocationConfirmListener(viewObject, data);
    }

    @Override
    public void call(Object dialog) {
        viewObject._lambda$revocation_operate$9(data, (DialogInterface) dialog);
    }
}
