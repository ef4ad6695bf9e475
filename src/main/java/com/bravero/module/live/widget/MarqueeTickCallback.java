package com.bravero.module.live.widget;

/**
 * Holds a strong reference to its MarqueeView. Every value must be a Long, or the cast throws.
 */
final class MarqueeTickCallback implements e.c.c_2 {
    private final MarqueeView marquee;

    private MarqueeTickCallback(MarqueeView marquee) {this.marquee = marquee;}

    public static e.c.c_2 create(MarqueeView instance) {
        return new MarqueeTickCallback(instance);
    }

    @Override
    public void call(Object it) {
        marquee.showNextNotice((Long) it);
    }
}
