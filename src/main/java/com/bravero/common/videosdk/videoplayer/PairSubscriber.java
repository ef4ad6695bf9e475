/*
 * RxJava Action1 bound to one ControlPanel that passes each item, cast to Pair<Integer,Integer>,
 * to updatePosition; the element types are unchecked, so a wrong type fails only when a value is
 * read.
 */
package com.bravero.common.videosdk.videoplayer;

import android.support.v4.util.Pair;

import rx.functions.Action1;

final class PairSubscriber implements Action1 {
    private final ControlPanel presenter;

    private PairSubscriber(ControlPanel presenter){
        this.presenter = presenter;
    }

    public static Action1 of(ControlPanel presenter){
        return new PairSubscriber(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.updatePosition((Pair<Integer,Integer>)o);
    }
}
