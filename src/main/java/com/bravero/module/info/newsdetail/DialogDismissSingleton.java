/*
 * Stateless RxJava action, shared as a single instance, that dismisses the dialog it is given. Any
 * argument that is not a DialogInterface fails the cast.
 */
package com.bravero.module.info.newsdetail;

import android.content.DialogInterface;

final class DialogDismissSingleton implements rx.functions.Action1
{
    private static final DialogDismissSingleton INSTANCE = new DialogDismissSingleton();

    private DialogDismissSingleton()
    {

    }

    public static rx.functions.Action1 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void call(final Object cancelClick)
    {
        ((DialogInterface) cancelClick).dismiss();
    }
}
