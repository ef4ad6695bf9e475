/*
 * Adapts MoreSubjectStreamPresenter.performAction to RxJava's four-argument Action4, so item
 * actions can be dispatched through untyped callbacks.
 */
package com.bravero.module.info.newsdetail.subjectnews;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.model.RefactorNewsItemModel;

final class MoreSubjectItemAction implements rx.functions.Action4 {

    private final MoreSubjectStreamPresenter owner;

    public static rx.functions.Action4 create(MoreSubjectStreamPresenter owner) {
        return new MoreSubjectItemAction(owner);
    }

    private MoreSubjectItemAction(MoreSubjectStreamPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void call(Object o, Object o2, Object o3, Object o4) {
        // Arguments must arrive in the order Context, Integer, RefactorNewsItemModel, ViewObject;
        // any other type at a position throws ClassCastException.
        owner.performAction((Context) o, ((Integer) o2), (RefactorNewsItemModel) o3, (ViewObject) o4);
    }
}
