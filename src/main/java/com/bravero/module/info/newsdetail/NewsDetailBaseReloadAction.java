package com.bravero.module.info.newsdetail;

/**
 * Holds a detail fragment and calls its onClose when call() runs.
 */
final class NewsDetailBaseReloadAction implements rx.functions.Action0 {
    private final BaseNewsDetailFragment presenter;

    private NewsDetailBaseReloadAction(BaseNewsDetailFragment fragment) {
        this.presenter = fragment;
    }

    public static rx.functions.Action0 create(BaseNewsDetailFragment fragment) {
        return new NewsDetailBaseReloadAction(fragment);
    }

    @Override
    public void call() {
        this.presenter.downloadImages();
    }
}
