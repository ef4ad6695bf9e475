package com.bravero.module.live.video_player;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Shared stateless action. Its only effect is to dismiss the dialog it receives, so one instance
 * serves every caller.
 */
final class DismissDialogAction
        implements e.c.c_2
{

    private static final DismissDialogAction instance = new DismissDialogAction();

    private DismissDialogAction()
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
