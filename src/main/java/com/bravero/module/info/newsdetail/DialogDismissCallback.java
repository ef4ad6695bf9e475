package com.bravero.module.info.newsdetail;

import android.content.DialogInterface;

/**
 * This callback holds no state and only dismisses the given DialogInterface, so one shared
 * instance is reused.
 */
final class DialogDismissCallback implements e.c.c_2
{
    private static final DialogDismissCallback INSTANCE = new DialogDismissCallback();

    private DialogDismissCallback()
    {
    }

    public static e.c.c_2 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void call(final Object obj)
    {
        ((DialogInterface) obj).dismiss();
    }
}
