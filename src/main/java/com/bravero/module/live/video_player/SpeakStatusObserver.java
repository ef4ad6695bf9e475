package com.bravero.module.live.video_player;

import java.lang.invoke.LambdaForm$Hidden;

// Referenced classes of package com.bravero.module.live.video_player:
//            ViewerInfoDialog

final class SpeakStatusObserver
        implements e.c.c_2
{

    private final ViewerInfoDialog viewer;
    /**
     * The requested speak value, carried with the status code so the result step knows which flag
     * and toast to apply.
     */
    private final String speakStatus;

    private SpeakStatusObserver(ViewerInfoDialog viewerinfodialog, String s)
    {
        viewer = viewerinfodialog;
        speakStatus = s;
    }

    public static e.c.c_2 create(ViewerInfoDialog viewerinfodialog, String s)
    {
        return new SpeakStatusObserver(viewerinfodialog, s);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj)
    {
        viewer.applySpeakStatus(speakStatus, (Integer)obj);
    }
}
