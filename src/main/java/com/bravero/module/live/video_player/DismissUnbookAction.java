/*
 * Closes whatever dialog it receives; the single stateless instance from getInstance can be reused
 * by every caller.
 */
package com.bravero.module.live.video_player;

import android.content.DialogInterface;

final class DismissUnbookAction
        implements rx.functions.Action1
{

    private static final DismissUnbookAction instance = new DismissUnbookAction();

    private DismissUnbookAction()
    {
    }

    public static rx.functions.Action1 getInstance()
    {
        return instance;
    }

    /**
     * The argument is cast to DialogInterface, so a value of another type throws
     * ClassCastException.
     */
    @Override
    public void call(Object obj)
    {
        ((DialogInterface)obj).dismiss();
    }
}
