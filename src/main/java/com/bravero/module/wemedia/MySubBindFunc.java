/*
 * Stateless singleton Func3 that builds the view object for a subscribed WeMediaChannel by passing
 * it, the Context and the ActionListenerProvider to WeMediaMySubBinder.createViewObject.
 */
package com.bravero.module.wemedia;

import android.content.Context;

import common.utils.model.user.WeMediaChannel;

final class MySubBindFunc implements rx.functions.Func3 {
    private MySubBindFunc() {}

    private static final MySubBindFunc INSTANCE = new MySubBindFunc();
    public static rx.functions.Func3 getInstance() {
        return INSTANCE;
    }

    @Override public Object call(Object data, Object context, Object provider) {
        return com.bravero.module.wemedia.components.WeMediaMySub.binder.WeMediaMySubBinder.createViewObject((WeMediaChannel) data, (Context) context, (com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider) provider);
    }
}
