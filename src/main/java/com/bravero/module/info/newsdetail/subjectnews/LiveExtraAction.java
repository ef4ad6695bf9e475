/*
 * Binds an adapter and a LiveExtra into an Action0, so adapter.handleLiveExtra(extra) runs only
 * when the action is called, not when it is created.
 */
package com.bravero.module.info.newsdetail.subjectnews;

import common.utils.model.LiveExtra;

final class LiveExtraAction implements rx.functions.Action0 {

    private final SubjectListAdapter adapter;
    private final LiveExtra extra;

    public static rx.functions.Action0 create(SubjectListAdapter adapter, LiveExtra extra) {
        return new LiveExtraAction(adapter, extra);
    }

    private LiveExtraAction(SubjectListAdapter adapter, LiveExtra extra) {
        this.adapter = adapter;
        this.extra = extra;
    }

    @Override
    public void call() {
        adapter.handleLiveExtra(extra);
    }
}
