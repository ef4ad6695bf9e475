package com.bravero.module.info.newsdetail.subjectnews;

import common.utils.model.LiveExtra;

/**
 * Keeps the adapter and extra given at creation.
 */
final class LiveExtraAction implements e.c.b_2 {

    private final SubjectListAdapter adapter;
    private final LiveExtra extra;

    public static e.c.b_2 create(SubjectListAdapter adapter, LiveExtra extra) {
        return new LiveExtraAction(adapter, extra);
    }

    private LiveExtraAction(SubjectListAdapter adapter, LiveExtra extra) {
        this.adapter = adapter;
        this.extra = extra;
    }

    /**
     * Every call hands the same captured extra to handleLiveExtra.
     */
    @Override
    public void a() {
        adapter.handleLiveExtra(extra);
    }
}
