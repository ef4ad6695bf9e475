package com.bravero.module.live.video_player;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

// Referenced classes of package com.bravero.module.live.video_player:
//            AnchorInfoDialog

final class OwnerDismissConsumer
        implements e.c.c_2
{

    /**
     * Bound to one AnchorInfoDialog. The received object is forwarded as a DialogInterface, so any
     * other type fails the cast.
     */
    private final AnchorInfoDialog owner;

    private OwnerDismissConsumer(AnchorInfoDialog anchorinfodialog)
    {
        owner = anchorinfodialog;
    }

    public static e.c.c_2 create(AnchorInfoDialog anchorinfodialog)
    {
        return new OwnerDismissConsumer(anchorinfodialog);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj)
    {
        AnchorInfoDialog.access$4900(owner, (DialogInterface)obj);
    }
}
