package com.bravero.module.live.video_player;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Cancel action of the speak prompt. Dismissing it leaves the user's speak status unchanged.
 */
final class DismissSpeakCancelAction
        implements e.c.c_2
{

    private static final DismissSpeakCancelAction instance = new DismissSpeakCancelAction();

    private DismissSpeakCancelAction()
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
