/*
 * Receives the shared mini player once the fragment's delayed setup emits it, casts the untyped
 * item to MiniPlayerController and hands it to the fragment to attach.
 */
package com.bravero.module.info.newsdetail.videonews;

import com.bravero.module.info.miniplayer.MiniPlayerController;

import rx.functions.Action1;

final class MiniPlayerReadyAction implements Action1 {
    private final NewsVideoFragment fragment;

    private MiniPlayerReadyAction(final NewsVideoFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public static Action1 create(final NewsVideoFragment fragment) {
        return new MiniPlayerReadyAction(fragment);
    }

    @Override
    public void call(final Object miniPlayer) {
        fragment.attachMiniPlayer((MiniPlayerController) miniPlayer);
    }
}
