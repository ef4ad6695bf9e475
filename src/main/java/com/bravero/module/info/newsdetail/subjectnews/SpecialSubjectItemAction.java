/*
 * Adapts SpecialSubjectListStreamPresenter.performAction to RxJava's four-argument Action4, so
 * item actions can flow through untyped callbacks.
 */
package com.bravero.module.info.newsdetail.subjectnews;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.model.RefactorNewsItemModel;

final class SpecialSubjectItemAction implements rx.functions.Action4 {

    private final SpecialSubjectListStreamPresenter owner;

    public static rx.functions.Action4 create(SpecialSubjectListStreamPresenter owner) {
        return new SpecialSubjectItemAction(owner);
    }

    private SpecialSubjectItemAction(SpecialSubjectListStreamPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void call(Object o, Object o2, Object o3, Object o4) {
        // Arguments must come in the order Context, Integer, RefactorNewsItemModel, ViewObject; a
        // value of another type at any position throws ClassCastException.
        owner.performAction((Context) o, ((Integer) o2), (RefactorNewsItemModel) o3, (ViewObject) o4);
    }
}
