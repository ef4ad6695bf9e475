/*
 * Periodic action run every 2 seconds by the worker that onPause creates; each tick calls
 * scheduleMiniPlayerSwitch, which posts a switchToMiniPlayer attempt to a Handler.
 */
package com.bravero.module.info.newsdetail.videonews;

import rx.functions.Action0;

final class ScheduleMiniPlayerSwitchAction implements Action0 {
    private final NewsVideoFragment fragment;

    private ScheduleMiniPlayerSwitchAction(final NewsVideoFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public static Action0 create(final NewsVideoFragment fragment) {
        return new ScheduleMiniPlayerSwitchAction(fragment);
    }

    @Override
    public void call() {
        fragment.scheduleMiniPlayerSwitch();
    }
}
