package com.bravero.module.live.live_record;

import java.lang.invoke.LambdaForm$Hidden;

final class LongToIntMapper implements e.c.o {
    private static final LongToIntMapper instance = new LongToIntMapper();

    private LongToIntMapper() {
    }

    public static e.c.o lambdaFactory$() {
        return instance;
    }

    @Override // e.c.o
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // Keeps only the low 32 bits: 4294967297L becomes 1. A null item throws.
        return ((Long) obj).intValue();
    }
}
