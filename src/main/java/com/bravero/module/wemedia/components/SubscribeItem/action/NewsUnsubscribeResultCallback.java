/*
 * Adapts an RxJava Action1 to NewsItemActions.onUnsubscribeResult. It carries the view object and
 * context captured when the cancel-subscribe click was handled. Each value the isBlocked query
 * emits must be a Boolean; it is cast and forwarded.
 */
package com.bravero.module.wemedia.components.SubscribeItem.action;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import rx.functions.Action1;

final class NewsUnsubscribeResultCallback implements Action1 {
    private NewsUnsubscribeResultCallback(ViewObject viewObject, Context context) {
        this.viewObject = viewObject;
        this.context = context;
    }

    private final ViewObject viewObject;
    private final Context context;

    public static Action1 create(ViewObject viewObject, Context context) {
        return new NewsUnsubscribeResultCallback(viewObject, context);
    }

    @Override
    public void call(Object o) {
        NewsItemActions.onUnsubscribeResult(viewObject, context, (Boolean) o);
    }
}
