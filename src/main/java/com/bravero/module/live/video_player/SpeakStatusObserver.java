/*
 * Callback given to ChatRoomApi.setUserSpeak that carries the requested flag. It passes that flag
 * and the returned Integer status to applySpeakStatus, which moves to the main thread before views
 * or user state change.
 */
package com.bravero.module.live.video_player;

// Referenced classes of package com.bravero.module.live.video_player:
//            ViewerInfoDialog

final class SpeakStatusObserver
        implements rx.functions.Action1
{

    private final ViewerInfoDialog viewer;
    private final String speakStatus;

    private SpeakStatusObserver(ViewerInfoDialog viewer, String speakStatus)
    {
        this.viewer = viewer;
        this.speakStatus = speakStatus;
    }

    public static rx.functions.Action1 create(ViewerInfoDialog viewer, String speakStatus)
    {
        return new SpeakStatusObserver(viewer, speakStatus);
    }

    @Override
    public void call(Object status)
    {
        viewer.applySpeakStatus(speakStatus, (Integer)status);
    }
}
