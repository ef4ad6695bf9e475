package com.bravero.module.info.newsdetail;

/**
 * Holds a detail fragment and calls its onClose when a() runs.
 */
final class NewsDetailBaseReloadAction implements e.c.b_2 {
    private final BaseNewsDetailFragment presenter;

    private NewsDetailBaseReloadAction(BaseNewsDetailFragment fragment) {
        this.presenter = fragment;
    }

    public static e.c.b_2 create(BaseNewsDetailFragment fragment) {
        return new NewsDetailBaseReloadAction(fragment);
    }

    @Override
    public void a() {
        this.presenter.onClose();
    }
}
