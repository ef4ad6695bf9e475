/*
 * Confirm-button callback for the prompt built by showSpeakDialog; it hands the clicked dialog to
 * ViewerInfoDialog.enableSpeak, which closes the prompt and then requests speak flag "1" from the
 * server.
 */
package com.bravero.module.live.video_player;

import android.content.DialogInterface;

// Referenced classes of package com.bravero.module.live.video_player:
//            ViewerInfoDialog

final class SpeakConfirmConsumer
        implements rx.functions.Action1
{

    private final ViewerInfoDialog viewer;

    private SpeakConfirmConsumer(ViewerInfoDialog viewer)
    {
        this.viewer = viewer;
    }

    public static rx.functions.Action1 create(ViewerInfoDialog viewer)
    {
        return new SpeakConfirmConsumer(viewer);
    }

    @Override
    public void call(Object dialog)
    {
        viewer.enableSpeak((DialogInterface)dialog);
    }
}
