package com.bravero.module.live.live_record;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Stateless, so every lambdaFactory$ call returns one shared instance. Its arguments are cast to
 * DialogInterface and CharSequence.
 */
final class DialogMessageConsumer implements e.c.d_2 {
    private static final DialogMessageConsumer instance = new DialogMessageConsumer();

    private DialogMessageConsumer() {
    }

    public static e.c.d_2 lambdaFactory$() {
        return instance;
    }

    @Override // e.c.d_2
    @LambdaForm$Hidden
    public void a(Object obj, Object text) {
        LiveRecordActivity.lambda$onDeviceChooseClick$5((DialogInterface) obj, (CharSequence) text);
    }
}
