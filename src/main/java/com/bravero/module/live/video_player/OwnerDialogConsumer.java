/*
 * Holds one LiveAnchorInfoPanel, casts the received value to DialogInterface and passes it to that
 * panel's onLoginDialogCancelled. The panel is fixed at creation, so each panel needs its own
 * instance.
 */
package com.bravero.module.live.video_player;

import android.content.DialogInterface;

// Referenced classes of package com.bravero.module.live.video_player:
//            LiveAnchorInfoPanel

final class OwnerDialogConsumer
        implements rx.functions.Action1
{

    private final LiveAnchorInfoPanel owner;

    private OwnerDialogConsumer(LiveAnchorInfoPanel anchorinfopanel)
    {
        owner = anchorinfopanel;
    }

    public static rx.functions.Action1 create(LiveAnchorInfoPanel anchorinfopanel)
    {
        return new OwnerDialogConsumer(anchorinfopanel);
    }

    @Override
    public void call(Object dialog)
    {
        owner.onLoginDialogCancelled((DialogInterface)dialog);
    }
}
