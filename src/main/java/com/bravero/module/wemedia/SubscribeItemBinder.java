/*
 * Raw Action4 singleton that Initializer registers for SubscribeItemViewObject with
 * RefactorNewsItemModel. call casts its four arguments to Context, Integer action code,
 * RefactorNewsItemModel and ViewObject, and passes them in that order to
 * NewsItemActions.handleAction. An argument of any other type throws ClassCastException.
 */
package com.bravero.module.wemedia;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.module.wemedia.components.SubscribeItem.action.NewsItemActions;

import common.utils.model.RefactorNewsItemModel;

import rx.functions.Action4;

final class SubscribeItemBinder implements Action4 {
    private static final SubscribeItemBinder instance = new SubscribeItemBinder();

    private SubscribeItemBinder() {}

    public static Action4 getInstance() {
        return instance;
    }

    @Override
    public void call(Object context, Object action, Object model, Object viewObject) {
        NewsItemActions.handleAction(
                ((Context)context),
                ((Integer)action),
                ((RefactorNewsItemModel)model),
                ((ViewObject)viewObject));
    }
}
