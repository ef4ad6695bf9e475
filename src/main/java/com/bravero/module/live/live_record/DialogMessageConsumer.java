/*
 * Stateless two-argument callback that casts its first argument to DialogInterface and its second
 * to CharSequence, then passes both to the static lambda$onDeviceChooseClick$5.
 */
package com.bravero.module.live.live_record;

import android.content.DialogInterface;

final class DialogMessageConsumer implements rx.functions.Action2 {
    private static final DialogMessageConsumer instance = new DialogMessageConsumer();

    private DialogMessageConsumer() {
    }

    public static rx.functions.Action2 lambdaFactory$() {
        return instance;
    }

    @Override // rx.functions.Action2
    public void call(Object obj, Object text) {
        // No activity is captured, so the target receives only the dialog and the text.
        LiveRecordActivity.lambda$onDeviceChooseClick$5((DialogInterface) obj, (CharSequence) text);
    }
}
