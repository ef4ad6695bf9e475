/*
 * Click listener that holds one MyManuscriptViewObject and one ManuscriptData. Each view click is
 * forwarded to the view object's onImageClick, together with the clicked view.
 */
package com.bravero.module.wemedia.components.ManuscriptView;

import android.view.View;

import com.bravero.module.wemedia.model.ManuscriptData;

final class ManuscriptDataClickListener implements View.OnClickListener {
    private final MyManuscriptViewObject viewObject;
    private final ManuscriptData data;

    private ManuscriptDataClickListener(MyManuscriptViewObject viewObject, ManuscriptData data) {
        this.viewObject = viewObject;
        this.data = data;
    }

    /**
     * The constructor is private, so create is the only way in. It returns the plain
     * View.OnClickListener type, so callers never see this class.
     */
    public static View.OnClickListener create(MyManuscriptViewObject viewObject, ManuscriptData data) {
        return new ManuscriptDataClickListener(viewObject, data);
    }

    @Override
    public void onClick(View v) {
        viewObject.onImageClick(data, v);
    }
}
