package com.bravero.module.wemedia.activity;

import android.support.v4.util.Pair;

import e.c.c_2;

import java.lang.invoke.LambdaForm$Hidden;

final class WeMediaMySubPairListener implements c_2 {

    private static final WeMediaMySubPairListener INSTANCE = new WeMediaMySubPairListener();

    private WeMediaMySubPairListener() {
    }

    public static c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object argument) {
        // Any result of toViewObjectPair is dropped here. The Pair cast fails for any other
        // argument type.
        WeMediaMySubActivity$1.toViewObjectPair((Pair) argument);
    }
}
