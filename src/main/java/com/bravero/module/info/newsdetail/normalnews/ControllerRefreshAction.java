/*
 * Wraps a NewsDetailController as an RxJava Action0 that takes no value. Each call only asks the
 * controller to showNewsRemoved, so the action can be scheduled or used as a completion callback.
 */
package com.bravero.module.info.newsdetail.normalnews;

import com.bravero.module.info.newsdetail.NewsDetailContract;

import rx.functions.Action0;

final class ControllerRefreshAction
implements Action0 {
    private final NewsDetailContract.NewsDetailController controller;

    private ControllerRefreshAction(NewsDetailContract.NewsDetailController newsDetailController) {
        this.controller = newsDetailController;
    }

    public static Action0 create(NewsDetailContract.NewsDetailController newsDetailController) {
        return new ControllerRefreshAction(newsDetailController);
    }

    @Override
    public void call() {
        this.controller.showNewsRemoved();
    }
}
