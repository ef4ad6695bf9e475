package com.bravero.module.wemedia.activity;

import common.utils.model.ModelBase;

import e.c.o;

import java.lang.invoke.LambdaForm$Hidden;

final class ChannelResultMapper implements o {

    private static final ChannelResultMapper INSTANCE = new ChannelResultMapper();

    private ChannelResultMapper() {
    }

    public static o getInstance() {
        return INSTANCE;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object object) {
        // Returns whatever access$7400 derives from the ModelBase. An argument that is not a
        // ModelBase makes the cast throw.
        return WeMediaChannelActivity.access$7400((ModelBase) object);
    }
}
