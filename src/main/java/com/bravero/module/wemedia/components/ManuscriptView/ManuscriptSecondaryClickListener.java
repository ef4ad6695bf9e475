/*
 * Click listener that ties a MyManuscriptViewObject to one row's view holder. Each click is
 * forwarded to the view object's onItemClick with the holder and the clicked view; no
 * ManuscriptData is captured.
 */
package com.bravero.module.wemedia.components.ManuscriptView;

import android.view.View;

final class ManuscriptSecondaryClickListener implements View.OnClickListener {
    private final MyManuscriptViewObject viewObject;
    private final MyManuscriptViewObject.ManuscriptViewVH viewHolder;

    private ManuscriptSecondaryClickListener(MyManuscriptViewObject viewObject, MyManuscriptViewObject.ManuscriptViewVH viewHolder) {
        this.viewObject = viewObject;
        this.viewHolder = viewHolder;
    }

    /**
     * Builds a new listener per call and returns it as a plain View.OnClickListener, so each bound
     * row gets its own holder reference.
     */
    public static View.OnClickListener create(MyManuscriptViewObject viewObject, MyManuscriptViewObject.ManuscriptViewVH viewHolder) {
        return new ManuscriptSecondaryClickListener(viewObject, viewHolder);
    }

    @Override
    public void onClick(View v) {
        viewObject.onItemClick(viewHolder, v);
    }
}
