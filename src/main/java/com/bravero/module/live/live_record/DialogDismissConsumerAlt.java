package com.bravero.module.live.live_record;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Behaves the same as DialogDismissConsumer and dismisses the given dialog. It holds no state, so
 * one instance is shared.
 */
final class DialogDismissConsumerAlt implements e.c.c_2 {
    private static final DialogDismissConsumerAlt instance = new DialogDismissConsumerAlt();

    private DialogDismissConsumerAlt() {
    }

    public static e.c.c_2 lambdaFactory$() {
        return instance;
    }

    @Override // e.c.c_2
    @LambdaForm$Hidden
    public void call(Object obj) {
        ((DialogInterface) obj).dismiss();
    }
}
