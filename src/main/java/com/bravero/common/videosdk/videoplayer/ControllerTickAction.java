/*
 * RxJava Action0 bound to one LiveVideoPlayer that calls its onPrepared each time the action runs;
 * instances come only from of().
 */
package com.bravero.common.videosdk.videoplayer;

import rx.functions.Action0;

final class ControllerTickAction implements Action0 {
    private final LiveVideoPlayer controller;

    private ControllerTickAction(LiveVideoPlayer controller){
        this.controller = controller;
    }

    public static Action0 of(LiveVideoPlayer controller){
        return new ControllerTickAction(controller);
    }
    @Override
    public void call() {
        controller.onPrepared();
    }
}
