package com.bravero.common.videosdk.videoplayer;

import android.support.v4.util.Pair;

import e.c.c_2;

final class PairSubscriber implements c_2 {
    private final ControlPanel presenter;

    private PairSubscriber(ControlPanel presenter){
        this.presenter = presenter;
    }

    public static c_2 of(ControlPanel presenter){
        return new PairSubscriber(presenter);
    }

    @Override
    public void call(Object o) {
        // This cast checks only for Pair; the Integer element types are not verified here.
        presenter.onPositionChanged((Pair<Integer,Integer>)o);
    }
}
