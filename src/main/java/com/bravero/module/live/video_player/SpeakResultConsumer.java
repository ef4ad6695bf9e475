/*
 * Runs on the main thread once applySpeakStatus re-emits it. It keeps the requested speak flag
 * from creation and passes it, with the emitted server status, to onSpeakResult, so the result
 * handler knows which change was requested.
 */
package com.bravero.module.live.video_player;

// Referenced classes of package com.bravero.module.live.video_player:
//            ViewerInfoDialog

final class SpeakResultConsumer
        implements rx.functions.Action1
{

    private final ViewerInfoDialog viewer;
    private final String speakStatus;

    private SpeakResultConsumer(ViewerInfoDialog viewer, String speakStatus)
    {
        this.viewer = viewer;
        this.speakStatus = speakStatus;
    }

    public static rx.functions.Action1 create(ViewerInfoDialog viewer, String speakStatus)
    {
        return new SpeakResultConsumer(viewer, speakStatus);
    }

    @Override
    public void call(Object status)
    {
        viewer.onSpeakResult(speakStatus, (Integer)status);
    }
}
