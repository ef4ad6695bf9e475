package com.bravero.module.info.newsdetail.normalnews;

import com.bravero.module.info.newsdetail.NewsDetailContract;

import e.c.b_2;

/**
 * Parameterless action that calls refreshView on the controller held from creation; that
 * controller must be non-null.
 */
final class ControllerRefreshAction
implements b_2 {
    private final NewsDetailContract.NewsDetailController controller;

    private ControllerRefreshAction(NewsDetailContract.NewsDetailController newsDetailController) {
        this.controller = newsDetailController;
    }

    public static b_2 create(NewsDetailContract.NewsDetailController newsDetailController) {
        return new ControllerRefreshAction(newsDetailController);
    }

    @Override
    public void a() {
        this.controller.refreshView();
    }
}
