package com.bravero.module.live.widget;

import common.utils.model.news.Result;

/**
 * Shared stateless callback. It casts its value to Result, so it must receive only Result objects.
 */
final class ShareResultCallback implements rx.functions.Action1 {
    private static final ShareResultCallback instance = new ShareResultCallback();

    private ShareResultCallback() {}

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object it) {
        ShareDialogHelper.onShareResult((Result) it);
    }
}
