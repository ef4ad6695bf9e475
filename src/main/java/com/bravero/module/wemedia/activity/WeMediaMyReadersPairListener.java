package com.bravero.module.wemedia.activity;

import android.support.v4.util.Pair;

import e.c.c_2;

import java.lang.invoke.LambdaForm$Hidden;

final class WeMediaMyReadersPairListener implements c_2 {

    private static final WeMediaMyReadersPairListener INSTANCE = new WeMediaMyReadersPairListener();

    private WeMediaMyReadersPairListener() {
    }

    public static c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object argument) {
        // Any result of toViewObjectPair is discarded here. An argument that is not a Pair fails
        // the cast.
        WeMediaMyReadersActivity$1.toViewObjectPair((Pair) argument);
    }
}
