/*
 * Closes the login prompt that toggleFollow shows to logged-out users when its cancel button is
 * pressed; one stateless instance is shared.
 */
package com.bravero.module.live.video_player;

import android.content.DialogInterface;

final class DismissLoginCancelAction
        implements rx.functions.Action1
{

    private static final DismissLoginCancelAction instance = new DismissLoginCancelAction();

    private DismissLoginCancelAction()
    {
    }

    public static rx.functions.Action1 getInstance()
    {
        return instance;
    }

    /**
     * The argument is cast to DialogInterface; passing anything else throws ClassCastException.
     */
    @Override
    public void call(Object dialog)
    {
        ((DialogInterface)dialog).dismiss();
    }
}
