package com.bravero.module.live.video_player;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

// Referenced classes of package com.bravero.module.live.video_player:
//            ViewerInfoDialog

final class SpeakConfirmConsumer
        implements e.c.c_2
{

    /**
     * Confirm action of the speak prompt. enableSpeak dismisses the prompt and then requests speak
     * status "1".
     */
    private final ViewerInfoDialog viewer;

    private SpeakConfirmConsumer(ViewerInfoDialog viewerinfodialog)
    {
        viewer = viewerinfodialog;
    }

    public static e.c.c_2 create(ViewerInfoDialog viewerinfodialog)
    {
        return new SpeakConfirmConsumer(viewerinfodialog);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj)
    {
        viewer.enableSpeak((DialogInterface)obj);
    }
}
