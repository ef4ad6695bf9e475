package com.bravero.module.info.newsdetail.videonews;

import e.c.b_2;

/**
 * Scheduled from onPause; each run posts switchToMiniPlayer through a Handler instead of calling
 * it directly.
 */
final class ScheduleMiniPlayerSwitchAction implements b_2 {
    private final NewsVideoFragment fragment;

    private ScheduleMiniPlayerSwitchAction(final NewsVideoFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public static b_2 create(final NewsVideoFragment fragment) {
        return new ScheduleMiniPlayerSwitchAction(fragment);
    }

    @Override
    public void a() {
        fragment.scheduleMiniPlayerSwitch();
    }
}
