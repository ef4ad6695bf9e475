/*
 * Exposes NewsGroupViewObjectBuilder.createViewObject as a shared, stateless RxJava Func3, so a
 * group view object can be built from untyped arguments.
 */
package com.bravero.module.info.newsdetail.subjectnews;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;

import common.utils.model.RefactorNewsItemModel;

final class NewsGroupViewObjectFunction implements rx.functions.Func3 {

    private static final NewsGroupViewObjectFunction INSTANCE = new NewsGroupViewObjectFunction();

    private NewsGroupViewObjectFunction() {
    }

    public static rx.functions.Func3 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object refactorNewsItemModel, Object context, Object actionListenerProvider) {
        // Arguments are cast in order to RefactorNewsItemModel, Context and
        // ActionListenerProvider; swapping them throws ClassCastException.
        return NewsGroupViewObjectBuilder.createViewObject((RefactorNewsItemModel) refactorNewsItemModel, (Context) context, (ActionListenerProvider) actionListenerProvider);
    }
}
