package com.bravero.module.info.newsdetail.videonews;

import e.c.b_2;

/**
 * Scheduled from onPageInvisible; runs initArguments, which posts SwitchToMiniPlayerNowTask on a
 * Handler.
 */
final class ScheduleMiniPlayerSwitchNowAction implements b_2 {
    private final NewsVideoFragment fragment;

    private ScheduleMiniPlayerSwitchNowAction(final NewsVideoFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public static b_2 create(final NewsVideoFragment fragment) {
        return new ScheduleMiniPlayerSwitchNowAction(fragment);
    }

    @Override
    public void a() {
        fragment.initArguments();
    }
}
