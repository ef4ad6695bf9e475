/*
 * Click listener that binds a MyManuscriptViewObject to one row's view holder and its
 * ManuscriptData. Each click calls the view object's onDeleteClick with the holder, the data and
 * the clicked view, so the handler knows which row and which item were hit.
 */
package com.bravero.module.wemedia.components.ManuscriptView;

import android.view.View;

import com.bravero.module.wemedia.model.ManuscriptData;

final class ManuscriptItemClickListener implements View.OnClickListener {
    private final MyManuscriptViewObject viewObject;
    private final MyManuscriptViewObject.ManuscriptViewVH viewHolder;
    private final ManuscriptData data;

    private ManuscriptItemClickListener(MyManuscriptViewObject viewObject, MyManuscriptViewObject.ManuscriptViewVH viewHolder, ManuscriptData data) {
        this.viewObject = viewObject;
        this.viewHolder = viewHolder;
        this.data = data;
    }

    /**
     * Each call returns a new listener, so a listener set while binding one row keeps that row's
     * holder and data.
     */
    public static View.OnClickListener create(MyManuscriptViewObject viewObject, MyManuscriptViewObject.ManuscriptViewVH viewHolder, ManuscriptData data) {
        return new ManuscriptItemClickListener(viewObject, viewHolder, data);
    }

    @Override
    public void onClick(View v) {
        viewObject.onDeleteClick(viewHolder, data, v);
    }
}
