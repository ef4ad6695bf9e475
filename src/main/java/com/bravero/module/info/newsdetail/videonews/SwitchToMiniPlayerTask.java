/*
 * Runnable posted by scheduleMiniPlayerSwitch; it runs switchToMiniPlayer, which moves playback to
 * the mini player and cancels the retry worker when its conditions hold.
 */
package com.bravero.module.info.newsdetail.videonews;

final class SwitchToMiniPlayerTask implements Runnable {
    private final NewsVideoFragment fragment;

    private SwitchToMiniPlayerTask(final NewsVideoFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public static Runnable create(final NewsVideoFragment fragment) {
        return new SwitchToMiniPlayerTask(fragment);
    }

    @Override
    public void run() {
        fragment.switchToMiniPlayer();
    }
}
