package com.bravero.module.live.video_player;

// Referenced classes of package com.bravero.module.live.video_player:
//            ViewerInfoDialog

final class SpeakStatusObserver
        implements rx.functions.Action1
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

    public static rx.functions.Action1 create(ViewerInfoDialog viewerinfodialog, String s)
    {
        return new SpeakStatusObserver(viewerinfodialog, s);
    }

    @Override
    public void call(Object obj)
    {
        viewer.applySpeakStatus(speakStatus, (Integer)obj);
    }
}
