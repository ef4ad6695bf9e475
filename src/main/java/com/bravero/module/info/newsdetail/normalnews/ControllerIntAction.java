/*
 * Wraps a NewsDetailController as an RxJava Action1, so each value it receives becomes the
 * argument to the controller's shareTo.
 */
package com.bravero.module.info.newsdetail.normalnews;

import com.bravero.module.info.newsdetail.NewsDetailContract;

import rx.functions.Action1;

final class ControllerIntAction
implements Action1 {
    private final NewsDetailContract.NewsDetailController controller;

    private ControllerIntAction(NewsDetailContract.NewsDetailController newsDetailController) {
        this.controller = newsDetailController;
    }

    public static Action1 create(NewsDetailContract.NewsDetailController newsDetailController) {
        return new ControllerIntAction(newsDetailController);
    }

    @Override
    public void call(Object object) {
        // Each value must be an Integer: any other type fails the cast, and null fails the
        // unboxing. For example, receiving 3 calls shareTo(3).
        this.controller.shareTo(((Integer)object).intValue());
    }
}
