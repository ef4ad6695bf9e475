/*
 * Base for news detail parts that hold the host's NewsDetailController and get empty
 * onStartLoading and onStopLoading hooks to override; the comment listener methods are left to
 * concrete subclasses.
 */
package com.bravero.module.info.newsdetail;

import common.utils.page.BaseFragment;

public abstract class BaseNewsDetailPresenter extends BaseFragment implements NewsDetailContract.NewsDetailCommentListener {
    private NewsDetailContract.NewsDetailController controller;

    public void setController(NewsDetailContract.NewsDetailController controller) {
        this.controller = controller;
    }

    public NewsDetailContract.NewsDetailController getController() {
        return controller;
    }

    public void onStartLoading() {

    }

    public void onStopLoading() {

    }
}
