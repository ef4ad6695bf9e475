package com.bravero.module.live.video_player;

import java.lang.invoke.LambdaForm$Hidden;

// Referenced classes of package com.bravero.module.live.video_player:
//            LiveAnchorInfoPanel

final class OwnerStatusConsumer
        implements e.c.c_2
{

    /**
     * Bound to one panel. Each emitted status is passed to that panel, and a non-Integer value
     * throws ClassCastException.
     */
    private final LiveAnchorInfoPanel owner;

    private OwnerStatusConsumer(LiveAnchorInfoPanel anchorinfopanel)
    {
        owner = anchorinfopanel;
    }

    public static e.c.c_2 create(LiveAnchorInfoPanel anchorinfopanel)
    {
        return new OwnerStatusConsumer(anchorinfopanel);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj)
    {
        LiveAnchorInfoPanel.access$6700(owner, (Integer)obj);
    }
}
