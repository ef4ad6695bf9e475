package com.bravero.module.wemedia.activity;

import common.utils.model.ModelBase;

import rx.functions.Func1;

final class ChannelResultMapper implements Func1 {

    private static final ChannelResultMapper INSTANCE = new ChannelResultMapper();

    private ChannelResultMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object modelBase) {
        // Returns whatever toItems derives from the ModelBase. An argument that is not a
        // ModelBase makes the cast throw.
        return WeMediaChannelActivity.toItems((ModelBase) modelBase);
    }
}
