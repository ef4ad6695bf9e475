/*
 * Periodic action run every 2 seconds by the worker onPageInvisible creates when nothing plays;
 * each tick calls initArguments, which posts a resetImageState attempt.
 */
package com.bravero.module.info.newsdetail.videonews;

import rx.functions.Action0;

final class ScheduleMiniPlayerSwitchNowAction implements Action0 {
    private final NewsVideoFragment fragment;

    private ScheduleMiniPlayerSwitchNowAction(final NewsVideoFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public static Action0 create(final NewsVideoFragment fragment) {
        return new ScheduleMiniPlayerSwitchNowAction(fragment);
    }

    @Override
    public void call() {
        fragment.initArguments();
    }
}
