package com.bravero.module.live.widget;

import common.utils.model.news.Result;

/**
 * Shared stateless callback. It casts its value to Result, so it must receive only Result objects.
 */
final class ShareResultCallback implements e.c.c_2 {
    private static final ShareResultCallback instance = new ShareResultCallback();

    private ShareResultCallback() {}

    public static e.c.c_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object it) {
        ShareDialogHelper.onShareResult((Result) it);
    }
}
