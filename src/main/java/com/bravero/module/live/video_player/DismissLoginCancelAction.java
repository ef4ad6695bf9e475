package com.bravero.module.live.video_player;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Cancel action of the login prompt shown to logged-out users. It only dismisses and sends no
 * request.
 */
final class DismissLoginCancelAction
        implements e.c.c_2
{

    private static final DismissLoginCancelAction instance = new DismissLoginCancelAction();

    private DismissLoginCancelAction()
    {
    }

    public static e.c.c_2 getInstance()
    {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj)
    {
        ((DialogInterface)obj).dismiss();
    }
}
