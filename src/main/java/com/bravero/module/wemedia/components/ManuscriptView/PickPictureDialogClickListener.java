/*
 * Dialog item listener that binds one ManuscriptData to a MyManuscriptViewObject. When a dialog
 * entry is chosen, it passes the data, the dialog and the chosen index to onPickPictureItem, which
 * decides what the index means.
 */
package com.bravero.module.wemedia.components.ManuscriptView;

import android.content.DialogInterface;

import com.bravero.module.wemedia.model.ManuscriptData;

final class PickPictureDialogClickListener implements DialogInterface.OnClickListener {
    private final MyManuscriptViewObject viewObject;
    private final ManuscriptData data;

    private PickPictureDialogClickListener(MyManuscriptViewObject viewObject, ManuscriptData data) {
        this.viewObject = viewObject;
        this.data = data;
    }

    public static DialogInterface.OnClickListener create(MyManuscriptViewObject viewObject, ManuscriptData data) {
        return new PickPictureDialogClickListener(viewObject, data);
    }

    /**
     * The which argument is the index the dialog reports for the tapped entry, passed on
     * unchanged.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        viewObject.onPickPictureItem(data, dialog, which);
    }
}
