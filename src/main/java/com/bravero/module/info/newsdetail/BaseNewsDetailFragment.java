/*
 * Base for news detail fragments. It keeps the host's NewsDetailController and gives empty hooks
 * for binding an article, load finish, page visibility, opening a URL and setting a title, which
 * subclasses override. The contract's comment and close listener methods are left to concrete
 * subclasses. Every onResume ends with reportPreview.
 */
package com.bravero.module.info.newsdetail;

import com.bravero.module.info.model.NewsDetail;

import common.utils.page.BaseFragment;

public abstract class BaseNewsDetailFragment extends BaseFragment implements NewsDetailContract.NewsDetailCommentListener,
        NewsDetailContract.NewsDetailCloseListener {
    /**
     * Null until the host calls setController; getController returns the last value set.
     */
    private NewsDetailContract.NewsDetailController controller;

    public void setController(NewsDetailContract.NewsDetailController controller) {
        this.controller = controller;
    }

    public NewsDetailContract.NewsDetailController getController() {
        return controller;
    }

    public void bindNewsDetail(NewsDetail newsDetail, boolean isPreView) {

    }

    public void onLoadFinished() {

    }

    public void onPageVisible() {

    }

    public void onPageInvisible() {

    }

    /**
     * Back pressed on the article page; true when the page consumed it.
     */
    public boolean handleBackPressed() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after super.onResume, so on the first resume and on every return to the page.
        reportPreview();
    }

    protected void reportPreview() {

    }

    public void openUrl(String url) {

    }

    public void setTitle(String title) {

    }
}
