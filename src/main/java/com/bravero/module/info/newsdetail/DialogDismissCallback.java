/*
 * Reusable RxJava action that dismisses the dialog it receives. It keeps no state, so one shared
 * instance serves every caller, and the argument must be a DialogInterface.
 */
package com.bravero.module.info.newsdetail;

import android.content.DialogInterface;

final class DialogDismissCallback implements rx.functions.Action1
{
    private static final DialogDismissCallback INSTANCE = new DialogDismissCallback();

    private DialogDismissCallback()
    {
    }

    public static rx.functions.Action1 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void call(final Object dialog)
    {
        ((DialogInterface) dialog).dismiss();
    }
}
