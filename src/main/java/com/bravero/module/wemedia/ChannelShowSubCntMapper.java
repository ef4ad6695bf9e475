/*
 * Stateless singleton Func1 that maps a WeMediaChannel to its isShowSubCnt() value; input that is
 * not a WeMediaChannel throws ClassCastException.
 */
package com.bravero.module.wemedia;

import common.utils.model.user.WeMediaChannel;

final class ChannelShowSubCntMapper implements rx.functions.Func1 {
    private ChannelShowSubCntMapper() {}

    private static final ChannelShowSubCntMapper INSTANCE = new ChannelShowSubCntMapper();
    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override public Object call(Object item) {
        return ((WeMediaChannel) item).isShowSubCnt();
    }
}
