package com.bravero.module.live.widget;

import common.utils.model.ModelBase;


/**
 * Shared stateless callback. It casts its value to ModelBase, so it must receive only ModelBase objects.
 */
final class ShareResultCallback implements rx.functions.Action1 {
    private static final ShareResultCallback instance = new ShareResultCallback();

    private ShareResultCallback() {}

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object it) {
        ShareDialogHelper.onShareResult((ModelBase) it);
    }
}
