/*
 * Rx two-argument callback that passes a size change, given as two Integers, to the
 * PlayerEventDispatcher's onSizeChanged.
 */
package com.bravero.common.videosdk.videoplayer;

import com.bravero.common.videosdk.camera.PlayerEventDispatcher;

final class SizeChangedConsumer implements  rx.functions.Action2 {

    private final PlayerEventDispatcher listener;

    private SizeChangedConsumer(PlayerEventDispatcher listener) {
        this.listener = listener;
    }

    public static  rx.functions.Action2 create(PlayerEventDispatcher listener){
        return new SizeChangedConsumer(listener);
    }

    @Override
    public void call(Object o, Object o2) {
        // Both objects must be Integers, or the casts throw ClassCastException.
        listener.onSizeChanged((Integer) o, (Integer) o2);
    }
}
