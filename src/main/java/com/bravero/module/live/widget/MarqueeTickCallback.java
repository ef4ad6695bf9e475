/*
 * Receives each tick emitted by the marquee's interval timer and advances the bound MarqueeView to
 * its next notice.
 */
package com.bravero.module.live.widget;

final class MarqueeTickCallback implements rx.functions.Action1 {
    private final MarqueeView marquee;

    private MarqueeTickCallback(MarqueeView marquee) {this.marquee = marquee;}

    public static rx.functions.Action1 create(MarqueeView instance) {
        return new MarqueeTickCallback(instance);
    }

    @Override
    public void call(Object it) {
        marquee.showNextNotice((Long) it);
    }
}
