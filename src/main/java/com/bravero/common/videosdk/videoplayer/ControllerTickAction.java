package com.bravero.common.videosdk.videoplayer;

import e.c.b_2;

/**
 * Each invocation calls the player's onPrepared; holds only the player reference.
 */
final class ControllerTickAction implements b_2 {
    private final LiveVideoPlayer controller;

    private ControllerTickAction(LiveVideoPlayer controller){
        this.controller = controller;
    }

    public static b_2 of(LiveVideoPlayer controller){
        return new ControllerTickAction(controller);
    }
    @Override
    public void a() {
        controller.onPrepared();
    }
}
