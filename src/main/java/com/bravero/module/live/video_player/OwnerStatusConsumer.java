/*
 * Holds one LiveAnchorInfoPanel and passes each emitted value, cast to Integer, to that panel's
 * requestSubscribeSequence. A non-Integer value throws ClassCastException before the panel is
 * reached.
 */
package com.bravero.module.live.video_player;

// Referenced classes of package com.bravero.module.live.video_player:
//            LiveAnchorInfoPanel

final class OwnerStatusConsumer
        implements rx.functions.Action1
{

    private final LiveAnchorInfoPanel owner;

    private OwnerStatusConsumer(LiveAnchorInfoPanel anchorinfopanel)
    {
        owner = anchorinfopanel;
    }

    public static rx.functions.Action1 create(LiveAnchorInfoPanel anchorinfopanel)
    {
        return new OwnerStatusConsumer(anchorinfopanel);
    }

    @Override
    public void call(Object obj)
    {
        owner.requestSubscribeSequence((Integer)obj);
    }
}
