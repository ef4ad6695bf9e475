/*
 * Holds one AnchorInfoDialog and passes the received dialog, cast to DialogInterface, to that
 * owner's goToLogin; create builds a new instance for each owner.
 */
package com.bravero.module.live.video_player;

import android.content.DialogInterface;

// Referenced classes of package com.bravero.module.live.video_player:
//            AnchorInfoDialog

final class OwnerDismissConsumer
        implements rx.functions.Action1
{

    private final AnchorInfoDialog owner;

    private OwnerDismissConsumer(AnchorInfoDialog owner)
    {
        this.owner = owner;
    }

    public static rx.functions.Action1 create(AnchorInfoDialog owner)
    {
        return new OwnerDismissConsumer(owner);
    }

    @Override
    public void call(Object dialog)
    {
        owner.goToLogin((DialogInterface)dialog);
    }
}
