/*
 * Stateless singleton Func1 that returns a WeMediaChannel's isShowSubCnt() value, the same mapping
 * as ChannelShowSubCntMapper; input that is not a WeMediaChannel throws ClassCastException.
 */
package com.bravero.module.wemedia;

import common.utils.model.user.WeMediaChannel;

final class ChannelSubCntFlagMapper implements rx.functions.Func1 {
    private ChannelSubCntFlagMapper() {}

    private static final ChannelSubCntFlagMapper INSTANCE = new ChannelSubCntFlagMapper();
    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override public Object call(Object item) {
        return ((WeMediaChannel) item).isShowSubCnt();
    }
}
