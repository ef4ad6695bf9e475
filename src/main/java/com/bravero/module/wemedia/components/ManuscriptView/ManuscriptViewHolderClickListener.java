/*
 * Click listener that ties a MyManuscriptViewObject to one row's view holder. Each click calls the
 * view object's onPreviewClick with that holder and the clicked view; no ManuscriptData is
 * captured.
 */
package com.bravero.module.wemedia.components.ManuscriptView;

import android.view.View;

final class ManuscriptViewHolderClickListener implements View.OnClickListener {
    private final MyManuscriptViewObject viewObject;
    private final MyManuscriptViewObject.ManuscriptViewVH viewHolder;

    private ManuscriptViewHolderClickListener(MyManuscriptViewObject viewObject, MyManuscriptViewObject.ManuscriptViewVH viewHolder) {
        this.viewObject = viewObject;
        this.viewHolder = viewHolder;
    }

    /**
     * Builds a new listener per call and returns it as a plain View.OnClickListener; the private
     * constructor keeps creation here.
     */
    public static View.OnClickListener create(MyManuscriptViewObject viewObject, MyManuscriptViewObject.ManuscriptViewVH viewHolder) {
        return new ManuscriptViewHolderClickListener(viewObject, viewHolder);
    }

    @Override
    public void onClick(View v) {
        viewObject.onPreviewClick(viewHolder, v);
    }
}
