package com.bravero.module.live.video_player;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Stateless shared action. Dismissing the dialog it receives is its only effect.
 */
final class DismissUnbookAction
        implements e.c.c_2
{

    private static final DismissUnbookAction instance = new DismissUnbookAction();

    private DismissUnbookAction()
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
