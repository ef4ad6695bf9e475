package com.bravero.module.live.video_player;

import java.lang.invoke.LambdaForm$Hidden;

// Referenced classes of package com.bravero.module.live.video_player:
//            ViewerInfoDialog

final class SpeakResultConsumer
        implements e.c.c_2
{

    private final ViewerInfoDialog viewer;
    /**
     * The requested speak value, "0" or "1". onSpeakResult stores it on the user only after status
     * 0.
     */
    private final String speakStatus;

    private SpeakResultConsumer(ViewerInfoDialog viewerinfodialog, String s)
    {
        viewer = viewerinfodialog;
        speakStatus = s;
    }

    public static e.c.c_2 create(ViewerInfoDialog viewerinfodialog, String s)
    {
        return new SpeakResultConsumer(viewerinfodialog, s);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj)
    {
        viewer.onSpeakResult(speakStatus, (Integer)obj);
    }
}
