package com.bravero.module.live.video_player;

// Referenced classes of package com.bravero.module.live.video_player:
//            ViewerInfoDialog

final class SpeakResultConsumer
        implements rx.functions.Action1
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

    public static rx.functions.Action1 create(ViewerInfoDialog viewerinfodialog, String s)
    {
        return new SpeakResultConsumer(viewerinfodialog, s);
    }

    @Override
    public void call(Object obj)
    {
        viewer.onSpeakResult(speakStatus, (Integer)obj);
    }
}
