/*
 * Closes any dialog handed to it; one shared stateless instance can serve as a button callback for
 * any number of dialogs.
 */
package com.bravero.module.live.video_player;

import android.content.DialogInterface;

final class DismissDialogAction
        implements rx.functions.Action1
{

    private static final DismissDialogAction instance = new DismissDialogAction();

    private DismissDialogAction()
    {
    }

    public static rx.functions.Action1 getInstance()
    {
        return instance;
    }

    /**
     * The argument is cast to DialogInterface, so any other type throws ClassCastException.
     */
    @Override
    public void call(Object obj)
    {
        ((DialogInterface)obj).dismiss();
    }
}
