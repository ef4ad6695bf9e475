/*
 * Runnable posted by initArguments; it runs resetImageState, which moves playback to the mini
 * player if the shared player is playing and the mini player is hidden.
 */
package com.bravero.module.info.newsdetail.videonews;

final class SwitchToMiniPlayerNowTask implements Runnable {
    private final NewsVideoFragment fragment;

    private SwitchToMiniPlayerNowTask(final NewsVideoFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public static Runnable create(final NewsVideoFragment fragment) {
        return new SwitchToMiniPlayerNowTask(fragment);
    }

    @Override
    public void run() {
        fragment.resetImageState();
    }
}
